/*
 * Carries no request fields, only the relative path from getApi(); its Bean is empty as well.
 */
package com.hjq.demo.http.api;

import http.config.IRequestApi;

/**
 * 绑定银行卡
 */
public final class AndBankApi implements IRequestApi {

    @Override
    public String getApi() {
        return "kabao/save_bank";
    }

    public static final class Bean {
    }
}
