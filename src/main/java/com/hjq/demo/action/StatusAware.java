/*
 * Gives a page a StatusLayout over its content and default ways to show loading, empty and error
 * states in it. Every default fetches the layout again through getStatusLayout. The resource-id
 * overload of showLayout looks up the text and icon in the layout's own context. All paths end in
 * the Drawable/CharSequence overload, which is the only call to StatusLayout.showStatus.
 */
package com.hjq.demo.action;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.hjq.demo.R;
import com.hjq.demo.widget.StatusLayout;

/**
 * A page that shows loading, empty and error states in its {@link StatusLayout}.
 */
public interface StatusAware {

    /**
     * Every default method calls this on each use, so it must return a non-null layout once the
     * page's views exist.
     */
    StatusLayout getStatusLayout();

    default void showLoading() {
        getStatusLayout().showLoading();
    }

    /**
     * Hides the status view, showing the content.
     */
    default void showComplete() {
        getStatusLayout().hide();
    }

    default void showContent() {
        showComplete();
    }

    /**
     * Ends a loading state: hides the status view only while it shows loading, so an error or
     * empty hint shown meanwhile stays.
     */
    default void dismissLoading() {
        if (getStatusLayout().isLoading()) {
            showComplete();
        }
    }

    /**
     * Unlike dismissLoading this hides unconditionally, so it also clears an error or empty hint.
     */
    default void hideLoading() {
        showComplete();
    }

    /**
     * A null listener means the empty state has no retry action.
     */
    default void showEmpty() {
        showLayout(R.string.status_layout_empty, R.drawable.status_layout_empty_ic, null);
    }

    /**
     * The listener is passed on to StatusLayout as the retry action of the error view.
     */
    default void showError(StatusLayout.RetryListener listener) {
        showLayout(R.string.status_layout_error, R.drawable.status_layout_error_ic, listener);
    }

    default void showErrorRetry(StatusLayout.RetryListener listener) {
        showError(listener);
    }

    default void showStatusHint(StatusLayout.RetryListener listener) {
        showError(listener);
    }

    /**
     * Shows a message without an icon.
     */
    default void showStatus(@StringRes int messageId) {
        // Because an int parameter cannot take null, the null arguments select the
        // Drawable/CharSequence overload, so the message is shown with no icon and no retry.
        showLayout(null, getStatusLayout().getContext().getString(messageId), null);
    }

    /**
     * Both ids are resolved against the status layout's context, so the page must be attached
     * before this is called.
     */
    default void showLayout(@StringRes int messageId, @DrawableRes int iconId, StatusLayout.RetryListener listener) {
        Context context = getStatusLayout().getContext();
        showLayout(ContextCompat.getDrawable(context, iconId), context.getString(messageId), listener);
    }

    default void showLayout(Drawable icon, CharSequence message, StatusLayout.RetryListener listener) {
        getStatusLayout().showStatus(icon, message, listener);
    }

    default void showErrorMessage(Drawable icon, CharSequence message, StatusLayout.RetryListener listener) {
        showLayout(icon, message, listener);
    }

    default void showEmptyHint(Drawable icon, CharSequence message, StatusLayout.RetryListener listener) {
        showLayout(icon, message, listener);
    }
}
