/*
 * Delegate typed to MediaView, so only a MediaView can be passed on to the NativeAdView's
 * setMediaView.
 */
package com.gardenor.food.ads;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class MediaViewBinder extends NativeComponentsConstraintLayout.ViewPropertyDelegate<MediaView> {
    @Override
    public void bindView(NativeAdView $this$set, MediaView value) {
        $this$set.setMediaView(value);
    }
}
