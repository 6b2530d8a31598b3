package com.hjq.demo.http.api;

import c.f.e.i.c_2;

/**
 * 申请成为我的团队
 */
public final class AndTeamApi implements c_2 {

    @Override
    public String d() {
        return "user/shenqing_daili";
    }

    /**
     * Bean declares no fields, so nothing from a reply is kept here.
     */
    public static final class Bean {
    }
}
