package com.garritia.tdg.generated.callback;

import androidx.annotation.Nullable;

/**
 * Adapts the channel category callback to Listener and tags every call with the sourceId given at
 * construction. One Listener can then tell apart several callbacks it owns.
 */
public final class OnCategorySelectedListener implements com.garritia.tdg.view.channel.OnCategorySelectedListener {
    final com.garritia.tdg.generated.callback.OnCategorySelectedListener.Listener mListener;
    final int mSourceId;
    public OnCategorySelectedListener(@Nullable com.garritia.tdg.generated.callback.OnCategorySelectedListener.Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    @Override
    public void onCategorySelected(com.garritia.tdg.data.models.RecipeCategory arg0) {
        // mListener is used without a null check, so it must be non-null by the time a category is
        // selected.
        this.mListener._internalCallbackOnCategorySelected(this.mSourceId , arg0);
    }

    // An abstract interface to receive callbacks from {@link OnCategorySelectedListener#onCategorySelected}
    public interface Listener {
        // The subclass of the listened object should implement this interface to receive
        // callback events.
        /**
         * @param sourceId The source ID used when creating this OnCategorySelectedListener.
         * @param arg0 The selected category.
         */
        public void _internalCallbackOnCategorySelected(int sourceId , com.garritia.tdg.data.models.RecipeCategory arg0);

    }
}
