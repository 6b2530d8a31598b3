package com.hjq.demo.http.api;

import c.f.e.i.c_2;

/**
 * Carries no fields; d() returns a fixed string and Bean is empty.
 */
public final class TixianApi implements c_2 {

    @Override
    public String d() {
        return "tixian/add_tixian";
    }

    public final static class Bean{


    }
}
