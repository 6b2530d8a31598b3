/*
 * Carries no state or behavior; its private constructor blocks instantiation.
 */
package com.hjq.demo.util;

/**
 * Type of TaskFragment's pageLoader field; that field is declared but never used, so this type has no members.
 */
public final class PageLoader {

    private PageLoader() {
    }
}
