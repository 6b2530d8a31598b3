/*
 * Fixed relative path plus a Bean of three reply values: an int yqm and two Strings, ewm_img and
 * ewm_url.
 */
package com.hjq.demo.http.api;

import http.config.IRequestApi;

/**
 * 我的邀请二维码
 */
public final class InvitationApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/get_yaoqing";
    }

    public final static class Bean {

        /**
         * An int, so a missing value reads 0 and any leading zeros would be lost.
         */
        private int yqm;
        private String ewm_img;
        private String ewm_url;

        public int getYqm() {
            return yqm;
        }

        public String getEwmImg() {
            return ewm_img;
        }

        public String getEwmUrl() {
            return ewm_url;
        }

        public void setYqm(int yqm) {
            this.yqm = yqm;
        }

        public void setEwmImg(String ewm_img) {
            this.ewm_img = ewm_img;
        }

        public void setEwmUrl(String ewm_url) {
            this.ewm_url = ewm_url;
        }
    }
}
