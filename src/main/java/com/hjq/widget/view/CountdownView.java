/*
 * start saves the current text, disables the view and calls run. run shows the seconds left and
 * posts itself again a second later, until the count reaches zero. Then it puts the saved text
 * back and enables the view.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.widget.R;

/**
 * A text view that, once started, counts down the seconds in its text and stays disabled until
 * the count ends; then its own text comes back.
 */
public final class CountdownView extends AppCompatTextView implements Runnable {

    private static final int TOTAL_SECONDS = 60;

    /** The text shown before the countdown, put back at its end. */
    private CharSequence originalText;

    private int secondsLeft;

    public CountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts the countdown from {@link #TOTAL_SECONDS}.
     */
    public void start() {
        originalText = getText();
        secondsLeft = TOTAL_SECONDS;
        setEnabled(false);
        run();
    }

    @Override
    public void run() {
        // Starting from 60, the text shows 60, 59, … 1, and this branch ends the count on the 61st
        // call, about 60 seconds after start.
        if (secondsLeft == 0) {
            setText(originalText);
            setEnabled(true);
            return;
        }
        setText(getResources().getString(R.string.countdown_format, secondsLeft));
        secondsLeft--;
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending tick so nothing runs on a view that is no longer shown.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
