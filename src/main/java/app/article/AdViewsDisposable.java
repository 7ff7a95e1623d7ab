/*
 * On dispose, destroys each DfpBannerContainer2 among the values of banners. The values are read
 * at disposal time, so banners added earlier are included.
 */
package app.article;

import java.util.Iterator;

import com.gardenor.food.ads.DfpBannerContainer2;

import n0.v0_2;

public final class AdViewsDisposable implements v0_2 {

	public final mz.e_2 banners;

	public AdViewsDisposable(mz.e_2 banners) {
		this.banners = banners;
	}

	@Override
	public final void dispose() {
		Iterator it = ((mz.a_2) this.banners.values()).iterator();
		while (it.hasNext()) {
			((DfpBannerContainer2) it.next()).destroy();
		}
	}
}
