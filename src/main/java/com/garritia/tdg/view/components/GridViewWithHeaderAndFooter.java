package com.garritia.tdg.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.garritia.tdg.view.activities.adapters.PhotosGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid with header views above its cells and footer views below them, each as wide as the whole grid,
 * as a ListView has. The grid's adapter is handed back wrapped in a HeaderViewGridAdapter, which also
 * passes the photo list calls on to the adapter it wraps.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private HeaderViewGridAdapter wrapper;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        headers.add(new FullWidthLayout(view));
        changed();
    }

    public void addFooterView(View view) {
        footers.add(new FullWidthLayout(view));
        changed();
    }

    public void removeFooterView(View view) {
        for (int i = 0; i < footers.size(); i++) {
            if (((ViewGroup) footers.get(i)).getChildAt(0) == view) {
                footers.remove(i);
                changed();
                return;
            }
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        wrapper = new HeaderViewGridAdapter(adapter);
        super.setAdapter(wrapper);
    }

    private void changed() {
        if (wrapper != null) wrapper.notifyDataSetChanged();
    }

    private int columns() {
        return Math.max(1, getNumColumns());
    }

    /**
     * Each header and footer takes a whole row: its own cell, then empty cells to the row's end. The cells
     * of the wrapped adapter lie between them, their last row filled up with empty cells.
     */
    public class HeaderViewGridAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        HeaderViewGridAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        public void addAll(List<String> items) {
            ((PhotosGridAdapter) adapter).addAll(items);
        }

        public List<String> getItems() {
            return ((PhotosGridAdapter) adapter).getItems();
        }

        public int getItemsCount() {
            return adapter.getCount();
        }

        private int itemCells() {
            int count = adapter.getCount();
            return (count + columns() - 1) / columns() * columns();
        }

        @Override
        public int getCount() {
            return (headers.size() + footers.size()) * columns() + itemCells();
        }

        @Override
        public Object getItem(int position) {
            int item = position - headers.size() * columns();
            return item >= 0 && item < adapter.getCount() ? adapter.getItem(item) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            return getItem(position) != null;
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int item = position - headers.size() * columns();
            return item >= 0 && item < adapter.getCount() ? adapter.getItemViewType(item) : IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int headerCells = headers.size() * columns();
            if (position < headerCells) {
                return position % columns() == 0 ? headers.get(position / columns()) : spacer(headers.get(position / columns()));
            }
            int item = position - headerCells;
            if (item < adapter.getCount()) {
                return adapter.getView(item, convertView, parent);
            }
            if (item < itemCells()) {
                return spacer(null);
            }
            int footer = (item - itemCells()) / columns();
            return (item - itemCells()) % columns() == 0 ? footers.get(footer) : spacer(footers.get(footer));
        }

        /** An empty cell as high as the row's header or footer (or as high as a photo cell when null). */
        private View spacer(final View rowView) {
            View spacer = new View(getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    int height = 0;
                    if (rowView != null) {
                        height = rowView.getMeasuredHeight();
                    } else if (getParent() instanceof ViewGroup) {
                        // The cell before this one in the row is a photo cell or a filler as high as one.
                        ViewGroup grid = (ViewGroup) getParent();
                        int index = grid.indexOfChild(this);
                        height = index > 0 ? grid.getChildAt(index - 1).getMeasuredHeight() : 0;
                    }
                    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
                }
            };
            spacer.setVisibility(INVISIBLE);
            return spacer;
        }
    }

    /** Lays its view out across the whole grid, however narrow the cell it stands in. */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(View view) {
            super(view.getContext());
            addView(view);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft() - GridViewWithHeaderAndFooter.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }
}
