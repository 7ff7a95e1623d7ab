// Stand-in for the Prebid Mobile SDK's AdViewUtils (not served; see ../AdUnit.java): finds the size of a Prebid
// creative in a loaded ad view. No bid is ever won here, so no ad view holds a Prebid creative.
package org.prebid.mobile.addendum;

import android.view.View;

public final class AdViewUtils {

    public interface PbFindSizeListener {
        void success(int width, int height);

        void failure(PbFindSizeError error);
    }

    public static void findPrebidCreativeSize(View adView, PbFindSizeListener listener) {
        listener.failure(new PbFindSizeError("No Prebid creative in the ad view"));
    }
}
