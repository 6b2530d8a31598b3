/*
 * Adds no behaviour of its own: it has only the two-argument constructor used when inflating a
 * layout, and passes everything to AppCompatTextView.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view with an icon beside its text, given in the layout as a compound drawable.
 */
public final class DrawableTextView extends AppCompatTextView {

    public DrawableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
