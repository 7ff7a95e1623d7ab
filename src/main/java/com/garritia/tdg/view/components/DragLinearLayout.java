/*
 * Lets a user reorder the rows of a vertical LinearLayout by dragging a handle. addDragView adds a
 * row and puts a touch listener on its handle. That listener moves the row with the finger through
 * translationY and calls swapWithNeighbour on each move, which reorders the children when the
 * row's middle crosses a neighbour's middle. An enclosing ScrollView, if one is set, is kept from
 * intercepting the gesture while a drag lasts.
 */
package com.garritia.tdg.view.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A vertical list whose rows the user reorders by dragging each row's handle: the row follows the finger
 * and trades places with a neighbour once it passes the neighbour's middle. When a drag that moved a row
 * ends, the swap listener is told.
 */
public class DragLinearLayout extends LinearLayout {

    public interface OnSwapOver {
        void onOver();
    }

    private ScrollView containerScrollView;
    private OnSwapOver onSwapOver;

    public DragLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public DragLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setContainerScrollView(ScrollView scrollView) {
        containerScrollView = scrollView;
    }

    public void setOnListSwapOver(OnSwapOver onSwapOver) {
        this.onSwapOver = onSwapOver;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void addDragView(final View child, View dragHandle) {
        addView(child);
        dragHandle.setOnTouchListener(new OnTouchListener() {
            // Screen-relative Y of the previous event; raw coordinates don't change when the row,
            // and the handle with it, is translated.
            private float lastY;
            // True once this drag has changed the order at least once; it is reset on each
            // ACTION_DOWN so that a drag with no swap doesn't notify.
            private boolean swapped;

            @Override
            public boolean onTouch(View handle, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = event.getRawY();
                        swapped = false;
                        if (containerScrollView != null) {
                            // Stops the ScrollView from taking the gesture over as a scroll while
                            // the row is being dragged.
                            containerScrollView.requestDisallowInterceptTouchEvent(true);
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Adds the finger's movement since the last event to the row's offset; for
                        // example, offset 10 with the finger going from 300 to 320 gives offset
                        // 30.
                        child.setTranslationY(child.getTranslationY() + event.getRawY() - lastY);
                        lastY = event.getRawY();
                        swapped |= swapWithNeighbour(child);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // The row drops into its slot, which after any swaps is its new index.
                        child.setTranslationY(0);
                        if (containerScrollView != null) {
                            containerScrollView.requestDisallowInterceptTouchEvent(false);
                        }
                        if (swapped && onSwapOver != null) {
                            onSwapOver.onOver();
                        }
                        return true;
                }
                // Any other action, such as a second pointer, is left unhandled.
                return false;
            }
        });
    }

    public void removeDragView(View child) {
        removeView(child);
    }

    /**
     * Moves the dragged row one place up or down once its middle has passed the middle of the row beside it,
     * keeping it under the finger.
     */
    private boolean swapWithNeighbour(View child) {
        int index = indexOfChild(child);
        // The row's current visual middle: its layout top plus the drag offset plus half its
        // height.
        float middle = child.getTop() + child.getTranslationY() + child.getHeight() / 2f;
        int target = -1;
        if (index > 0) {
            View above = getChildAt(index - 1);
            if (middle < above.getTop() + above.getHeight() / 2f) target = index - 1;
        }
        // Below is checked only when the row has not already passed the middle of the row above.
        if (target < 0 && index < getChildCount() - 1) {
            View below = getChildAt(index + 1);
            if (middle > below.getTop() + below.getHeight() / 2f) target = index + 1;
        }
        if (target < 0) {
            return false;
        }
        View neighbour = getChildAt(target);
        // After the swap the row's layout slot moves by the neighbour's height, so the offset is
        // reduced by that amount to keep the row under the finger; dragging down past a 100-pixel
        // neighbour with offset 120 leaves offset 20.
        float shift = target < index ? -neighbour.getHeight() : neighbour.getHeight();
        removeViewAt(index);
        addView(child, target);
        child.setTranslationY(child.getTranslationY() - shift);
        return true;
    }
}
