package com.hjq.demo.http.api;

import http.config.IRequestApi;

/**
 * Carries no fields; getApi() returns a fixed string and Bean is empty.
 */
public final class TixianApi implements IRequestApi {

    @Override
    public String getApi() {
        return "tixian/add_tixian";
    }

    public final static class Bean{


    }
}
