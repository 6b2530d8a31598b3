package com.hjq.demo.http.api;

import c.f.e.i.c_2;

public final class UserInfoApi implements c_2 {


    @Override
    public String d() {
        return "user/info";
    }

    /**
     * Unlike the other Bean classes, this one is not static, so creating it needs an enclosing
     * UserInfoApi instance.
     */
    public final  class Bean{


    }


}
