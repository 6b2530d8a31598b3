/*
 * Reads facts about the running app from the package manager, the application info flags and a
 * system property; every method is static and needs the AppApplication instance to exist.
 */
package com.hjq.demo.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.hjq.demo.app.AppApplication;

/**
 * Facts about the installed app: version, distribution channel and build type.
 */
public final class AppUtils {

    /** Channel used when the system property {@code app.channel} is not set. */
    private static final String DEFAULT_CHANNEL = "official";

    private AppUtils() {}

    /** The versionName of the app's manifest. */
    public static String getVersionName() {
        AppApplication application = AppApplication.getInstance();
        try {
            // Flags 0 asks for no extra package data, since only versionName is read.
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app always finds its own package.
            throw new IllegalStateException(e);
        }
    }

    /** The distribution channel, from the system property {@code app.channel}. */
    public static String getChannel() {
        // Returns DEFAULT_CHANNEL whenever no app.channel property is set in this process.
        return System.getProperty("app.channel", DEFAULT_CHANNEL);
    }

    /** Whether this is a debuggable build. */
    public static boolean isDebug() {
        // FLAG_DEBUGGABLE is one bit of the flags mask; the AND isolates it, so no other flag
        // affects the result.
        return (AppApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
