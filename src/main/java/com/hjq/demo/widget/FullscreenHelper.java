/*
 * Two static calls that switch orientation and system bar flags together; exit always returns to
 * portrait, not to any earlier orientation.
 */
package com.hjq.demo.widget;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

/**
 * Puts a video screen into fullscreen (landscape, system bars hidden) and back (portrait, bars
 * shown).
 */
public final class FullscreenHelper {

    private FullscreenHelper() {
    }

    public static void enterFullscreen(Activity activity, PlayerView player) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // Sticky immersive mode lets a swipe show the bars briefly before they hide again.
        player.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void exitFullscreen(Activity activity, PlayerView player) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // SYSTEM_UI_FLAG_VISIBLE sets no flags, clearing those set on enter.
        player.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
