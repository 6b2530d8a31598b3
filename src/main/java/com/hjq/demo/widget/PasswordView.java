/*
 * Custom view that draws a bordered six-cell row with dividers and one filled dot per entered
 * character, redrawn whenever the length changes.
 */
package com.hjq.demo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hjq.demo.R;

/**
 * A row of six password cells; the first {@code passwordLength} of them show a dot.
 */
public final class PasswordView extends View {

    private static final int CELL_COUNT = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Expected to be 0 to CELL_COUNT; 0 or less draws no dots.
     */
    private int passwordLength;

    public PasswordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        borderPaint.setColor(ContextCompat.getColor(context, R.color.password_border));
        dotPaint.setColor(ContextCompat.getColor(context, R.color.password_dot));
    }

    /**
     * Shows one dot per entered digit.
     */
    public void setPasswordLength(int length) {
        passwordLength = length;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each cell asks for 44 dp; at density 3 that is 132 px, so the view asks for 792 × 132,
        // which resolveSize fits to the parent's constraints.
        int cellSize = (int) (44 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(cellSize * CELL_COUNT, widthMeasureSpec),
                resolveSize(cellSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke keeps the border inside the view: with a 3 px stroke and a width of 792,
        // an inset of 1.5 gives cells (792 − 3) / 6 = 131.5 px wide.
        float inset = borderPaint.getStrokeWidth() / 2;
        float cellWidth = (getWidth() - inset * 2) / CELL_COUNT;
        float height = getHeight();
        canvas.drawRect(inset, inset, getWidth() - inset, height - inset, borderPaint);
        // Only the five inner dividers are drawn; the rectangle supplies the outer edges.
        for (int i = 1; i < CELL_COUNT; i++) {
            float x = inset + cellWidth * i;
            canvas.drawLine(x, inset, x, height - inset, borderPaint);
        }
        // The dot radius is an eighth of the cell's shorter side, and each dot sits at the center
        // of its cell.
        float radius = Math.min(cellWidth, height) / 8;
        for (int i = 0; i < passwordLength; i++) {
            canvas.drawCircle(inset + cellWidth * i + cellWidth / 2, height / 2, radius, dotPaint);
        }
    }
}
