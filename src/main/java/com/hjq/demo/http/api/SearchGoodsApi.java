/*
 * Describes a request whose path is "union/search" and whose host comes from
 * AppConfig.getGoodsHost(). It also defines the Bean shape for one item of the result: a plain
 * mutable holder with a getter and a setter for each field.
 */
package com.hjq.demo.http.api;

import http.config.IRequestApi;
import http.config.IRequestServer;

/**
 * This is the only class here that also overrides getHost(), which returns an absolute URL. Every
 * other class returns only the relative string from getApi().
 */
public final class SearchGoodsApi implements IRequestApi, IRequestServer {
    @Override
    public String getHost() {
        // The host is looked up again on every call and is not cached here. A change in the value
        // AppConfig returns therefore applies to the next request built from this object.
        return com.hjq.demo.config.AppConfig.getGoodsHost();
    }

    @Override
    public String getApi() {
        return "union/search";
    }

    /**
     * Mutable holder whose fields start at Java defaults (null, 0 or 0.0). A field keeps its
     * default until its setter is called.
     */
    public static final class Bean {
        /**
         * commission and commissionRate are kept as strings, while discount, marketPrice and price
         * are numeric. The setters do no conversion or range checks.
         */
        private String commission;
        private String commissionRate;
        private int discount;
        /**
         * goodsId is a long, so ids beyond the int range fit.
         */
        private long goodsId;
        private String goodsName;
        private String goodsThumbUrl;
        private double marketPrice;
        private double price;
        /**
         * sales_tip keeps its underscore, and its accessors are named getSales_tip and
         * setSales_tip to match.
         */
        private int sales_tip;
        private String shopName;

        public String getCommission() {
            return commission;
        }

        public String getCommissionRate() {
            return commissionRate;
        }

        public int getDiscount() {
            return discount;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsThumbUrl() {
            return goodsThumbUrl;
        }

        public double getMarketPrice() {
            return marketPrice;
        }

        public double getPrice() {
            return price;
        }

        public int getSales_tip() {
            return sales_tip;
        }

        public String getShopName() {
            return shopName;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public void setCommissionRate(String commissionRate) {
            this.commissionRate = commissionRate;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsThumbUrl(String goodsThumbUrl) {
            this.goodsThumbUrl = goodsThumbUrl;
        }

        public void setMarketPrice(double marketPrice) {
            this.marketPrice = marketPrice;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setSales_tip(int sales_tip) {
            this.sales_tip = sales_tip;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }
    }
}
