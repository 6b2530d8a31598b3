/*
 * Holds a phone number set through a chainable setter and names a fixed relative path; it defines
 * no reply Bean.
 */
package com.hjq.demo.http.api;

import http.config.IRequestApi;

/**
 *    desc   : 获取验证码
 */
public final class GetCodeApi implements IRequestApi {

    private String phone;

    private String code;

    public GetCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "sms/send";
    }
}
