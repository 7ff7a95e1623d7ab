package com.garritia.tdg.generated.callback;

import androidx.annotation.Nullable;

/**
 * Forwards View clicks to Listener with the fixed sourceId. One binding can route several buttons
 * through a single method and switch on the id.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    final com.garritia.tdg.generated.callback.OnClickListener.Listener mListener;
    final int mSourceId;
    public OnClickListener(@Nullable com.garritia.tdg.generated.callback.OnClickListener.Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View arg0) {
        // mListener is used without a null check, so it must be non-null whenever the view is
        // clicked.
        this.mListener._internalCallbackOnClick(this.mSourceId , arg0);
    }

    // An abstract interface to receive callbacks from android.view.View.OnClickListener#onClick
    public interface Listener {
        // The subclass of the listened object should implement this interface to receive
        // callback events.
        /**
         * @param sourceId The source ID used when creating this android.view.View.OnClickListener.
         * @param arg0 The clicked view.
         * @see android.view.View.OnClickListener#onClick
         */
        public void _internalCallbackOnClick(int sourceId , android.view.View arg0);

    }
}
