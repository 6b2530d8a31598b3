/*
 * Same path as RankingApi but with type=1 fixed in the query; its Bean is empty.
 */
package com.hjq.demo.http.api;

import http.config.IRequestApi;

/**
 * 排行榜
 */
public final class RankingTwoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "paihang/get_list?type=1";
    }

    public static final class Bean {
    }
}
