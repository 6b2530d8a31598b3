/*
 * String constants naming preference entries; the values are what is stored on disk, so changing
 * one orphans data saved under the old key.
 */
package com.hjq.demo.util;

/**
 * Keys of the values kept through {@link SpHelper}.
 */
public final class SpKeys {

    /** Login token. */
    public static final String TOKEN = "token";
    /** Same key as {@link #TOKEN}. */
    public static final String TOKEN_KEY = TOKEN;
    /** Id of the logged-in user. */
    public static final String USER_KEY = "user_id";
    /** Whether the user agreed to the user agreement and privacy policy. */
    public static final String AGREED = "agreed";
    /** Session id sent with a goods search. */
    public static final String SID_KEY = "sid";

    private SpKeys() {}
}
