package com.hjq.demo.http.api;

import c.f.e.i.c_2;

/**
 * Same as newsOneApi except for the cid number in d(); Bean has no fields.
 */
public final class newsThreeApi implements c_2 {
    @Override
    public String d() {
        return "article/get_lst?cid=16";
    }

    public static final class Bean {
    }
}
