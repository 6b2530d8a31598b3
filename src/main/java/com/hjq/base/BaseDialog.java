/*
 * Builds and shows an AppCompat dialog from settings gathered on a Builder. The content view,
 * cancelable flag, gravity and window size are stored first, and create() applies them to a new
 * BaseDialog with no title and a transparent window background. show() creates the dialog on its
 * first call and reuses it afterwards. The show and dismiss listener lists fan out from a single
 * platform listener each.
 */
package com.hjq.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;

import com.hjq.demo.annotation.ClickGuard;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog whose content view, window and listeners are set up through a fluent {@link Builder}.
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context);
    }

    /**
     * Told when the dialog shows.
     */
    public interface OnShowListener {
        void onShow(BaseDialog dialog);
    }

    /**
     * Told when the dialog goes away, whatever closed it.
     */
    public interface OnDismissListener {
        void onDismiss(BaseDialog dialog);
    }

    /**
     * Collects the content view and window settings, creates the dialog on the first show() and
     * keeps it for later calls. Each setter returns the concrete builder type B.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements View.OnClickListener {

        private final Context context;
        /**
         * A main-thread handler behind postDelayed, so delayed actions run on the UI thread
         * whichever thread posts them.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final List<OnShowListener> showListeners = new ArrayList<>();
        private final List<OnDismissListener> dismissListeners = new ArrayList<>();

        /**
         * Set by create(); show() and dismiss() act on this one instance.
         */
        private BaseDialog dialog;
        private ClickGuard clickGuard;
        private View contentView;
        private boolean cancelable = true;
        private int gravity = Gravity.CENTER;
        /**
         * The window size is WRAP_CONTENT both ways until a content view that carries layout
         * params replaces it.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Inflates the layout; the window takes the width and height of its root view.
         */
        public B setContentView(@LayoutRes int id) {
            // The throwaway FrameLayout is passed only as the parent, with attachToRoot false.
            // That way the root's layout_width and layout_height survive as LayoutParams for the
            // overload below to read.
            return setContentView(LayoutInflater.from(context).inflate(id, new FrameLayout(context), false));
        }

        public B setContentView(View view) {
            contentView = view;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // For example, a root with match_parent width and wrap_content height sets width to
            // MATCH_PARENT (-1) and height to WRAP_CONTENT (-2). A view with no params keeps the
            // current values.
            if (params != null) {
                width = params.width;
                height = params.height;
            }
            return (B) this;
        }

        public <V extends View> V findViewById(int id) {
            // Searches the content view, so setContentView must have been called first.
            return contentView.findViewById(id);
        }

        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return (B) this;
        }

        /**
         * Where the window sits on the screen, e.g. {@link Gravity#BOTTOM}.
         */
        public B setGravity(int gravity) {
            this.gravity = gravity;
            return (B) this;
        }

        /**
         * Routes clicks on these views to {@link #onClick(View)}, dropping repeats when it is
         * annotated with {@code @ClickFilter}, {@code @SingleClick} or {@code @Throttle}.
         */
        public B setOnClickListener(View... views) {
            if (clickGuard == null) {
                // One guard is made on first use and shared by every view routed through this
                // builder.
                clickGuard = new ClickGuard(this);
            }
            for (View view : views) {
                view.setOnClickListener(clickGuard);
            }
            return (B) this;
        }

        /**
         * Does nothing here; subclasses override it to handle the views passed to
         * setOnClickListener.
         */
        @Override
        public void onClick(View view) {
        }

        public B addOnShowListener(OnShowListener listener) {
            // Listeners may be added even after create(), because the lists are read each time the
            // event fires.
            showListeners.add(listener);
            return (B) this;
        }

        public B addOnDismissListener(OnDismissListener listener) {
            dismissListeners.add(listener);
            return (B) this;
        }

        public BaseDialog create() {
            dialog = new BaseDialog(context);
            // This must come before setContentView, since a window feature cannot be requested
            // once content has been added.
            dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView);
            // Settings are copied at this point, so changing them on the builder after create()
            // does not reach this dialog.
            dialog.setCancelable(cancelable);

            Window window = dialog.getWindow();
            // A transparent window background leaves the content view's own background as the only
            // one visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = height;
            params.gravity = gravity;
            // Writing the attributes back applies the new size and gravity to the window.
            window.setAttributes(params);

            // Each listener receives the BaseDialog itself rather than the platform
            // DialogInterface d.
            dialog.setOnShowListener(d -> {
                for (OnShowListener listener : showListeners) {
                    listener.onShow(dialog);
                }
            });
            dialog.setOnDismissListener(d -> {
                for (OnDismissListener listener : dismissListeners) {
                    listener.onDismiss(dialog);
                }
            });
            return dialog;
        }

        public BaseDialog show() {
            // Later calls show the same dialog again with its views as they were. Calling create()
            // directly replaces it with a new one.
            if (dialog == null) {
                create();
            }
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            // Only valid after show() or create() has made the dialog.
            dialog.dismiss();
        }

        /**
         * The dialog made by {@link #create()}, or null before the first show.
         */
        public BaseDialog getDialog() {
            return dialog;
        }

        @NonNull
        public Context getContext() {
            return context;
        }

        public String getString(@StringRes int id) {
            return context.getString(id);
        }

        public void postDelayed(Runnable action, long delayMillis) {
            handler.postDelayed(action, delayMillis);
        }
    }
}
