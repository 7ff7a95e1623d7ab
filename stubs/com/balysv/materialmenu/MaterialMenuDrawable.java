// Stand-in for com.balysv:material-menu (not served): the toolbar's menu icon that turns from a burger into an
// arrow. Draws the three bars of the burger, the arrow, or a shape between them for a transformation offset.
package com.balysv.materialmenu;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class MaterialMenuDrawable extends Drawable {

    public enum IconState {
        BURGER, ARROW, X, CHECK
    }

    public enum AnimationState {
        BURGER_ARROW, BURGER_X, ARROW_X, ARROW_CHECK, BURGER_CHECK, X_CHECK
    }

    public enum Stroke {
        REGULAR(3), THIN(2), EXTRA_THIN(1);

        final int dip;

        Stroke(int dip) {
            this.dip = dip;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private IconState state = IconState.BURGER;
    /** 0 is the burger, 1 the arrow, 2 the burger again (the way back from the arrow). */
    private float offset;

    public MaterialMenuDrawable(int color, Stroke stroke, float density) {
        paint.setColor(color);
        paint.setStrokeWidth(stroke.dip * density);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        size = (int) (24 * density);
    }

    public IconState getIconState() {
        return state;
    }

    public void setIconState(IconState state) {
        this.state = state;
        offset = state == IconState.ARROW ? 1f : 0f;
        invalidateSelf();
    }

    public void setTransformationOffset(AnimationState animationState, float value) {
        offset = value;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void draw(Canvas canvas) {
        float ratio = offset <= 1f ? offset : 2f - offset;
        float w = getBounds().width();
        float h = getBounds().height();
        float left = getBounds().left + w * 0.15f;
        float right = getBounds().left + w * 0.85f;
        float top = getBounds().top + h * 0.3f;
        float mid = getBounds().top + h * 0.5f;
        float bottom = getBounds().top + h * 0.7f;
        float tip = left + (right - left) * 0.45f;
        // Middle bar; the outer bars fold from flat towards the arrow's head as the ratio grows.
        canvas.drawLine(left, mid, right, mid, paint);
        canvas.drawLine(left, top, right - (right - tip) * ratio, top, paint);
        canvas.drawLine(left, bottom, right - (right - tip) * ratio, bottom, paint);
        if (ratio > 0f) {
            canvas.drawLine(left, mid, left + (tip - left) * ratio, mid - (mid - top) * ratio, paint);
            canvas.drawLine(left, mid, left + (tip - left) * ratio, mid + (bottom - mid) * ratio, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
