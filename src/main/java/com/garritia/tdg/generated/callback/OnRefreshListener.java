package com.garritia.tdg.generated.callback;

import androidx.annotation.Nullable;

/**
 * Adapts SwipeRefreshLayout's refresh callback to Listener. No argument is passed through, so the
 * sourceId alone identifies which refresh fired.
 */
public final class OnRefreshListener implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    final com.garritia.tdg.generated.callback.OnRefreshListener.Listener mListener;
    final int mSourceId;
    public OnRefreshListener(@Nullable com.garritia.tdg.generated.callback.OnRefreshListener.Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    @Override
    public void onRefresh() {
        // mListener is used without a null check, so it must be non-null by the time a refresh is
        // triggered.
        this.mListener._internalCallbackOnRefresh(this.mSourceId );
    }

    // An abstract interface to receive callbacks from androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener#onRefresh
    public interface Listener {
        // The subclass of the listened object should implement this interface to receive
        // callback events.
        /**
         * @param sourceId The source ID used when creating this androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener.
         * @see androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener#onRefresh
         */
        public void _internalCallbackOnRefresh(int sourceId );

    }
}
