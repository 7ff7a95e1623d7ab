// Stand-in for the Prebid Mobile SDK's InterstitialAdUnit (not served).
package org.prebid.mobile;

public class InterstitialAdUnit extends AdUnit {

    public InterstitialAdUnit(String configId) {
        super(configId);
    }
}
