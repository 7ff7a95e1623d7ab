/*
 * Ties an ad view target to the adapter that recycles it; release hands the view back to that
 * adapter.
 */
package ads.compose;

import android.view.View;

import adapters.ViewAdapter;

import handles.TargetHandle;

public final class AdViewHandle extends TargetHandle<View> {

    public final ViewAdapter<?, ?> adapter;

    public AdViewHandle(View view, boolean attached, ViewAdapter<?, ?> adapter) {
        super(view, attached);
        this.adapter = adapter;
    }

    @Override
    public final void release(View view) {
        adapter.recycle(view);
    }
}
