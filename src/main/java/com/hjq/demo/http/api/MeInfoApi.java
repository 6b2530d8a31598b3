/*
 * Pairs a fixed relative path with a Bean of profile and balance values read through getters.
 * Money amounts are kept as Strings and the two flags as an int and a boolean. The code does no
 * conversion or checking, so callers parse amounts themselves.
 */
package com.hjq.demo.http.api;

import http.config.IRequestApi;

/**
 * 获取个人资料
 */
public final class MeInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/get_user_info";
    }

    public static final class Bean {
        /**
         * tel        手机号
         * all_money  总钱
         * money      可提现钱
         * yitixian_money  已提现金额
         * tixianzhong_money 提现中
         * quyu2      地区二级
         * nikename   用户昵称
         *
         * isdai      是否绑定过邀请码
         * head_img   头像
         * yugu       预估累计贡献值
         * gongxian   固定贡献值
         * gongfu     补充进去 界面表示贡献值
         */

        private String tel;
        /**
         * all_money, money, yitixian_money and tixianzhong_money are Strings; arithmetic on them
         * needs parsing first, and a null or non-numeric value makes that parse fail.
         */
        private String all_money;
        private String money;
        private String yitixian_money;
        private String tixianzhong_money;
        private String quyu2;
        private String nikename;
        /**
         * isdai is an int rather than a boolean, so callers compare it against a number; it reads
         * 0 when unset.
         */
        private int isdai;
        private String head_img;
        /**
         * yqm has no entry in the field notes above; it is an int that defaults to 0.
         */
        private int yqm;
        private String yugu;
        private String gongxian;
        /**
         * A primitive boolean, so it reads false until setGongfu(true) is called; its getter is
         * named getGongfu, not isGongfu.
         */
        private boolean gongfu;

        public String getTel() {
            return tel;
        }

        /**
         * Accessors turn the underscores into camelCase, for example all_money through getAllMoney
         * and head_img through getHeadImg.
         */
        public String getAllMoney() {
            return all_money;
        }

        public String getMoney() {
            return money;
        }

        public String getYitixianMoney() {
            return yitixian_money;
        }

        public String getTixianzhongMoney() {
            return tixianzhong_money;
        }

        public String getQuyu2() {
            return quyu2;
        }

        public String getNikename() {
            return nikename;
        }

        public int getIsdai() {
            return isdai;
        }

        public String getHeadImg() {
            return head_img;
        }

        public int getYqm() {
            return yqm;
        }

        public String getYugu() {
            return yugu;
        }

        public String getGongxian() {
            return gongxian;
        }

        public boolean getGongfu() {
            return gongfu;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setAllMoney(String all_money) {
            this.all_money = all_money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setYitixianMoney(String yitixian_money) {
            this.yitixian_money = yitixian_money;
        }

        public void setTixianzhongMoney(String tixianzhong_money) {
            this.tixianzhong_money = tixianzhong_money;
        }

        public void setQuyu2(String quyu2) {
            this.quyu2 = quyu2;
        }

        public void setNikename(String nikename) {
            this.nikename = nikename;
        }

        public void setIsdai(int isdai) {
            this.isdai = isdai;
        }

        public void setHeadImg(String head_img) {
            this.head_img = head_img;
        }

        public void setYqm(int yqm) {
            this.yqm = yqm;
        }

        public void setYugu(String yugu) {
            this.yugu = yugu;
        }

        public void setGongxian(String gongxian) {
            this.gongxian = gongxian;
        }

        public void setGongfu(boolean gongfu) {
            this.gongfu = gongfu;
        }
    }
}
