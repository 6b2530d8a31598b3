package com.hjq.demo.util;

/**
 * Helper held by a screen; it offers no operations yet (ContributionActivity only declares a
 * field of it).
 */
public final class ActivityHelper {
}
