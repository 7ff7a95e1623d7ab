/*
 * Wraps an ad response for Google's unified native format. The constructor copies the title,
 * description, call to action, rating and highlight text, and builds the icon and one main image
 * from the drawable map using DEFAULT_IMAGE_SCALE. Impressions and clicks go back to the response
 * with the stored context until destroy clears it.
 */
package com.nornera.android.mediation.google.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.nornera.android.ads.nativeads.NativeAdResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InLocoUnifiedNativeAdMapper extends UnifiedNativeAdMapper implements NativeAdMapperInterface
{
    private NativeAdResponse nativeAd;
    
    /**
     * Scale given to both the icon and the main image.
     */
    static final double DEFAULT_IMAGE_SCALE = 1;
    
    private Context context;
    
    public InLocoUnifiedNativeAdMapper(Context context, NativeAdResponse nativeAd, HashMap<String, Drawable> drawableHashMap)
    {
        this.nativeAd = nativeAd;
        this.context = context;
        setHeadline(nativeAd.getTitle());
        setBody(nativeAd.getDescription());
        setCallToAction(nativeAd.getCallToAction());
        // The rating is passed straight through, and the content mapper makes no such call.
        setStarRating(nativeAd.getRating());
        setAdvertiser(nativeAd.getHighlightText());
        // The drawable comes from the "icon_key" entry and is null when the map is empty.
        setIcon(new NorneRaNativeMappedImage(drawableHashMap
                .get("icon_key"), nativeAd.getIconUrl(), DEFAULT_IMAGE_SCALE));
        List<NativeAd.Image> imageList = new ArrayList<NativeAd.Image>();
        imageList.add(new NorneRaNativeMappedImage(drawableHashMap.get("image_key"), nativeAd
                .getMainImageUrl(), DEFAULT_IMAGE_SCALE));
        setImages(imageList);
        setOverrideClickHandling(false);
        setOverrideImpressionRecording(false);
    }
    
    @Override
    public void recordImpression()
    {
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
        // Clearing the context turns later recordImpression and handleClick calls into no-ops.
        context = null;
    }
}
