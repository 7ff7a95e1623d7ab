// Stand-in for the Prebid Mobile SDK's AdUnit (org.prebid:prebid-mobile-sdk, not served): the demand of one
// slot. With no bid server here, a demand fetch adds no bid to the request and answers at once.
package org.prebid.mobile;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

public abstract class AdUnit {

    public interface OnCompleteListener {
        void onComplete(ResultCode resultCode);
    }

    public enum ResultCode { SUCCESS, NO_BIDS, PREBID_SERVER_ERROR }

    private final String configId;
    private boolean autoRefreshEnabled;

    protected AdUnit(String configId) {
        this.configId = configId;
    }

    public String getConfigId() {
        return configId;
    }

    public boolean isAutoRefreshEnabled() {
        return autoRefreshEnabled;
    }

    public void setAutoRefreshEnabled(boolean enabled) {
        autoRefreshEnabled = enabled;
    }

    public void fetchDemand(AdManagerAdRequest.Builder request, OnCompleteListener listener) {
        listener.onComplete(ResultCode.NO_BIDS);
    }

    /** The older form, for any ad request object. */
    public void fetchDemand(Object request, OnCompleteListener listener) {
        listener.onComplete(ResultCode.NO_BIDS);
    }
}
