/*
 * Returns a path with type=0 fixed in its query, and a Bean holding a list of Lst rows, each with
 * a nickname, a head image and num. RankingTwoApi uses the same path with type=1.
 */
package com.hjq.demo.http.api;

import http.config.IRequestApi;

import java.util.List;

/**
 * 排行榜
 */
public final class RankingApi implements IRequestApi {

    @Override
    public String getApi() {
        return "paihang/get_list?type=0";
    }

    public static final class Bean {

        /**
         * The list keeps whatever order it was set in; nothing here sorts it.
         */
        private List<Lst> lst;

        public List<Lst> getLst() {
            return lst;
        }

        public void setLst(List<Lst> lst) {
            this.lst = lst;
        }

        public static class Lst {

            private String nikename;
            private String head_img;
            /**
             * num is a String, so ordering rows by it as text would put "10" before "9".
             */
            private String num;

            public String getNikename() {
                return nikename;
            }

            public String getHeadImg() {
                return head_img;
            }

            public String getNum() {
                return num;
            }

            public void setNikename(String nikename) {
                this.nikename = nikename;
            }

            public void setHeadImg(String head_img) {
                this.head_img = head_img;
            }

            public void setNum(String num) {
                this.num = num;
            }
        }
    }
}
