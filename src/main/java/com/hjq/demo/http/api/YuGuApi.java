/*
 * Describes a paged request whose path is built from the mutable page field, plus the Bean shape
 * of its result: a list of Lst records with three string fields. Set page through the constructor
 * or updatePage before getApi() is read.
 */
package com.hjq.demo.http.api;

import http.config.IRequestApi;

import java.util.List;

public final class YuGuApi implements IRequestApi{
    /**
     * page is public, so it can change between calls; getApi() reads it afresh each time.
     */
    public String page;

    /**
     * Leaves page null; getApi() then yields "shouyi/yugu?page=null" through string concatenation.
     */
    public YuGuApi() {
    }


    public YuGuApi(String page) {
        this.page = page;
    }

    public String getPage() {
        return page;
    }
   /**
    * Stores page and returns the same string getApi() would now give, e.g. page "3" yields
    * "shouyi/yugu?page=3".
    */
   public String updatePage(String page){
        this.page=page;
        return "shouyi/yugu?page=" + this.page;
    }

    @Override
    public String getApi() {
        // page is appended as given, with no trimming or URL encoding.
        return "shouyi/yugu?page=" + this.page;
    }

    public final static class Bean{



        /**
         * lst stays null until setLst is called.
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
             * add_t is a string here, unlike the int add_t in WithdrawDataApi's Ali.
             */
            private String add_t;
            private String title;
            private String shouyi;

            public String getAdd_t() {
                return add_t;
            }

            public void setAdd_t(String add_t) {
                this.add_t = add_t;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getShouyi() {
                return shouyi;
            }

            public void setShouyi(String shouyi) {
                this.shouyi = shouyi;
            }
        }
    }
}
