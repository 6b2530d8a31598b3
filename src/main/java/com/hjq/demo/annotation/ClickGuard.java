/*
 * Wraps a View.OnClickListener and drops clicks that come too soon, using the interval from one of
 * three annotations on the target's onClick. The constructor reads the interval once by
 * reflection; onClick then compares uptime against a per-view-id record kept by this wrapper.
 * isRepeat is the static form for a method called directly: it reads the annotation on every call
 * and keeps its records in one map shared by all classes.
 */
package com.hjq.demo.annotation;

import android.os.SystemClock;
import android.util.SparseLongArray;
import android.view.View;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Click listener that forwards to a target's {@code onClick(View)}; when that method carries
 * {@link ClickFilter}, {@link SingleClick} or {@link Throttle}, a click on the same view id that
 * arrives within the annotated interval of the previous one is dropped. {@link #isRepeat} does the
 * same for an annotated method that is called directly.
 */
public final class ClickGuard implements View.OnClickListener {

    /** Interval used when the annotation names none, in milliseconds. */
    static final long DEFAULT_INTERVAL = 1000;

    /** Uptime of the last call that went through, per "class#method", for {@link #isRepeat}. */
    private static final Map<String, Long> LAST_CALLS = new HashMap<>();

    /**
     * Listener that receives the clicks that are let through.
     */
    private final View.OnClickListener target;
    /** The annotated interval, or -1 when the target's onClick is not annotated. */
    private final long interval;
    /** Uptime of the last click that went through, per view id. */
    private final SparseLongArray lastClicks = new SparseLongArray();

    public ClickGuard(View.OnClickListener target) {
        this.target = target;
        Method onClick;
        try {
            // getMethod finds the public onClick of the runtime class; for a lambda or an
            // unannotated class this yields -1 and no filtering.
            onClick = target.getClass().getMethod("onClick", View.class);
        } catch (NoSuchMethodException e) {
            // Every View.OnClickListener has it.
            throw new IllegalStateException(e);
        }
        this.interval = intervalOf(onClick);
    }

    @Override
    public void onClick(View view) {
        if (interval >= 0) {
            long now = SystemClock.uptimeMillis();
            // Views without an id all share View.NO_ID here, so they share one timestamp.
            int id = view.getId();
            // Time is measured from the last click that went through, not the last one dropped;
            // with interval 1000, clicks at 5000, 5600 and 6000 ms run, are dropped and run (6000
            // - 5000 is not below 1000).
            if (lastClicks.indexOfKey(id) >= 0 && now - lastClicks.get(id) < interval) {
                return;
            }
            // Only accepted clicks are recorded, so a burst of dropped clicks does not extend the
            // wait.
            lastClicks.put(id, now);
        }
        target.onClick(view);
    }

    /**
     * Whether this call of the annotated method {@code methodName} of {@code owner} comes within
     * the interval of the last one that went through; if not, it is recorded as going through.
     * Always false for a method without one of the three annotations.
     */
    public static boolean isRepeat(Class<?> owner, String methodName) {
        long interval = -1;
        // Every overload with this name is scanned and the largest annotated interval wins; if
        // none is annotated the interval stays -1.
        for (Method method : owner.getDeclaredMethods()) {
            if (method.getName().equals(methodName)) {
                interval = Math.max(interval, intervalOf(method));
            }
        }
        if (interval < 0) {
            return false;
        }
        // The key joins class name and method name, so overloads of one method share a single
        // timestamp.
        String key = owner.getName() + "#" + methodName;
        long now = SystemClock.uptimeMillis();
        Long last = LAST_CALLS.get(key);
        if (last != null && now - last < interval) {
            return true;
        }
        // Recorded only when the call is let through, matching onClick.
        LAST_CALLS.put(key, now);
        return false;
    }

    /**
     * The interval annotated on the method, or -1 when it carries none of the three annotations.
     */
    private static long intervalOf(Method method) {
        // The three annotations are checked in this order, so a method carrying more than one uses
        // the first found.
        if (method.isAnnotationPresent(ClickFilter.class)) {
            return method.getAnnotation(ClickFilter.class).value();
        }
        if (method.isAnnotationPresent(SingleClick.class)) {
            return method.getAnnotation(SingleClick.class).value();
        }
        if (method.isAnnotationPresent(Throttle.class)) {
            return method.getAnnotation(Throttle.class).value();
        }
        return -1;
    }
}
