/*
 * Sets up the app on start: stores itself for static access, points EasyHttp at the configured
 * host, then follows activity lifecycles. The activities list is filled on create and emptied on
 * destroy, and finishActivities works on a copy of it.
 */
package com.hjq.demo.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.demo.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import http.EasyHttp;

/**
 * The application: points the HTTP library at {@link AppConfig#getHostUrl()} and keeps the
 * running activities so they can be closed by class.
 */
public final class AppApplication extends Application {

    /**
     * Set in onCreate; null before the application has been created, so getInstance and
     * AppConfig.getPackageName need onCreate to have run.
     */
    private static AppApplication instance;

    /** Created and not yet destroyed activities, oldest first. */
    private final List<Activity> activities = new ArrayList<>();

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before EasyHttp.init and before any activity is created, so code reached from
        // either can already use getInstance.
        instance = this;
        // The host is read once here; a later change of the app.host property does not reach
        // EasyHttp.
        EasyHttp.init(AppConfig.getHostUrl());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // Covers only activities created after registration, which includes every activity
                // in the normal start-up order.
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {}

            @Override
            public void onActivityResumed(@NonNull Activity activity) {}

            @Override
            public void onActivityPaused(@NonNull Activity activity) {}

            @Override
            public void onActivityStopped(@NonNull Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Removed on destroy rather than on finish, so an activity stays listed while it
                // is finishing.
                activities.remove(activity);
            }
        });
    }

    /**
     * Finishes every running activity whose class has this name, e.g.
     * {@code SearchActivity.class.getName()}.
     */
    public void finishActivities(String className) {
        // Iterates a copy so that a removal from the list during the loop cannot throw
        // ConcurrentModificationException; finish only requests closing, so the activities leave
        // the list later, in onActivityDestroyed.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getName().equals(className)) {
                activity.finish();
            }
        }
    }
}
