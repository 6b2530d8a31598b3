package com.hjq.demo.http.api;

import c.f.e.i.c_2;

/**
 *    desc   : 获取验证码
 */
public final class GetCodeApi implements c_2 {

    private String phone;

    private String code;

    /**
     * Returns this so calls can be chained.
     */
    public GetCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String d() {
        return "sms/send";
    }
}
