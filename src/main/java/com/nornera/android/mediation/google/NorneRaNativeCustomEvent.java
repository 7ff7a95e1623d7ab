/*
 * Serves Google custom event native ads through NativeAdManager. requestNativeAd takes the ad unit
 * id from the server string via Utils.getAdUnitId and refuses requests that want neither content
 * nor unified ads. Otherwise it sends a request tagged with the request agent. A received ad has
 * its icon and main image URLs parsed and, unless only URLs are wanted, downloaded by
 * DownloadDrawablesAsync before a unified or content mapper is built and passed to the listener.
 * The mapper is kept for onDestroy, and failures reach the listener as AdMob error codes.
 */
package com.nornera.android.mediation.google;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.mediation.NativeMediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventNative;
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;
import com.nornera.android.ads.AdError;
import com.nornera.android.ads.nativeads.NativeAdManager;
import com.nornera.android.ads.nativeads.NativeAdResponse;
import com.nornera.android.mediation.google.utils.DownloadDrawablesAsync;
import com.nornera.android.mediation.google.utils.DrawableDownloadListener;
import com.nornera.android.mediation.google.utils.InLocoContentNativeAdMapper;
import com.nornera.android.mediation.google.utils.InLocoUnifiedNativeAdMapper;
import com.nornera.android.mediation.google.utils.NativeAdMapperInterface;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * Implementation of CustomEventNative that connects to In Loco Media
 */
public class NorneRaNativeCustomEvent implements CustomEventNative
{
    
    /**
     * Supplied by subclasses such as the "dfp" variant and forwarded to Utils.createAdRequest with
     * each request.
     */
    private final String requestAgent;
    
    /**
     * Stays null until a download callback creates a mapper, and onDestroy is its only reader.
     */
    private NativeAdMapperInterface nativeAdMapper;
    
    public NorneRaNativeCustomEvent(String requestAgent)
    {
        this.requestAgent = requestAgent;
    }
    
    /**
     * The string parameter holds the server's custom event setting, and Utils reduces it to an ad
     * unit id. Outcomes come back through callbacks after this method returns, except the
     * invalid-request failure, which is reported synchronously.
     */
    @Override
    public void requestNativeAd(final Context context, final CustomEventNativeListener customEventNativeListener,
            String s, final NativeMediationAdRequest mediationAdRequest, Bundle bundle)
    {
        
        // Retrieve the ad unit id set by the server
        String adUnitId = Utils.getAdUnitId(s);
        
        // Retrieve the native ad options
        final NativeAdOptions options = mediationAdRequest.getNativeAdOptions();
        
        // Check if the ad unit supports content or unified ads
        if (!mediationAdRequest.isContentAdRequested() && !mediationAdRequest.isUnifiedNativeAdRequested())
        {
            // Neither format requested means no mapper can represent the ad, so this fails
            // immediately and no network request is made.
            customEventNativeListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        }
        else
        {
            
            // Request the ad
            NativeAdManager.requestAd(context, Utils.createAdRequest(mediationAdRequest, adUnitId, requestAgent), new NativeAdManager.RequestListener() {
                @Override
                public void onAdReceived(final NativeAdResponse response)
                {
                    
                    // Add the In Loco Media image/icon to a map so it can be downloaded
                    HashMap<String, URL> urlMap = new HashMap<String, URL>();
                    // Both URLs are parsed up front, and either one being malformed fails the ad
                    // rather than leaving an image slot empty.
                    try
                    {
                        urlMap.put("icon_key", new URL(response.getIconUrl()));
                        urlMap.put("image_key", new URL(response.getMainImageUrl()));
                    }
                    catch (MalformedURLException e)
                    {
                        Log.d("NorneRa", "Invalid ad response received for In Loco Media Native Ads. Image URLs are invalid");
                        customEventNativeListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
                        // Returning here prevents a download and a second listener notification
                        // after the failure.
                        return;
                    }
                    
                    // Create the download drawable listener
                    DrawableDownloadListener downloadListener = new DrawableDownloadListener() {
                        @Override
                        public void onDownloadSuccess(HashMap<String, Drawable> map)
                        {
                            // When both formats are allowed the unified mapper is chosen. The else
                            // branch therefore means content was the only format requested.
                            if (mediationAdRequest.isUnifiedNativeAdRequested())
                            {
                                InLocoUnifiedNativeAdMapper mapper = new InLocoUnifiedNativeAdMapper(context, response, map);
                                // Kept so that onDestroy can clear the mapper's context.
                                nativeAdMapper = mapper;
                                customEventNativeListener.onAdLoaded(mapper);
                            }
                            else
                            {
                                InLocoContentNativeAdMapper mapper = new InLocoContentNativeAdMapper(context, response, map);
                                nativeAdMapper = mapper;
                                customEventNativeListener.onAdLoaded(mapper);
                            }
                        }
                        
                        @Override
                        public void onDownloadFailure()
                        {
                            // A failed image download fails the ad with an internal-error code.
                            customEventNativeListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
                        }
                    };
                    
                    // A null options object still leads to a download. With URLs-only set, the
                    // empty map makes the mapper's key lookups return null, leaving images with
                    // URLs but no drawables.
                    if (options != null && options.shouldReturnUrlsForImageAssets())
                    {
                        downloadListener.onDownloadSuccess(new HashMap<String, Drawable>());
                    }
                    else
                    {
                        // Download and map the images
                        new DownloadDrawablesAsync(downloadListener).execute(urlMap);
                    }
                }
                
                @Override
                public void onAdError(AdError error)
                {
                    // Ad server errors are translated into AdMob codes by Utils.
                    customEventNativeListener.onAdFailedToLoad(Utils.adErrorToAdMobError(error));
                }
            });
        }
    }
    
    @Override
    public void onDestroy()
    {
        // A null mapper means no ad has loaded yet, so onDestroy then does nothing.
        if (nativeAdMapper != null)
        {
            nativeAdMapper.destroy();
        }
    }
    
    @Override
    public void onPause()
    {
        
    }
    
    @Override
    public void onResume()
    {
        
    }
}
