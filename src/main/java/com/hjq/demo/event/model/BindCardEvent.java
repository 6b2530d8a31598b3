package com.hjq.demo.event.model;

/**
 * Event posted when a withdrawal account (Alipay account or bank card) has been bound.
 */
public class BindCardEvent {

    private final String message;

    public BindCardEvent(String message) {
        this.message = message;
    }
}
