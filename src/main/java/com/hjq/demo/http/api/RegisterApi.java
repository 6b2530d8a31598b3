/*
 * Request description for the "login/reg" path. Each of the three setters stores one value and
 * returns this, so phone, code and password can be set in one chained expression.
 */
package com.hjq.demo.http.api;

import http.config.IRequestApi;

public final class RegisterApi implements IRequestApi{

    private String phone;

    private String code;

    private String password;

    public RegisterApi setCode(String code) {
        this.code = code;
        return this;
    }

    public RegisterApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public RegisterApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "login/reg";
    }

    /**
     * Empty; it declares no fields or methods.
     */
    public final static class Bean{


    }
}
