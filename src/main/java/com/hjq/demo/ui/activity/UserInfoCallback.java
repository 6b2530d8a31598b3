/*
 * Callback for a user-info request that keeps a reference to the SplashActivity it was given. Its
 * onSuccess has an empty body, so a successful response has no effect.
 */
package com.hjq.demo.ui.activity;

import http.listener.HttpCallback;
import http.listener.HttpLifecycle;
import com.hjq.demo.http.api.UserInfoApi;
import com.hjq.demo.http.model.HttpData;

public class UserInfoCallback extends HttpCallback<HttpData<UserInfoApi.Bean>> {
    public final SplashActivity activity;

    public UserInfoCallback(SplashActivity activity, HttpLifecycle lifecycle) {
        super(lifecycle);
        this.activity = activity;
    }


    @Override
    public void onSuccess(HttpData<UserInfoApi.Bean> data) {
    }


}
