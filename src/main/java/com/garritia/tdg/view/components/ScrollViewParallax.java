/*
 * Extends ScrollView only to pass each change of its scroll position, with the new and old
 * offsets, to one listener set from outside.
 */
package com.garritia.tdg.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll to a listener, so a screen can fade its bar and move its header.
 */
public class ScrollViewParallax extends ScrollView {

    public interface OnScrollViewListener {
        void onScrollChanged(ScrollViewParallax view, int l, int t, int oldl, int oldt);
    }

    /**
     * Holds at most one listener: setting another replaces it, and null stops the reports.
     */
    private OnScrollViewListener mOnScrollViewListener;

    public ScrollViewParallax(Context context) {
        super(context);
    }

    public ScrollViewParallax(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewParallax(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollViewListener(OnScrollViewListener listener) {
        mOnScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollViewListener != null) {
            // t and oldt are the new and previous vertical offsets, so t minus oldt is the
            // distance just scrolled, positive when the content moves up.
            mOnScrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
