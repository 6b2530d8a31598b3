/*
 * onDraw paints a filled band from the top-left corner to the bottom-right corner, then draws the
 * view's text rotated about the centre of the band's middle line. It never calls super.onDraw, so
 * the normal text layout is not drawn. The text colour, size and typeface are copied into
 * textPaint on every draw, so they follow the view's current settings.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.hjq.widget.R;

/**
 * A corner ribbon: draws its text turned 45 degrees in a coloured band across its top-right
 * corner, in the view's text colour and size.
 */
public final class SlantedTextView extends AppCompatTextView {

    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path bandPath = new Path();

    public SlantedTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bandPaint.setColor(ContextCompat.getColor(context, R.color.slanted_band));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // The band runs from the top edge to the right edge, between the diagonal and a parallel
        // line "offset" closer to the top-right corner.
        float offset = getTextSize() * 1.6f * (float) Math.sqrt(2);

        // The √2 factor makes the band 1.6 text sizes thick, measured across it: text size 20
        // gives offset ≈ 45.3 and a 32-pixel band. The same Path object is reused on every draw,
        // so it is reset first.
        bandPath.reset();
        bandPath.moveTo(0, 0);
        bandPath.lineTo(offset, 0);
        bandPath.lineTo(width, height - offset);
        bandPath.lineTo(width, height);
        bandPath.close();
        canvas.drawPath(bandPath, bandPaint);

        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextSize(getTextSize());
        textPaint.setTypeface(getTypeface());
        // Centre of the band's middle line.
        float centerX = (offset / 2 + width) / 2;
        // For a 100×100 view with offset 45.3, centerX ≈ 61.3 and centerY ≈ 38.7.
        float centerY = (height - offset / 2) / 2;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // ascent is negative, so this moves the baseline down by half the glyph height and centres
        // the text vertically on centerY.
        float baseline = centerY - (metrics.ascent + metrics.descent) / 2;

        canvas.save();
        // A positive angle turns clockwise, which lines the text up with the band when the view is
        // square.
        canvas.rotate(45, centerX, centerY);
        canvas.drawText(getText().toString(), centerX, baseline, textPaint);
        canvas.restore();
    }
}
