/*
 * Describes the request at "article/get_lst?cid=14" and the Bean shape of its result. That result
 * is a list of Lst records, each with an int id, an int hits, and title, image and addt strings.
 */
package com.hjq.demo.http.api;

import http.config.IRequestApi;

import java.util.List;

/**
 * The cid value is fixed inside the string getApi() returns; the sibling news classes differ only in
 * that number.
 */
public final class newsOneApi implements IRequestApi {
    @Override
    public String getApi() {
        return "article/get_lst?cid=14";
    }


    public static final class Bean {



        /**
         * getLst returns the stored list itself, or null if setLst was never called.
         */
        private List<Lst> lst;

        public List<Lst> getLst() {
            return lst;
        }

        public void setLst(List<Lst> lst) {
            this.lst = lst;
        }

        /**
         * Lst fields start at null or 0 and are stored exactly as set. image is kept as a string
         * and is not loaded or checked here.
         */
        public static class Lst {

            private int id;
            private String title;
            private int hits;
            private String image;
            private String addt;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getHits() {
                return hits;
            }

            public void setHits(int hits) {
                this.hits = hits;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getAddt() {
                return addt;
            }

            public void setAddt(String addt) {
                this.addt = addt;
            }
        }
    }
}
