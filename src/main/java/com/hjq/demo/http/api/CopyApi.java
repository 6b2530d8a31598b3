/*
 * Request object with no fields of its own, and a Bean with no reply fields.
 */
package com.hjq.demo.http.api;

import http.config.IRequestApi;

/**
 * 口令
 */
public final class CopyApi implements IRequestApi {

    @Override
    public String getApi() {
        return "";
    }

    public static final class Bean {
    }
}
