/*
 * Builds an ad view for one unit ID and targeting string, starts loading it as soon as the object
 * is constructed, and then shows or hides the view depending on whether the load succeeds. The
 * constructor stores the context, unit and targeting before it builds the view, because the
 * builder reads those fields. Both listener callbacks cast the context to Activity so that
 * visibility changes run on the UI thread, which means the context must be an Activity. Callers
 * take the view from getPublisherAdView and add it to their own layout.
 */
package com.garritia.tdg.activities.viewmodel.home;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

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


    public AdsNativeViewModel(Context context, String unitID, String targeting) {
        mContext = context;
        mUnitID = unitID;
        mTargeting = targeting;
        // This must stay after the three assignments, because setPublisherAdView reads mContext,
        // mUnitID and mTargeting.
        setPublisherAdView();
    }

    private void setPublisherAdView() {
        mPublisherAdView = new PublisherAdView(mContext);
        // The view takes the full width of a LinearLayoutCompat parent, gets its height from its
        // content, and is centered.
        LinearLayoutCompat.LayoutParams lp = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        mPublisherAdView.setLayoutParams(lp);

        mPublisherAdView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                ((Activity) mContext).runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                mPublisherAdView.setVisibility(View.VISIBLE);
                            }
                        }
                );
                Timber.w("onAdLoaded : %s", mUnitID);
            }

            @Override
            public void onAdFailedToLoad(int error) {
                ((Activity) mContext).runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                mPublisherAdView.setVisibility(View.GONE);
                            }
                        }
                );

                // The unit ID is read back from the view, where it holds the same value as mUnitID
                // because it was set before loadAd.
                AdServer.debugAdsFail(mPublisherAdView.getAdUnitId(), error);
            }
        });

        // Size and unit ID are set before loadAd is called, and the request comes from
        // AdServer.setData built on the targeting string.
        mPublisherAdView.setAdSizes(AdSize.FLUID);
        mPublisherAdView.setAdUnitId(mUnitID);
        mPublisherAdView.loadAd(AdServer.setData(mTargeting));
    }

    public PublisherAdView getPublisherAdView() {
        return mPublisherAdView;
    }
}
