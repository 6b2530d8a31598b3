package com.hjq.demo.http.api;

import c.f.e.i.c_2;

/**
 * Both setters return this for chaining and store null or empty strings unchanged.
 */
public final class VerifyCodeApi implements c_2{

    private String phone;

    private String code;

    public VerifyCodeApi setCode(String code) {
        this.code = code;
        return this;
    }

    public VerifyCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String d() {
        return "code/checkout";
    }
}
