/*
 * Carries a phone and password set through setters that return this, so both can be chained before
 * the request is sent; getApi() gives a fixed relative path. The reply Bean wraps one Login record
 * holding a token, a user id, a phone and two int times.
 */
package com.hjq.demo.http.api;

import http.config.IRequestApi;

/**
 *    desc   : 登录
 */
public final class LoginApi implements IRequestApi {

    private String phone;

    private String password;

    /**
     * Each setter returns the same instance, allowing new LoginApi().setPhone(p).setPassword(w).
     */
    public LoginApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public LoginApi setPassword(String password) {
        this.password = password;
        return this;
    }

    @Override
    public String getApi() {
        return "login/pwd_login";
    }

    public static final class Bean {

        /**
         * Null until set; getLogin() returns it as stored, so callers should check it before
         * reading the token.
         */
        private Login login;

        public Login getLogin() {
            return login;
        }

        public void setLogin(Login login) {
            this.login = login;
        }

        public static class Login {

            private String user_tel;
            private String token;
            private int user_id;

            /**
             * expiretime and createtime are ints with no unit given in this code; both read 0 when
             * unset.
             */
            private int expiretime;

            private int createtime;

            public int getExpiretime() {
                return expiretime;
            }

            public void setExpiretime(int expiretime) {
                this.expiretime = expiretime;
            }

            public int getCreatetime() {
                return createtime;
            }

            public void setCreatetime(int createtime) {
                this.createtime = createtime;
            }

            public String getUserTel() {
                return user_tel;
            }

            public String getToken() {
                return token;
            }

            public int getUserId() {
                return user_id;
            }

            public void setUserTel(String user_tel) {
                this.user_tel = user_tel;
            }

            public void setToken(String token) {
                this.token = token;
            }
        }
    }
}
