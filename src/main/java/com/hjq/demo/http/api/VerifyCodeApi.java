/*
 * Request for "code/checkout" with phone and code. Each is set through a setter that returns this,
 * so both fit in one chained expression.
 */
package com.hjq.demo.http.api;

import http.config.IRequestApi;

public final class VerifyCodeApi implements IRequestApi{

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
    public String getApi() {
        return "code/checkout";
    }
}
