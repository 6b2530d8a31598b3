/*
 * Collects a phone, a preCode and a code through chainable setters that return this, and names a
 * fixed relative path; there is no reply Bean.
 */
package com.hjq.demo.http.api;

import http.config.IRequestApi;

/**
 *    desc   : 更新手机号
 */
public final class PhoneApi implements IRequestApi {

    private String phone;

    private String preCode;

    private String code;

    public PhoneApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public PhoneApi setPreCode(String preCode) {
        this.preCode = preCode;
        return this;
    }

    public PhoneApi setCode(String code) {
        this.code = code;
        return this;
    }

    @Override
    public String getApi() {
        return "user/phone";
    }
}
