/*
 * Pairs a Campaign with an optional ad view. When a unit ID is given, it builds the view, takes
 * its sizes from AdServer.getAdSizes(3), and starts loading it with the targeting string. When the
 * unit ID is null, no view is created and getPublisherAdView returns null. The load callbacks show
 * or hide the view on the UI thread by casting the context to Activity, so the context must be an
 * Activity. The campaign is only stored and returned.
 */
package com.garritia.tdg.view.activities.viewmodel.home;

import android.app.Activity;
import android.content.Context;
import androidx.appcompat.widget.LinearLayoutCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.garritia.tdg.helper.AdServer;
import com.garritia.tdg.data.models.Campaign;

import timber.log.Timber;

public class AdsSeloViewModel {
    private Context mContext;
    private Campaign mCampaign;
    private PublisherAdView mPublisherAdView;
    private String mTargeting;


    public AdsSeloViewModel(Context context, String targeting, Campaign mCampaign, String unitId) {
        this.mContext = context;
        this.mCampaign = mCampaign;
        this.mTargeting = targeting;
        // A null unitId skips creating the view entirely, so callers must check getPublisherAdView
        // for null.
        setPublisherAdView(unitId);
    }

    /**
     * unitID is final so that the anonymous listener can capture it for the load log.
     */
    private void setPublisherAdView(final String unitID) {
        if (unitID != null) {
            mPublisherAdView = new PublisherAdView(mContext);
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
                    Timber.w("onAdLoaded : %s", unitID);
                }

                // Setting the view to GONE means a failed ad takes up no layout space.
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

                    // The unit ID is read back from the view, where it matches unitID because it
                    // was set before loadAd.
                    AdServer.debugAdsFail(mPublisherAdView.getAdUnitId(), error);
                }
            });

            // The sizes and the unit ID must both be set before loadAd below.
            mPublisherAdView.setAdSizes(AdServer.getAdSizes(3));
            mPublisherAdView.setAdUnitId(unitID);
            mPublisherAdView.loadAd(AdServer.setData(mTargeting));
        }
    }

    public PublisherAdView getPublisherAdView() {
        return mPublisherAdView;
    }

    /**
     * Returns the campaign passed to the constructor, which is null if null was passed.
     */
    public Campaign getCampaign() {return mCampaign;}
}
