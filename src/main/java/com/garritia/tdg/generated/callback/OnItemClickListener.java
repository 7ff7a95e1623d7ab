package com.garritia.tdg.generated.callback;

import androidx.annotation.Nullable;

/**
 * Forwards item clicks, with the clicked item's bitmap, to Listener. Each call is tagged with the
 * sourceId given at construction.
 */
public final class OnItemClickListener implements com.garritia.tdg.view.channel.OnItemClickListener {
    final com.garritia.tdg.generated.callback.OnItemClickListener.Listener mListener;
    final int mSourceId;
    public OnItemClickListener(@Nullable com.garritia.tdg.generated.callback.OnItemClickListener.Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    @Override
    public void onItemClick(android.graphics.Bitmap arg0) {
        // mListener is used without a null check, so it must be non-null by the time an item is
        // clicked.
        this.mListener._internalCallbackOnItemClick(this.mSourceId , arg0);
    }

    // An abstract interface to receive callbacks from {@link OnItemClickListener#onItemClick}
    public interface Listener {
        // The subclass of the listened object should implement this interface to receive
        // callback events.
        /**
         * @param sourceId The source ID used when creating this OnItemClickListener.
         * @param arg0 The bitmap of the clicked item.
         */
        public void _internalCallbackOnItemClick(int sourceId , android.graphics.Bitmap arg0);

    }
}
