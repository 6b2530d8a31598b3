/*
 * Base of AliPayEvent, BankEvent and MessageEvent, so a BindCardEvent subscriber also receives
 * those three.
 */
package com.hjq.demo.event.model;

/**
 * Event posted when a withdrawal account (Alipay account or bank card) has been bound; as a
 * {@link RefreshEvent} it also makes the pages that show account data load again.
 */
public class BindCardEvent extends RefreshEvent {

    public BindCardEvent(String message) {
    }
}
