/*
 * Adds nothing to BindCardEvent but its own type, so subscribers can tell it from an account
 * binding while still receiving it.
 */
package com.hjq.demo.event.model;

/**
 * Event carrying a short message, posted when a page finishes an action others may care about
 * (such as changing a withdrawal account); subscribers of {@link BindCardEvent} receive it too.
 */
public class MessageEvent extends BindCardEvent {

    public MessageEvent(String message) {
        super(message);
    }
}
