/*
 * NativeComponentsConstraintLayout delegate typed to AdChoicesView, whose bindView installs the
 * given view on the NativeAdView through setAdChoicesView.
 */
package com.gardenor.food.ads;

import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class AdChoicesViewBinder extends NativeComponentsConstraintLayout.ViewPropertyDelegate<AdChoicesView> {
    @Override
    public void bindView(NativeAdView $this$set, AdChoicesView value) {
        $this$set.setAdChoicesView(value);
    }
}
