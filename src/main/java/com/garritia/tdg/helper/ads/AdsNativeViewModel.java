/*
 * Creates an ad view for one unit id and immediately starts loading it through AdHelper as a
 * NATIVE banner with the given targeting string. Callers then take the view from
 * getPublisherAdView and place it in their own layout.
 */
package com.garritia.tdg.helper.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class AdsNativeViewModel {

    private PublisherAdView mPublisherAdView;
    private AdHelper mAdHelper;
    private String mTargeting;
    private String mUnitID;


    public AdsNativeViewModel(AdHelper adHelper,Context context, String mUnitID, String targeting) {
        this.mAdHelper = adHelper;
        this.mUnitID = mUnitID;
        this.mTargeting = targeting;
        // This call must come after the fields are set, since it reads mUnitID and mTargeting.
        this.setPublisherAdView(context);
    }

    private void setPublisherAdView(Context context){

        mPublisherAdView = new PublisherAdView(context);
        // The ad fills the parent's width, takes its content's height, and is centered.
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        mPublisherAdView.setLayoutParams(params);
        // The unit id is applied before loadBanner is called.
        mPublisherAdView.setAdUnitId(mUnitID);
        mAdHelper.loadBanner(mPublisherAdView, BannerType.NATIVE,mTargeting);
    }

    /**
     * The returned view may still be loading its ad.
     */
    public PublisherAdView getPublisherAdView() {
        return mPublisherAdView;
    }
}
