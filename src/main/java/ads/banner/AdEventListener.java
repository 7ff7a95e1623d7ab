package ads.banner;

import android.view.View;

import com.google.android.gms.ads.admanager.AdManagerAdView;

/**
 * Callbacks for a banner ad view: its ad loaded, an app event it sent, opened and closed, and its view rendered.
 */
public interface AdEventListener {

	void onAdLoaded(AdManagerAdView adView, ads.result.AdLoadResult adLoadResult);

	void onAppEvent(AdManagerAdView adView, String name, String info);

	void onAdOpened(AdManagerAdView adView);

	void onAdClosed(AdManagerAdView adView);

	void onAdViewRendered(View view);

}
