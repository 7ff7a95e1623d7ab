/*
 * Delegate whose bindView registers the given View as the NativeAdView's image view through
 * setImageView.
 */
package com.gardenor.food.ads;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class ImageViewBinder extends NativeComponentsConstraintLayout.ViewPropertyDelegate<View> {
    @Override
    public void bindView(NativeAdView $this$set, View value) {
        $this$set.setImageView(value);
    }
}
