/*
 * Describes the request at "tuandui/get_my_team" and the Bean shape of its result: one User record
 * plus a list of XjLst records. Each is a mutable holder with plain getters and setters. Nothing
 * here validates or converts values, and every object field is null and every int field 0 until a
 * setter assigns it.
 */
package com.hjq.demo.http.api;

import http.config.IRequestApi;

import java.util.List;

/**
 * Carries no fields of its own; only getApi() and the nested Bean are defined.
 */
public final class TeamApi implements IRequestApi {

    @Override
    public String getApi() {
        return "tuandui/get_my_team";
    }

    public static final class Bean {

        /**
         * user and xj_lst are independent, so either can be null. getXj_lst returns the stored
         * list itself, so changes made through that list show up in this Bean.
         */
        private User user;
        private List<XjLst> xj_lst;

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public List<XjLst> getXj_lst() {
            return xj_lst;
        }

        public void setXj_lst(List<XjLst> xj_lst) {
            this.xj_lst = xj_lst;
        }

        /**
         * User and XjLst are static nested classes, so they can be created without a Bean
         * instance.
         */
        public static class User {

            /**
             * nikename, head_img and tel are all strings; tel is not parsed or checked.
             */
            private String nikename;
            private String head_img;
            private String tel;

            public String getNikename() {
                return nikename;
            }

            public void setNikename(String nikename) {
                this.nikename = nikename;
            }

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }
        }

        /**
         * XjLst repeats User's three string fields and adds an id and four more int fields.
         */
        public static class XjLst {

            private int id;
            /**
             * m_ad_day, jindu_now, m_buy_num and jindu_all are plain ints, so a value that is
             * never set reads as 0. No relation between jindu_now and jindu_all is enforced.
             */
            private int m_ad_day;
            private int jindu_now;
            private int m_buy_num;
            private int jindu_all;
            private String nikename;
            private String head_img;
            private String tel;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getM_ad_day() {
                return m_ad_day;
            }

            public void setM_ad_day(int m_ad_day) {
                this.m_ad_day = m_ad_day;
            }

            public int getJindu_now() {
                return jindu_now;
            }

            public void setJindu_now(int jindu_now) {
                this.jindu_now = jindu_now;
            }

            public int getM_buy_num() {
                return m_buy_num;
            }

            public void setM_buy_num(int m_buy_num) {
                this.m_buy_num = m_buy_num;
            }

            public int getJindu_all() {
                return jindu_all;
            }

            public void setJindu_all(int jindu_all) {
                this.jindu_all = jindu_all;
            }

            public String getNikename() {
                return nikename;
            }

            public void setNikename(String nikename) {
                this.nikename = nikename;
            }

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }
        }
    }
}
