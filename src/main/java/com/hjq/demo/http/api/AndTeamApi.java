/*
 * Holds no request data and names only a fixed relative path; the nested Bean has no reply fields.
 */
package com.hjq.demo.http.api;

import http.config.IRequestApi;

/**
 * 申请成为我的团队
 */
public final class AndTeamApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/shenqing_daili";
    }

    public static final class Bean {
    }
}
