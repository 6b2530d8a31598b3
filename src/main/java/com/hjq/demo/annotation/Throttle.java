package com.hjq.demo.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Drops a repeat call of the annotated handler that arrives within {@link #value()} milliseconds
 * of the previous one (see {@link ClickGuard}).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Throttle {

    /** Shortest time between two calls that both run, in milliseconds. */
    long value() default ClickGuard.DEFAULT_INTERVAL;
}
