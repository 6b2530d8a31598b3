/*
 * Hands its message to BindCardEvent's constructor; its type lets subscribers tell a card binding
 * apart.
 */
package com.hjq.demo.event.model;

/**
 * A bank card has been bound; subscribers of {@link BindCardEvent} receive it too.
 */
public final class BankEvent extends BindCardEvent {

    public BankEvent(String message) {
        super(message);
    }
}
