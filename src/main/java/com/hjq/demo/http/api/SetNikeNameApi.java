package com.hjq.demo.http.api;

import c.f.e.i.c_2;

/**
 * Holds no fields; d() only returns a fixed string.
 */
public final class SetNikeNameApi implements c_2{
    @Override
    public String d() {
        return "user/nike_save";
    }
}
