/*
 * Holds the checked flag and draws it in onDraw. Every change goes through setChecked, whether it
 * comes from toggle, a click or a caller. setChecked redraws and calls the listener only when the
 * value really changes. The colours are read from resources on every draw.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hjq.widget.R;

/**
 * An on/off switch: a rounded track with a round thumb at its left (off) or right (on) end. A tap
 * toggles it and tells the listener.
 */
public final class SwitchButton extends View implements Checkable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean checked;

    @Nullable
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnCheckedChangeListener(@Nullable OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same value again does nothing: there is no redraw and no listener call.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        // The switch is toggled before super.performClick, so a click listener already sees the
        // new state.
        toggle();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 48×28dp, e.g. 144×84px at density 3. resolveSize keeps an exact size from the
        // parent and caps the request at an at-most limit.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // Half the height gives the track fully rounded ends and is also the distance of the
        // thumb's centre from either end.
        float radius = height / 2;

        paint.setColor(ContextCompat.getColor(getContext(),
                checked ? R.color.switch_track_on : R.color.switch_track_off));
        canvas.drawRoundRect(0, 0, width, height, radius, radius, paint);

        // The thumb radius is radius minus a tenth of the height. For height 84: radius 42, thumb
        // radius 33.6, centred at x = 42 when off or width − 42 when on.
        float inset = height / 10;
        paint.setColor(ContextCompat.getColor(getContext(), R.color.switch_thumb));
        canvas.drawCircle(checked ? width - radius : radius, radius, radius - inset, paint);
    }

    /**
     * Told of every change of the checked state.
     */
    public interface OnCheckedChangeListener {

        void onCheckedChanged(SwitchButton button, boolean checked);
    }
}
