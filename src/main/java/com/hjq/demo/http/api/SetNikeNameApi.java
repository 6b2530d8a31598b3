package com.hjq.demo.http.api;

import http.config.IRequestApi;

/**
 * Holds no fields; getApi() only returns a fixed string.
 */
public final class SetNikeNameApi implements IRequestApi{
    @Override
    public String getApi() {
        return "user/nike_save";
    }
}
