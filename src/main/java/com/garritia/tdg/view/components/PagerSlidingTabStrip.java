/*
 * Draws a row of tabs for a ViewPager's pages inside a horizontal scroll view and keeps it in step
 * with the pager. setViewPager registers a page listener, then builds the tabs through
 * notifyDataSetChanged, which has to be called again whenever the adapter's pages change. The
 * swipe progress that the listener stores drives onDraw, which slides the indicator between two
 * tabs. Page selection drives updateTabStates, which sets the selected state and alpha of each
 * tab.
 */
package com.garritia.tdg.view.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tab row above a ViewPager: one tab a page (its icon when the adapter is an IconTabProvider, else its
 * title), an indicator under the current page that follows the swipe, and a tap on a tab opens its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface IconTabProvider {
        int getPageIconResId(int position);
    }

    /**
     * The scroll view's single child, holding one view per page in page order, so a child's index
     * equals its page position.
     */
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint();
    private final Paint mDividerPaint = new Paint();
    private ViewPager mPager;
    /**
     * Indicator thickness in pixels, drawn along the strip's bottom edge.
     */
    private int mIndicatorHeight = 8;
    private boolean mShouldExpand;
    private boolean mTabSwitch;
    private int mCurrentPosition;
    private float mCurrentOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to the strip's width when the tabs are narrower than it, which
        // the weighted tabs of expand mode need.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this, neither the indicator nor the
        // dividers would be drawn.
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(Color.WHITE);
        // Dividers stay invisible until setDividerColor gives them a color.
        mDividerPaint.setColor(Color.TRANSPARENT);
    }

    public void setIndicatorHeight(int height) {
        mIndicatorHeight = height;
        invalidate();
    }

    public void setDividerColor(int color) {
        mDividerPaint.setColor(color);
        invalidate();
    }

    public void setShouldExpand(boolean shouldExpand) {
        mShouldExpand = shouldExpand;
        // Only tabs built afterwards are affected, since notifyDataSetChanged picks the layout
        // params.
        requestLayout();
    }

    /** With tab switch on, only the current page's tab is drawn fully opaque. */
    public void setTabSwitch(boolean tabSwitch) {
        mTabSwitch = tabSwitch;
        updateTabStates();
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the left page of the two in view, and positionOffset runs from 0 to
                // 1 as the next page slides in.
                mCurrentPosition = position;
                mCurrentOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStates();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The pager needs its adapter before this call, because the tabs are built from the
        // adapter's count.
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        // Requires setViewPager to have run first, since mPager is read here without a check.
        int count = mPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            View tab;
            if (mPager.getAdapter() instanceof IconTabProvider) {
                ImageButton button = new ImageButton(getContext());
                button.setImageResource(((IconTabProvider) mPager.getAdapter()).getPageIconResId(i));
                button.setBackgroundColor(Color.TRANSPARENT);
                tab = button;
            } else {
                TextView text = new TextView(getContext());
                text.setText(mPager.getAdapter().getPageTitle(i));
                text.setGravity(Gravity.CENTER);
                tab = text;
            }
            final int position = i;
            // Each listener captures its own page position, not the loop variable.
            tab.setOnClickListener(v -> mPager.setCurrentItem(position));
            // Zero width with weight 1 splits the strip equally among the tabs; otherwise each tab
            // is as wide as its content.
            LinearLayout.LayoutParams params = mShouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTabsContainer.addView(tab, params);
        }
        // Puts the indicator on the current page before any scroll event arrives.
        mCurrentPosition = mPager.getCurrentItem();
        updateTabStates();
    }

    private void updateTabStates() {
        // Covers setTabSwitch being called before a pager is set.
        if (mPager == null) return;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            View tab = mTabsContainer.getChildAt(i);
            tab.setSelected(i == mPager.getCurrentItem());
            tab.setAlpha(!mTabSwitch || i == mPager.getCurrentItem() ? 1f : 0.6f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTabsContainer.getChildCount();
        // With no tabs there is no child to read the indicator's position from.
        if (count == 0) return;
        int height = getHeight();
        View current = mTabsContainer.getChildAt(mCurrentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        if (mCurrentOffset > 0f && mCurrentPosition < count - 1) {
            View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
            // Interpolates between the current and next tab's edges: at offset 0.25, with a tab
            // from 0 to 100 and the next from 100 to 300, the indicator spans 25 to 150.
            left = mCurrentOffset * next.getLeft() + (1f - mCurrentOffset) * left;
            right = mCurrentOffset * next.getRight() + (1f - mCurrentOffset) * right;
        }
        canvas.drawRect(left, height - mIndicatorHeight, right, height, mIndicatorPaint);
        for (int i = 0; i < count - 1; i++) {
            View tab = mTabsContainer.getChildAt(i);
            // One-pixel lines at each tab's right edge over the middle half of the height, with
            // none after the last tab.
            canvas.drawRect(tab.getRight(), height / 4f, tab.getRight() + 1, height * 3 / 4f, mDividerPaint);
        }
    }
}
