/*
 * Request for "user/gengxin". Only phone has a chaining setter; code has no setter here.
 */
package com.hjq.demo.http.api;

import http.config.IRequestApi;

public final class UpNumApi implements IRequestApi{

    private String phone;

    private String code;


    public UpNumApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "user/gengxin";
    }
}
