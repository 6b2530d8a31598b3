package com.hjq.demo.http.api;

import c.f.e.i.c_2;

public final class UpNumApi implements c_2{

    private String phone;

    private String code;


    /**
     * Only phone has a setter. It returns this so calls can chain.
     */
    public UpNumApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String d() {
        return "user/gengxin";
    }
}
