package com.hjq.demo.event.model;

/**
 * Event asking the pages that show account data to load it again.
 */
public class RefreshEvent {
}
