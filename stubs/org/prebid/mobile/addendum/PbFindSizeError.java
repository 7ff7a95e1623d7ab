// Stand-in for the Prebid Mobile SDK (not served; see AdViewUtils.java): why a creative's size was not found.
package org.prebid.mobile.addendum;

public final class PbFindSizeError {

    private final String description;

    public PbFindSizeError(String description) {
        this.description = description;
    }

}
