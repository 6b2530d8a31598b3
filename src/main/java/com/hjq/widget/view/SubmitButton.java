/*
 * showSucceed and showError both go through showState. showState saves the normal text, background
 * tint and enabled state only when nothing is saved yet, then applies the state's text and colour
 * and disables the button. reset puts the saved look back and clears normalText, which marks that
 * nothing is saved. showError also posts resetAction, so the failed state ends by itself.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.hjq.widget.R;

/**
 * A submit button that can show a succeeded or a failed state (its own text, its background tinted
 * in the state's colour, not clickable) and go back to its normal look.
 */
public final class SubmitButton extends AppCompatButton {

    /**
     * One shared Runnable, so removeCallbacks finds the same instance that postDelayed queued.
     */
    private final Runnable resetAction = this::reset;

    /** The normal look, saved when a state is first shown; null while the button looks normal. */
    private CharSequence normalText;
    private ColorStateList normalTint;
    private boolean normalEnabled;

    public SubmitButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void showSucceed() {
        showState(R.string.submit_succeed, R.color.submit_succeed);
    }

    /**
     * Shows the failed state and goes back to normal after the given time.
     */
    public void showError(long delayMillis) {
        showState(R.string.submit_error, R.color.submit_error);
        postDelayed(resetAction, delayMillis);
    }

    public void reset() {
        // Cancels a pending timed reset; when nothing is saved, it stops here.
        removeCallbacks(resetAction);
        if (normalText == null) {
            return;
        }
        setText(normalText);
        setSupportBackgroundTintList(normalTint);
        setEnabled(normalEnabled);
        normalText = null;
    }

    private void showState(@StringRes int textId, @ColorRes int colorId) {
        // Stops the reset from an earlier showError from undoing this new state.
        removeCallbacks(resetAction);
        // When two states are shown in a row, the first save is kept, so reset still goes back to
        // the normal look and not to the earlier state.
        if (normalText == null) {
            normalText = getText();
            normalTint = getSupportBackgroundTintList();
            normalEnabled = isEnabled();
        }
        setText(textId);
        setSupportBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorId)));
        setEnabled(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(resetAction);
        super.onDetachedFromWindow();
    }
}
