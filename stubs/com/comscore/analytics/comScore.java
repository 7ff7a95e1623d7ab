// Stand-in for the comScore analytics SDK (not served): counts the time the app is in the foreground, and
// reports it nowhere.
package com.comscore.analytics;

public class comScore {

    private static int foregroundCount;

    public static synchronized void onEnterForeground() {
        foregroundCount++;
    }

    public static synchronized void onExitForeground() {
        if (foregroundCount > 0) foregroundCount--;
    }

    public static synchronized boolean isInForeground() {
        return foregroundCount > 0;
    }
}
