/*
 * Initializes each IMA ads manager once the loader reports it loaded, applying rendering settings
 * before any ad plays.
 */
package app.player3;

import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.BaseManager;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;

public final class ImaAdsLoadedListener implements AdsLoader.AdsLoadedListener {
    @Override // com.google.ads.interactivemedia.v3.api.AdsLoader.AdsLoadedListener
    public final void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
        AdsManagerLoadedEvent event = adsManagerLoadedEvent;
        BaseManager adsManager = event.getAdsManager();
        AdsRenderingSettings createAdsRenderingSettings = ImaSdkFactory.getInstance().createAdsRenderingSettings();
        // The IMA SDK reads this value in milliseconds, so an ad media file that takes longer than
        // 10 seconds to load times out.
        createAdsRenderingSettings.setLoadVideoTimeout(10000);
        createAdsRenderingSettings.setEnablePreloading(true);
        // The settings take effect only through init, so they must be fully configured before this
        // call.
        adsManager.init(createAdsRenderingSettings);
    }
}
