package com.hjq.demo.http.api;

import c.f.e.i.c_2;

/**
 * 绑定支付宝
 */
public final class AndAliPayApi implements c_2 {

    @Override
    public String d() {
        return "kabao/save_alipay";
    }

    /**
     * Bean declares no fields, so nothing from a reply is kept here.
     */
    public static final class Bean {
    }
}
