// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): the bid servers it knows.
package org.prebid.mobile;

public enum Host { RUBICON, APPNEXUS, CUSTOM }
