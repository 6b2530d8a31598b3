/*
 * Holds a phone, a code and a new password through setters that each return this for chaining;
 * getApi() gives a fixed path, and no reply Bean is defined.
 */
package com.hjq.demo.http.api;

import http.config.IRequestApi;

/**
 *    desc   : 忘记密码
 */
public final class PasswordApi implements IRequestApi {

    private String phone;

    private String code;

    private String password;

    public PasswordApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public PasswordApi setCode(String code) {
        this.code = code;
        return this;
    }

    public PasswordApi setPassword(String password) {
        this.password = password;
        return this;
    }

    @Override
    public String getApi() {
        return "login/forget_pwd";
    }
}
