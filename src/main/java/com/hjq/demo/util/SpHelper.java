/*
 * Wraps one private SharedPreferences file behind static put and get methods. These pick the typed
 * accessor from the runtime class of the value or default. Writes go through apply, so later reads
 * see them at once while the disk write runs in the background.
 */
package com.hjq.demo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.hjq.demo.app.AppApplication;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Static access to the app's SharedPreferences file.
 */
public final class SpHelper {

    /**
     * Every read and write uses this name; renaming it leaves existing values behind in the old
     * file.
     */
    private static final String FILE_NAME = "app_preferences";

    private SpHelper() {}

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the value under the key: a Boolean, Integer, Long or Float as such, anything else as
     * its text; null removes the key.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        // Types not listed, such as a Double 1.5, fall through to the last branch and are stored
        // as the text "1.5".
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * The value stored under the key, read as the type of the default (Boolean, Integer, Long,
     * Float, otherwise String), or the default when the key is absent.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences preferences = preferences(context);
        // The key must hold the same type as the default; SharedPreferences throws
        // ClassCastException if, say, a string was stored and an Integer default is passed.
        if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        }
        if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        }
        if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        }
        if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        }
        // A null default reads the key as a string and returns null when it is absent.
        return preferences.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /**
     * The string stored under the key in the app's preferences, or "" when there is none.
     */
    public static String getString(String key) {
        // The cast holds because an empty-string default routes get to getString.
        return (String) get(AppApplication.getInstance(), key, "");
    }

    /**
     * The text's MD5 digest as 32 lower-case hex digits, e.g. "Android" gives
     * "e84e30b9390cdb64db6db2c9ab87846d".
     */
    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Sign 1 keeps the number non-negative, and %032x restores the leading zeros
            // BigInteger drops, so the result is always 32 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java and Android runtime ships MD5.
            throw new IllegalStateException(e);
        }
    }
}
