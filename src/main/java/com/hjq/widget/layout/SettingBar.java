/*
 * Builds a two-cell row in code. The label keeps its own width, while the value view takes all the
 * width that is left and sets its text against the end. Both texts are read from layout attributes
 * once, in the constructor. After that only the value can change, through setRightText and
 * getRightText, which both work on the right view.
 */
package com.hjq.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hjq.widget.R;

/**
 * A settings row: a label on the left ({@code bar_leftText}) and a value on the right, with
 * {@code bar_rightHint} shown while the value is empty.
 */
public final class SettingBar extends LinearLayout {

    private final TextView rightView;

    public SettingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        TextView leftView = new TextView(context);
        rightView = new TextView(context);
        rightView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftView.setTextColor(ContextCompat.getColor(context, R.color.setting_bar_left));
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightView.setTextColor(ContextCompat.getColor(context, R.color.setting_bar_right));

        // An attribute missing from the layout gives null, which leaves that view empty; the array
        // is recycled once both values are read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingBar);
        leftView.setText(array.getText(R.styleable.SettingBar_bar_leftText));
        rightView.setHint(array.getText(R.styleable.SettingBar_bar_rightHint));
        array.recycle();

        // 15dp in pixels, e.g. 30 at a density of 2, used for every margin in the row.
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                getResources().getDisplayMetrics());
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.setMargins(space, space, space, space);
        // Width 0 with weight 1 gives the value view all the space the label leaves.
        LayoutParams rightParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        // There is no left margin because the label's right margin already keeps the two views
        // apart.
        rightParams.setMargins(0, space, space, space);
        addView(leftView, leftParams);
        addView(rightView, rightParams);
    }

    public void setRightText(CharSequence text) {
        rightView.setText(text);
    }

    public CharSequence getRightText() {
        return rightView.getText();
    }
}
