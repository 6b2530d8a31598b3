package com.hjq.demo.http.api;

import c.f.e.i.c_2;

/**
 * 意见反馈
 */
public final class LiuYanApi implements c_2 {

    @Override
    public String d() {
        return "user/liuyan";
    }

    /**
     * Bean declares no fields, so nothing from a reply is kept here.
     */
    public static final class Bean {
    }
}
