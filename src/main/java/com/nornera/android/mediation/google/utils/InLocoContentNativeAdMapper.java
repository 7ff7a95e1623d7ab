/*
 * Copies an ad response's text fields and pre-downloaded drawables into Google's content ad format
 * once, in the constructor. Impressions and clicks are then forwarded back to the response using
 * the stored context. The icon becomes the logo and the main image becomes the only list entry,
 * both looked up under the "icon_key" and "image_key" keys the adapters fill. After destroy clears
 * the context, impression and click calls do nothing.
 */
package com.nornera.android.mediation.google.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.mediation.NativeContentAdMapper;
import com.nornera.android.ads.nativeads.NativeAdResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Wraps an In Loco Media's native ad in an object usable by the native ad mediation interface
 */
public class InLocoContentNativeAdMapper extends NativeContentAdMapper implements NativeAdMapperInterface
{
    private NativeAdResponse nativeAd;
    
    private Context context;
    
    /**
     * Constructor to create the InLocoContentNativeAdMapper
     * The mediation images must be already downloaded into the hashMap
     */
    public InLocoContentNativeAdMapper(Context context, NativeAdResponse nativeAd, HashMap<String, Drawable> drawableHashMap)
    {
        this.nativeAd = nativeAd;
        this.context = context;
        setHeadline(nativeAd.getTitle());
        setBody(nativeAd.getDescription());
        setCallToAction(nativeAd.getCallToAction());
        // The highlight text fills the advertiser slot, and unlike the unified mapper no rating is
        // set.
        setAdvertiser(nativeAd.getHighlightText());
        // The drawable is null when the map is empty, as in the URLs-only case, and the URL and a
        // scale of 1.0 are passed either way.
        setLogo(new NorneRaNativeMappedImage(drawableHashMap
                .get("icon_key"), nativeAd.getIconUrl(), 1.0));
        List<NativeAd.Image> imageList = new ArrayList<NativeAd.Image>();
        imageList.add(new NorneRaNativeMappedImage(drawableHashMap.get("image_key"), nativeAd
                .getMainImageUrl(), 1.0));
        setImages(imageList);
        setOverrideClickHandling(false);
        setOverrideImpressionRecording(false);
    }
    
    @Override
    public void recordImpression()
    {
        // The context is null after destroy, so any impression reported afterwards is dropped.
        if(context != null){
            nativeAd.registerImpression(context);
        }
    }
    
    @Override
    public void handleClick(View view)
    {
        if(context!=null)
            nativeAd.performClick(context);
    }

    @Override
    public void destroy()
    {
        // Only the context is released; the response stays referenced, and both forwarding methods
        // check the context first.
        context = null;
    }
}
