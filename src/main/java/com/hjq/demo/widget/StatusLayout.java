/*
 * Inflates one status overlay the first time showLoading or showStatus runs and adds it above the
 * content. After that it only toggles the overlay and its progress, icon and message views. A tap
 * anywhere on the overlay calls the retry listener from the last showStatus; showLoading clears
 * it.
 */
package com.hjq.demo.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hjq.demo.R;

/**
 * Frame around a page's content that can cover it with a status view: loading, or an icon with a
 * message that retries when tapped.
 */
public final class StatusLayout extends FrameLayout {

    /** The status view, inflated the first time a status is shown. */
    @Nullable
    private ViewGroup statusView;
    /**
     * These views stay null until the first show inflates them; isLoading reads progressView only
     * after isShow confirms that has happened.
     */
    private ProgressBar progressView;
    private ImageView iconView;
    private TextView messageView;

    @Nullable
    private RetryListener retryListener;

    /**
     * The three constructors cover creation from code and from XML layouts.
     */
    public StatusLayout(Context context) {
        super(context);
    }

    public StatusLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Covers the content with a progress indicator.
     */
    public void showLoading() {
        show();
        progressView.setVisibility(VISIBLE);
        iconView.setVisibility(GONE);
        messageView.setVisibility(GONE);
        // Clearing the listener makes taps do nothing while loading.
        retryListener = null;
    }

    /**
     * Covers the content with an icon and a message; a tap on them calls the listener, if any.
     */
    public void showStatus(@Nullable Drawable icon, CharSequence message, @Nullable RetryListener listener) {
        show();
        progressView.setVisibility(GONE);
        iconView.setImageDrawable(icon);
        iconView.setVisibility(icon == null ? GONE : VISIBLE);
        messageView.setText(message);
        messageView.setVisibility(VISIBLE);
        retryListener = listener;
    }

    /**
     * Removes the status view, uncovering the content.
     */
    public void hide() {
        // Before anything has been shown there is nothing to hide, so the call does nothing.
        if (statusView != null) {
            statusView.setVisibility(GONE);
        }
    }

    public boolean isShow() {
        return statusView != null && statusView.getVisibility() == VISIBLE;
    }

    /** Whether the progress indicator is what covers the content. */
    public boolean isLoading() {
        return isShow() && progressView.getVisibility() == VISIBLE;
    }

    private void show() {
        if (statusView == null) {
            // With attachToRoot false, inflate returns the inflated root with its own layout
            // params, which addView then uses.
            statusView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.widget_status_layout, this, false);
            progressView = statusView.findViewById(R.id.pb_status_layout_progress);
            iconView = statusView.findViewById(R.id.iv_status_layout_icon);
            messageView = statusView.findViewById(R.id.tv_status_layout_message);
            // A click listener also makes the overlay clickable, so taps on it are consumed even
            // while loading, when no retry listener is set.
            statusView.setOnClickListener(this::onStatusClick);
            // Added last, so it is drawn over the content and takes its touches.
            addView(statusView);
        }
        statusView.setVisibility(VISIBLE);
        // Raised on every show so content views added after inflation are never drawn above it.
        statusView.bringToFront();
    }

    private void onStatusClick(View view) {
        if (retryListener != null) {
            retryListener.onRetry(this);
        }
    }

    /**
     * Called when the user taps a shown status to try again.
     */
    public interface RetryListener {

        void onRetry(StatusLayout layout);
    }
}
