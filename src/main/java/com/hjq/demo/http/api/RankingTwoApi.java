package com.hjq.demo.http.api;

import c.f.e.i.c_2;

/**
 * 排行榜
 */
public final class RankingTwoApi implements c_2 {

    @Override
    public String d() {
        // Same path as RankingApi but with type=1; this Bean declares no fields.
        return "paihang/get_list?type=1";
    }

    public static final class Bean {
    }
}
