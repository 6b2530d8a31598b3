/*
 * Holds a parsed backend answer; nothing here sets the fields, so they stay 0 or null unless the
 * parser fills them.
 */
package com.hjq.demo.http.model;

/**
 * The backend's answer envelope: code (1 on success), msg, and the data of type T.
 */
public class HttpData<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
