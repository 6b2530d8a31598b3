/*
 * Builds a path whose status query value comes from a public field named page, and pairs it with a
 * Bean holding a list of Lst order records. The value has to be set, by constructor, field or
 * setPageAndGetUrl, before getApi is called, since the path is rebuilt from the field each time.
 */
package com.hjq.demo.http.api;

import http.config.IRequestApi;

import java.util.List;

/**
 * 获取订单信息
 */
public final class OrderApi implements IRequestApi {

    /**
     * Read by getApi() as the status query value.
     */
    public String page;

    /**
     * Leaves page null, which getApi() turns into "dingdan/get_order_lst?status=null".
     */
    public OrderApi() {

    }

    public OrderApi(String page) {
        this.page = page;
    }

    public String getPage() {
        return page;
    }

    /**
     * Assigns first and then builds, so setPageAndGetUrl("2") returns
     * "dingdan/get_order_lst?status=2".
     */
    public String setPageAndGetUrl(String page) {
        this.page = page;
        return getApi();
    }

    @Override
    public String getApi() {
        return "dingdan/get_order_lst?status=" + this.page;
    }

    public static final class Bean {

        /**
         * Null when never set; getLst returns the stored list itself, so callers iterating it
         * should guard for null.
         */
        private List<Lst> lst;

        public List<Lst> getLst() {
            return lst;
        }

        public void setLst(List<Lst> lst) {
            this.lst = lst;
        }

        public static class Lst {

            /**
             * Every Lst field is a String, including the three price fields and order_status, so
             * comparisons and sums need parsing first.
             */
            private String icon;
            private String order_sn;
            private String order_title;
            private String order_price;
            private String fanli_price;
            private String pay_price;
            private String order_status;
            private String pay_t;
            private String item_img;

            public String getIcon() {
                return icon;
            }

            public String getOrderSn() {
                return order_sn;
            }

            public String getOrderTitle() {
                return order_title;
            }

            public String getOrderPrice() {
                return order_price;
            }

            public String getFanliPrice() {
                return fanli_price;
            }

            public String getPayPrice() {
                return pay_price;
            }

            public String getOrderStatus() {
                return order_status;
            }

            public String getPayT() {
                return pay_t;
            }

            public String getItemImg() {
                return item_img;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setOrderSn(String order_sn) {
                this.order_sn = order_sn;
            }

            public void setOrderTitle(String order_title) {
                this.order_title = order_title;
            }

            public void setOrderPrice(String order_price) {
                this.order_price = order_price;
            }

            public void setFanliPrice(String fanli_price) {
                this.fanli_price = fanli_price;
            }

            public void setPayPrice(String pay_price) {
                this.pay_price = pay_price;
            }

            public void setOrderStatus(String order_status) {
                this.order_status = order_status;
            }

            public void setPayT(String pay_t) {
                this.pay_t = pay_t;
            }

            public void setItemImg(String item_img) {
                this.item_img = item_img;
            }
        }
    }
}
