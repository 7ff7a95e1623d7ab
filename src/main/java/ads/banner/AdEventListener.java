package ads.banner;

import android.view.View;

import com.google.android.gms.ads.admanager.AdManagerAdView;

/**
 * Callbacks for a banner ad view: view changes, load results, slot events, readiness and release.
 */
public interface AdEventListener {

	void onViewChanged(View view);

	void onLoadResult(AdManagerAdView adView, ads.load.AdLoadResult adLoadResult);

	void onSlotEvent(AdManagerAdView adView, String slotIdentifier, String description);

	void onAdReleased(AdManagerAdView adView);

	void onAdReady(AdManagerAdView adView);

}
