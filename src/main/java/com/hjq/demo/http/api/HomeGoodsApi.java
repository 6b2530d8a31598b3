/*
 * Supplies both a host, through AppConfig.getGoodsHost(), and a fixed relative path, so the host
 * is chosen per request rather than only the path. The Bean describes one goods entry whose money
 * values, price, marketPrice, commission and commissionRate, are all Strings, while discount and
 * sales_tip are ints.
 */
package com.hjq.demo.http.api;

import http.config.IRequestApi;
import http.config.IRequestServer;

/**
 * 商品接口
 */
public final class HomeGoodsApi implements IRequestApi, IRequestServer {

    @Override
    public String getHost() {
        // This class alone also implements IRequestServer and returns an absolute address here.
        // The path from getApi() has no leading slash, while this address ends in one.
        return com.hjq.demo.config.AppConfig.getGoodsHost();
    }

    @Override
    public String getApi() {
        return "union/query_goods";
    }

    public final static class Bean {

        private String goodsThumbUrl;
        private String shopName;
        /**
         * Prices here are Strings, whereas GoodsDetailsApi keeps price and marketPrice as doubles;
         * moving a value between the two needs parsing, which fails on a null or non-numeric
         * String.
         */
        private String marketPrice;
        private String goodsId;
        private String goodsName;
        private String price;
        private String commissionRate;
        private String commission;
        /**
         * discount and sales_tip are ints, so an unset value reads 0; sales_tip is exposed as
         * getSalesTip.
         */
        private int discount;
        private int sales_tip;

        public String getGoodsThumbUrl() {
            return goodsThumbUrl;
        }

        public String getShopName() {
            return shopName;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getPrice() {
            return price;
        }

        public String getCommissionRate() {
            return commissionRate;
        }

        public String getCommission() {
            return commission;
        }

        public int getDiscount() {
            return discount;
        }

        public int getSalesTip() {
            return sales_tip;
        }

        public void setGoodsThumbUrl(String goodsThumbUrl) {
            this.goodsThumbUrl = goodsThumbUrl;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setCommissionRate(String commissionRate) {
            this.commissionRate = commissionRate;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public void setSalesTip(int sales_tip) {
            this.sales_tip = sales_tip;
        }
    }
}
