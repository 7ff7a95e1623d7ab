/*
 * Builds a fluid-size ad view for one ad unit and starts loading it as soon as the object is
 * constructed, so callers only need getPublisherAdView to place it in a layout. The listener shows
 * the view when an ad arrives and hides it on failure. Both changes are posted to the UI thread of
 * the context, which therefore must be an Activity.
 */
package com.garritia.tdg.view.activities.viewmodel.home;

import android.app.Activity;
import android.content.Context;
import androidx.appcompat.widget.LinearLayoutCompat;
import android.view.Gravity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.garritia.tdg.helper.AdServer;

import timber.log.Timber;

public class AdsNativeViewModel {
    private Context mContext;
    private PublisherAdView mPublisherAdView;
    private String mUnitID;
    private String mTargeting;

    public AdsNativeViewModel(Context mContext, String mUnitID, String mTargeting) {
        this.mContext = mContext;
        this.mUnitID = mUnitID;
        this.mTargeting = mTargeting;
        // The ad request goes out during construction, so loading has already begun by the time a
        // caller gets the view.
        setPublisherAdView();
    }

    private void setPublisherAdView() {
        this.mPublisherAdView = new PublisherAdView(this.mContext);
        // Full width with wrap-content height lets the fluid ad size itself vertically to fit its
        // content.
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        this.mPublisherAdView.setLayoutParams(layoutParams);
        this.mPublisherAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ((Activity) mContext).runOnUiThread(() -> mPublisherAdView.setVisibility(View.VISIBLE));
                Timber.w("onAdLoaded : %s",mUnitID);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                ((Activity) mContext).runOnUiThread(() -> mPublisherAdView.setVisibility(View.GONE));
                AdServer.debugAdsFail(mPublisherAdView.getAdUnitId(), errorCode);
            }
        });
        // The listener is attached before loadAd, so the first load result reaches it.
        this.mPublisherAdView.setAdSizes(AdSize.FLUID);
        this.mPublisherAdView.setAdUnitId(mUnitID);
        this.mPublisherAdView.loadAd(AdServer.setData(mTargeting, mContext, AdServer.BannerType.NATIVE));
    }

    public PublisherAdView getPublisherAdView() {
        return mPublisherAdView;
    }
}
