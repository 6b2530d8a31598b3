/*
 * Adds screen width to the inherited dp conversion; no instances can be made.
 */
package com.hjq.demo.util;

import android.content.Context;

/**
 * Screen sizes; dp conversion is inherited from {@link DensityUtils}.
 */
public final class DisplayUtils extends DensityUtils {

    private DisplayUtils() {
    }

    public static int getScreenWidth(Context context) {
        // Width in pixels as the context's resources report it at the time of the call.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
