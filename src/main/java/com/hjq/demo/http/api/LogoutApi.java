/*
 * Request named only by a fixed relative path, with no fields and no reply Bean.
 */
package com.hjq.demo.http.api;

import http.config.IRequestApi;

/**
 *    desc   : 登出
 */
public final class LogoutApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/logout";
    }
}
