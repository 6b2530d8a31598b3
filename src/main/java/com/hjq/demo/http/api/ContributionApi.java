/*
 * Maps a fixed relative path to a reply Bean of progress counters; the request itself sends no
 * fields from this class. GongFuApi uses the same path string and an identical Bean layout, so a
 * change to the reply shape has to be made in both classes to keep them matching.
 */
package com.hjq.demo.http.api;

import http.config.IRequestApi;

/**
 * 获取任务进度
 */
public final class ContributionApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/get_gongxianzhi_renwu";
    }

    public static final class Bean {

        /**
         * gongxianzhi : 当前贡献值
         * next_ming :下级明细
         * next_yue : 当月下级
         * next_pai :当月有效下级
         * now_ming : 当前明细
         * now_pai : 当月有效推广
         * benyue_ok_num : 当月完成任务
         * jinri_ad_num : 当日广告观看数
         */

        private String gongxianzhi;
        /**
         * This counter and every counter below it is an int and reads 0 if never set, while
         * gongxianzhi above is a String and reads null.
         */
        private int next_ming;
        private int next_yue;
        private int next_pai;
        private int now_ming;
        private int now_pai;
        private int benyue_ok_num;
        private int jinri_ad_num;
        /**
         * overTime and startTime have no entry in the field notes above; they are plain ints,
         * stored as given with no range check.
         */
        private int overTime;
        private int startTime;

        /**
         * Accessors convert the snake_case field names to camelCase, so benyue_ok_num is read with
         * getBenyueOkNum.
         */
        public String getGongxianzhi() {
            return gongxianzhi;
        }

        public int getNextMing() {
            return next_ming;
        }

        public int getNextYue() {
            return next_yue;
        }

        public int getNextPai() {
            return next_pai;
        }

        public int getNowMing() {
            return now_ming;
        }

        public int getNowPai() {
            return now_pai;
        }

        public int getBenyueOkNum() {
            return benyue_ok_num;
        }

        public int getJinriAdNum() {
            return jinri_ad_num;
        }

        public int getOverTime() {
            return overTime;
        }

        public int getStartTime() {
            return startTime;
        }

        /**
         * The setters assign without validation, so zero or negative counts are kept exactly as
         * passed.
         */
        public void setGongxianzhi(String gongxianzhi) {
            this.gongxianzhi = gongxianzhi;
        }

        public void setNextMing(int next_ming) {
            this.next_ming = next_ming;
        }

        public void setNextYue(int next_yue) {
            this.next_yue = next_yue;
        }

        public void setNextPai(int next_pai) {
            this.next_pai = next_pai;
        }

        public void setNowMing(int now_ming) {
            this.now_ming = now_ming;
        }

        public void setNowPai(int now_pai) {
            this.now_pai = now_pai;
        }

        public void setBenyueOkNum(int benyue_ok_num) {
            this.benyue_ok_num = benyue_ok_num;
        }

        public void setJinriAdNum(int jinri_ad_num) {
            this.jinri_ad_num = jinri_ad_num;
        }

        public void setOverTime(int overTime) {
            this.overTime = overTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }
    }
}
