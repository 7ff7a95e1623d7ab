/*
 * Delegate whose bindView hands the given View to setCallToActionView on the target NativeAdView.
 */
package com.gardenor.food.ads;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class CallToActionViewBinder extends NativeComponentsConstraintLayout.ViewPropertyDelegate<View> {
    @Override
    public void bindView(NativeAdView $this$set, View value) {
        $this$set.setCallToActionView(value);
    }
}
