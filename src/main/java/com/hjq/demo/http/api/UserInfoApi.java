/*
 * Request for "user/info". Its Bean is non-static, so it needs an enclosing UserInfoApi.
 */
package com.hjq.demo.http.api;

import http.config.IRequestApi;

public final class UserInfoApi implements IRequestApi {


    @Override
    public String getApi() {
        return "user/info";
    }

    public final  class Bean{


    }


}
