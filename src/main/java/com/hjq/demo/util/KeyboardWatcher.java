/*
 * Registers itself as a global layout listener on the activity's content view when created. On
 * every layout pass it compares the visible window frame with the root height. Only changes
 * between open and closed reach the optional listener.
 */
package com.hjq.demo.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

/**
 * Watches an activity's window and reports when the soft keyboard opens or closes.
 */
public final class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View contentView;
    private OnKeyboardListener listener;
    /**
     * Starts false, so a keyboard that is already open when the watcher is created is reported on
     * the first layout.
     */
    private boolean keyboardOpened;

    public static KeyboardWatcher with(Activity activity) {
        return new KeyboardWatcher(activity);
    }

    private KeyboardWatcher(Activity activity) {
        contentView = activity.findViewById(Window.ID_ANDROID_CONTENT);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setListener(OnKeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * Compares the visible part of the window with the whole: more than a quarter hidden at the
     * bottom counts as an open keyboard.
     */
    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        contentView.getWindowVisibleDisplayFrame(visible);
        int rootHeight = contentView.getRootView().getHeight();
        // Example: root 2000 px and visible bottom 1200 give a hidden height of 800, which is
        // above 2000 / 4 = 500, so the keyboard counts as opened with height 800; a 120 px
        // navigation bar stays under the threshold.
        int hiddenHeight = rootHeight - visible.bottom;
        boolean opened = hiddenHeight > rootHeight / 4;
        if (opened == keyboardOpened) {
            return;
        }
        keyboardOpened = opened;
        // The state is recorded even when no listener is set, so a change that happens before
        // setListener is never reported later.
        if (listener == null) {
            return;
        }
        if (opened) {
            listener.onKeyboardOpened(hiddenHeight);
        } else {
            listener.onKeyboardClosed();
        }
    }

    /**
     * Receives the keyboard's opening and closing.
     */
    public interface OnKeyboardListener {

        /** The keyboard opened; its height in pixels. */
        void onKeyboardOpened(int keyboardHeight);

        void onKeyboardClosed();
    }
}
