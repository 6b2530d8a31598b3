/*
 * Names a fixed relative path and pairs it with a reply Bean that groups two nested records, one
 * Bank and one Ali. Callers reach each record through the Bean's getters and then read that
 * record's own fields. Nothing here links, compares or checks the two records.
 */
package com.hjq.demo.http.api;

import http.config.IRequestApi;

/**
 * 获取银行卡信息
 */
public final class BankCardApi implements IRequestApi {

    @Override
    public String getApi() {
        return "kabao/get_kabao";
    }

    public static final class Bean {

        /**
         * Null until setBank stores a record, so a caller should check it before reading its
         * fields.
         */
        private Bank bank;
        /**
         * Also null until setAli runs; the two records are set independently, so either one may be
         * missing.
         */
        private Ali ali;

        public Bank getBank() {
            return bank;
        }

        public Ali getAli() {
            return ali;
        }

        public void setBank(Bank bank) {
            this.bank = bank;
        }

        public void setAli(Ali ali) {
            this.ali = ali;
        }

        public static class Bank {

            /**
             * Unlike the String fields beside it, this one is an int, so an unset value reads 0
             * rather than null.
             */
            private int bank;
            private String addr;
            private String name;
            private String card;
            private String img;

            public int getBank() {
                return bank;
            }

            public String getAddr() {
                return addr;
            }

            public String getName() {
                return name;
            }

            public String getCard() {
                return card;
            }

            public String getImg() {
                return img;
            }

            public void setBank(int bank) {
                this.bank = bank;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setCard(String card) {
                this.card = card;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }

        public static class Ali {

            /**
             * id and uid are plain ints and read 0 until their setters run.
             */
            private int id;
            private int uid;
            private String alipay;
            private String name;
            /**
             * Stored as an int, so it reads 0 when never set; getAddT and setAddT drop the
             * underscore from the field name.
             */
            private int add_t;

            public int getId() {
                return id;
            }

            public int getUid() {
                return uid;
            }

            public String getAlipay() {
                return alipay;
            }

            public String getName() {
                return name;
            }

            public int getAddT() {
                return add_t;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public void setAlipay(String alipay) {
                this.alipay = alipay;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setAddT(int add_t) {
                this.add_t = add_t;
            }
        }
    }
}
