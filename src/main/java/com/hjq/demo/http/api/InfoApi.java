/*
 * Builds its path from a page value held in a public field, appended as a query parameter, and
 * pairs that with a Bean holding a list of Lst records. The page has to be set first, through the
 * constructor, the field or setPageAndGetUrl, because getApi reads it afresh at each call.
 */
package com.hjq.demo.http.api;

import http.config.IRequestApi;

import java.util.List;

/**
 * 获取贡献值信息
 */
public final class InfoApi implements IRequestApi {

    /**
     * Public and mutable, so any code can change it between calls; the next getApi() then reflects
     * the new value.
     */
    public String page;

    /**
     * Leaves page null; getApi() then yields "shouyi/gongxian_list?page=null", since string
     * concatenation turns null into the text null.
     */
    public InfoApi() {

    }

    public InfoApi(String page) {
        this.page = page;
    }

    public String getPage() {
        return page;
    }

    /**
     * Stores page before calling getApi(), so the returned path already holds it: passing "3"
     * returns "shouyi/gongxian_list?page=3".
     */
    public String setPageAndGetUrl(String page) {
        this.page = page;
        return getApi();
    }

    @Override
    public String getApi() {
        // The value is appended as is, without encoding, so it must already be a valid query
        // value.
        return "shouyi/gongxian_list?page=" + this.page;
    }

    public static final class Bean {

        private List<Lst> lst;

        public List<Lst> getLst() {
            return lst;
        }

        public void setLst(List<Lst> lst) {
            this.lst = lst;
        }

        public static class Lst {

            /**
             * before, after and add_t are Strings here, while id and uid are ints that read 0 when
             * unset.
             */
            private int id;
            private int uid;
            private String shouyi;
            private String type;
            private String before;
            private String after;
            private String beizhu;
            private String add_t;

            public int getId() {
                return id;
            }

            public int getUid() {
                return uid;
            }

            public String getShouyi() {
                return shouyi;
            }

            public String getType() {
                return type;
            }

            public String getBefore() {
                return before;
            }

            public String getAfter() {
                return after;
            }

            public String getBeizhu() {
                return beizhu;
            }

            public String getAddT() {
                return add_t;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public void setShouyi(String shouyi) {
                this.shouyi = shouyi;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setBefore(String before) {
                this.before = before;
            }

            public void setAfter(String after) {
                this.after = after;
            }

            public void setBeizhu(String beizhu) {
                this.beizhu = beizhu;
            }

            public void setAddT(String add_t) {
                this.add_t = add_t;
            }
        }
    }
}
