// Stand-in for Google Mobile Ads' PublisherAdRequest (play-services-ads up to 19, not served): the custom
// targeting of an ad request.
package com.google.android.gms.ads.doubleclick;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PublisherAdRequest {

    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Map<String, List<String>> customTargeting;

    private PublisherAdRequest(Map<String, List<String>> customTargeting) {
        this.customTargeting = Collections.unmodifiableMap(customTargeting);
    }

    /** The targeting as the SDK hands it out: each key's values, joined by commas. */
    public Bundle getCustomTargeting() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, List<String>> entry : customTargeting.entrySet()) {
            bundle.putString(entry.getKey(), String.join(",", entry.getValue()));
        }
        return bundle;
    }

    public static final class Builder {

        private final Map<String, List<String>> customTargeting = new LinkedHashMap<>();

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.put(key, Collections.singletonList(value));
            return this;
        }

        public Builder addCustomTargeting(String key, List<String> values) {
            customTargeting.put(key, new ArrayList<>(values));
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(new LinkedHashMap<>(customTargeting));
        }
    }
}
