/*
 * Names only a fixed relative path; the nested Bean declares no reply fields.
 */
package com.hjq.demo.http.api;

import http.config.IRequestApi;

/**
 * 意见反馈
 */
public final class LiuYanApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/liuyan";
    }

    public static final class Bean {
    }
}
