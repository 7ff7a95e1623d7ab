package com.garritia.tdg.view.activities.listeners;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Lets the user remove a row by swiping it sideways: the row follows the finger, and once let go past a
 * third of its width it is handed to the callbacks to be dismissed; short of that it slides back.
 * Touches that don't swipe go on to the touched view as usual.
 */
public class SwipeDismissTouchListener implements View.OnTouchListener {

    public interface DismissCallbacks {
        boolean canDismiss();

        void onDismiss(View view);
    }

    private final View view;
    private final int listId;
    private final DismissCallbacks callbacks;
    private float downX;
    private boolean swiping;

    /**
     * @param view   the row that moves and is dismissed
     * @param listId the id of the list that holds the row
     */
    public SwipeDismissTouchListener(View view, int listId, DismissCallbacks callbacks) {
        this.view = view;
        this.listId = listId;
        this.callbacks = callbacks;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View touched, MotionEvent event) {
        float deltaX = event.getRawX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                swiping = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && Math.abs(deltaX) > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()
                        && callbacks.canDismiss()) {
                    swiping = true;
                    touched.getParent().requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    touched.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                if (swiping) {
                    view.setTranslationX(deltaX);
                    view.setAlpha(Math.max(0f, 1f - Math.abs(deltaX) / view.getWidth()));
                }
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!swiping) {
                    return false;
                }
                swiping = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(deltaX) > view.getWidth() / 3f) {
                    callbacks.onDismiss(view);
                } else {
                    view.animate().translationX(0).alpha(1f);
                }
                return true;
        }
        return false;
    }
}
