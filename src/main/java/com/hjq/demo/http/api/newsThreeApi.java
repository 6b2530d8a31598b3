package com.hjq.demo.http.api;

import http.config.IRequestApi;

/**
 * Same as newsOneApi except for the cid number in getApi(); Bean has no fields.
 */
public final class newsThreeApi implements IRequestApi {
    @Override
    public String getApi() {
        return "article/get_lst?cid=16";
    }

    public static final class Bean {
    }
}
