/*
 * Hands its message to BindCardEvent's constructor; its type lets subscribers tell an Alipay
 * binding apart.
 */
package com.hjq.demo.event.model;

/**
 * An Alipay account has been bound; subscribers of {@link BindCardEvent} receive it too.
 */
public final class AliPayEvent extends BindCardEvent {

    public AliPayEvent(String message) {
        super(message);
    }
}
