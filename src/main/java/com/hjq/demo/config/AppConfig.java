/*
 * Reads the app's backend hosts from system properties, falling back to fixed defaults, and
 * exposes the package name through the application instance. All members are static and the
 * private constructor prevents instances.
 */
package com.hjq.demo.config;

import com.hjq.demo.app.AppApplication;

/**
 * App settings. The hosts come from system properties so the app can be pointed at any backend:
 * {@code app.host} for the API host, defaulting to {@value #DEFAULT_HOST}, and {@code app.goods.host}
 * for the goods search host, defaulting to {@value #DEFAULT_GOODS_HOST}.
 */
public final class AppConfig {

    /** Host used when a host property is not set: a backend on this machine. */
    public static final String DEFAULT_HOST = "http://127.0.0.1:8080/";

    /** The goods host that HomeGoodsApi and SearchGoodsApi name, used when app.goods.host is not set. */
    public static final String DEFAULT_GOODS_HOST = "http://api.act.jutuike.com/";

    private AppConfig() {}

    /** The API host, ending in "/". */
    public static String getHostUrl() {
        // Read on each call; AppApplication reads it once at start-up for EasyHttp.
        return System.getProperty("app.host", DEFAULT_HOST);
    }

    /** The host of the goods lists (HomeGoodsApi, SearchGoodsApi), ending in "/". */
    public static String getGoodsHost() {
        // Read on each call, so a property set while the app runs applies to the next caller.
        return System.getProperty("app.goods.host", DEFAULT_GOODS_HOST);
    }

    /** The app's package name. */
    public static String getPackageName() {
        // Needs AppApplication.onCreate to have run; before that getInstance is null and this
        // throws NullPointerException.
        return AppApplication.getInstance().getPackageName();
    }
}
