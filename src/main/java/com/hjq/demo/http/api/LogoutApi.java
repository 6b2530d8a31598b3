package com.hjq.demo.http.api;

import c.f.e.i.c_2;

/**
 *    desc   : 登出
 */
public final class LogoutApi implements c_2 {

    /**
     * This class has no fields, so an instance carries nothing but this path.
     */
    @Override
    public String d() {
        return "user/logout";
    }
}
