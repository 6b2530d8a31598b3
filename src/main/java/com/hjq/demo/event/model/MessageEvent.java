package com.hjq.demo.event.model;

/**
 * Event carrying a short message, posted when a page finishes an action others may care about.
 */
public class MessageEvent {

    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
