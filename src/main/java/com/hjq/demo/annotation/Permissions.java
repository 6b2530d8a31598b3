package com.hjq.demo.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The permissions the annotated method needs: it is run through
 * {@code HostActivity.runWithPermissions}, which asks for them first and runs it only once all
 * are granted.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Permissions {

    /** The permissions, e.g. {@code Manifest.permission.CAMERA}. */
    String[] value();
}
