package com.hjq.demo.http.api;

import c.f.e.i.c_2;

/**
 * 口令
 */
public final class CopyApi implements c_2 {

    /**
     * Bean declares no fields, so nothing from a reply is kept here.
     */
    @Override
    public String d() {
        return "";
    }

    public static final class Bean {
    }
}
