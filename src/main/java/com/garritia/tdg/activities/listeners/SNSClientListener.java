/*
 * Reports changes to push-notification subscriptions as analytics events, "enabled" on subscribe
 * and "disabled" on unsubscribe.
 */
package com.garritia.tdg.activities.listeners;

import com.garritia.tdg.helper.analytics.GaTracker;

public class SNSClientListener extends com.dorrono.amazonsns.SNSClientListener {

    @Override
    protected void onSubscribe() {
        GaTracker.sendEvent("notification", "status", "enabled");
    }

    @Override
    protected void onUnsubscribe() {
        GaTracker.sendEvent("notification", "status", "disabled");
    }
}
