/*
 * Gives a fixed relative path and a Bean for its reply. The Bean keeps price and marketPrice as
 * doubles but commission and goodsId as Strings, so callers that combine them must parse or format
 * first. Two String lists come with it and are reached through their getters.
 */
package com.hjq.demo.http.api;

import http.config.IRequestApi;

import java.util.List;

/**
 * 商品详情
 */
public final class GoodsDetailsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "index/load_goods";
    }

    public final static class Bean {

        private String commission;
        private String goodsName;
        private String goodsId;
        private String url;
        /**
         * price and marketPrice are doubles that default to 0.0 when unset, so a real 0.0 cannot
         * be told apart from a missing value.
         */
        private double price;
        private double marketPrice;
        private String source;
        /**
         * show_t and user_id are ints with the camelCase accessors getShowT and getUserId.
         */
        private int show_t;
        private int user_id;
        /**
         * Both lists are null until set; getHdps and getXiangqing return the stored list itself,
         * so a caller that edits it changes the Bean's list too.
         */
        private List<String> hdps;
        private List<String> xiangqing;

        public String getCommission() {
            return commission;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getUrl() {
            return url;
        }

        public double getPrice() {
            return price;
        }

        public double getMarketPrice() {
            return marketPrice;
        }

        public String getSource() {
            return source;
        }

        public int getUserId() {
            return user_id;
        }

        public int getShowT() {
            return show_t;
        }

        public List<String> getHdps() {
            return hdps;
        }

        public List<String> getXiangqing() {
            return xiangqing;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setMarketPrice(double marketPrice) {
            this.marketPrice = marketPrice;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setUserId(int user_id) {
            this.user_id = user_id;
        }

        public void setShowT(int show_t) {
            this.show_t = show_t;
        }

        public void setHdps(List<String> hdps) {
            this.hdps = hdps;
        }

        public void setXiangqing(List<String> xiangqing) {
            this.xiangqing = xiangqing;
        }
    }
}
