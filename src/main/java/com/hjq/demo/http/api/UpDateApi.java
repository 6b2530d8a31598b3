/*
 * Describes the request at "gengxin/index" and the Bean shape of its result: a flat mutable holder
 * of two ints and five strings, each with a plain getter and setter.
 */
package com.hjq.demo.http.api;

import http.config.IRequestApi;

public final class UpDateApi implements IRequestApi {
    @Override
    public String getApi() {
        return "gengxin/index";
    }


    /**
     * Bean keeps values exactly as set. md5 and the URL fields are stored as text, and nothing
     * here checks a digest or parses a URL.
     */
    public final static class Bean{



        private int id;
        private String gxurl;
        private String content;
        private String url;
        private String md5;
        /**
         * qiangzhi is an int, so a value that is never set reads as 0.
         */
        private int qiangzhi;
        private String banben;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGxurl() {
            return gxurl;
        }

        public void setGxurl(String gxurl) {
            this.gxurl = gxurl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public int getQiangzhi() {
            return qiangzhi;
        }

        public void setQiangzhi(int qiangzhi) {
            this.qiangzhi = qiangzhi;
        }

        public String getBanben() {
            return banben;
        }

        public void setBanben(String banben) {
            this.banben = banben;
        }
    }
}
