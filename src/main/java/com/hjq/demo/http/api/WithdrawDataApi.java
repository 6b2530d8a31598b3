/*
 * Describes the request at "tixian/get_user_info" and the Bean shape of its result: three
 * top-level strings plus one nested Ali and one nested Bank record. All these classes are mutable
 * holders with plain getters and setters. Object fields are null and int fields 0 until set, and
 * no value is checked or converted.
 */
package com.hjq.demo.http.api;

import http.config.IRequestApi;

public final class WithdrawDataApi implements IRequestApi {
    @Override
    public String getApi() {
        return "tixian/get_user_info";
    }


    public static final class Bean {


        /**
         * ali and bank are separate objects, and either may be null independently of the other.
         * Callers reading through them need to check for null first.
         */
        private Ali ali;
        private Bank bank;
        private String tel;
        /**
         * user_yue and tx_sxf are kept as strings, so any arithmetic on them needs parsing by the
         * caller.
         */
        private String user_yue;
        private String tx_sxf;

        public Ali getAli() {
            return ali;
        }

        public void setAli(Ali ali) {
            this.ali = ali;
        }

        public Bank getBank() {
            return bank;
        }

        public void setBank(Bank bank) {
            this.bank = bank;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getUser_yue() {
            return user_yue;
        }

        public void setUser_yue(String user_yue) {
            this.user_yue = user_yue;
        }

        public String getTx_sxf() {
            return tx_sxf;
        }

        public void setTx_sxf(String tx_sxf) {
            this.tx_sxf = tx_sxf;
        }

        /**
         * Ali holds two int ids, an int add_t and two strings. Because add_t is an int, it cannot
         * hold a value over Integer.MAX_VALUE.
         */
        public static class Ali {

            private int id;
            private int uid;
            private int add_t;
            private String name;
            private String alipay;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public int getAdd_t() {
                return add_t;
            }

            public void setAdd_t(int add_t) {
                this.add_t = add_t;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAlipay() {
                return alipay;
            }

            public void setAlipay(String alipay) {
                this.alipay = alipay;
            }
        }

        /**
         * Bank holds four strings and one int field that is also named bank. So getBank on a Bank
         * returns an int, while getBank on the outer Bean returns a Bank.
         */
        public static class Bank {

            private String img;
            private String name;
            private String addr;
            /**
             * card is a String, which keeps leading zeros and long digit runs intact.
             */
            private String card;
            private int bank;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAddr() {
                return addr;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public String getCard() {
                return card;
            }

            public void setCard(String card) {
                this.card = card;
            }

            public int getBank() {
                return bank;
            }

            public void setBank(int bank) {
                this.bank = bank;
            }
        }
    }
}
