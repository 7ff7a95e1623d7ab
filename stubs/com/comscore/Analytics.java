// Stand-in for comScore's newer entry class com.comscore.Analytics (the comScore SDK is not served): a screen
// says when it comes to the foreground and when it leaves it; the count is the one of the older comScore
// stand-in, and nothing is reported.
package com.comscore;

import com.comscore.analytics.comScore;

public final class Analytics {

    private Analytics() {
    }

    public static void notifyEnterForeground() {
        comScore.onEnterForeground();
    }

    public static void notifyExitForeground() {
        comScore.onExitForeground();
    }
}
