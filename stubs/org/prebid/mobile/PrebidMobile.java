// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): it lets the app's
// ad code run; it keeps its settings and asks no bid server.
package org.prebid.mobile;

public class PrebidMobile {
    private static String accountId = "";
    private static Host host = Host.CUSTOM;
    private static int timeoutMillis = 2000;
    private static volatile boolean initialized;

    public static void setPrebidServerAccountId(String id) { accountId = id; }

    public static String getPrebidServerAccountId() { return accountId; }

    public static void setPrebidServerHost(Host serverHost) { host = serverHost; }

    public static void setTimeoutMillis(int timeout) { timeoutMillis = timeout; }

    public static boolean isSdkInitialized() { return initialized; }

    /** Called by the stand-in SdkInitializer once the SDK has started. */
    public static void markInitialized() { initialized = true; }
}
