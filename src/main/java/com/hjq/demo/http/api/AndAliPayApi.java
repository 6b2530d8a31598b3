/*
 * Names a fixed relative path through getApi() and carries no request fields; the nested Bean
 * declares no reply fields to read.
 */
package com.hjq.demo.http.api;

import http.config.IRequestApi;

/**
 * 绑定支付宝
 */
public final class AndAliPayApi implements IRequestApi {

    @Override
    public String getApi() {
        return "kabao/save_alipay";
    }

    public static final class Bean {
    }
}
