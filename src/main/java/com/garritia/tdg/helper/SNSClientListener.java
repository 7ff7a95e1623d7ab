/*
 * Reports push notification subscription changes as analytics events: subscribing sends status
 * "enabled", and unsubscribing sends status "disabled".
 */
package com.garritia.tdg.helper;

import com.garritia.tdg.helper.analytics.GaTracker;

public class SNSClientListener extends com.dorrono.amazonsns.SNSClientListener {

    @Override
    protected void onSubscribe() {
        GaTracker.sendEvent("notification","status","enabled");
    }

    @Override
    protected void onUnsubscribe() {
        GaTracker.sendEvent("notification","status","disabled");
    }
}
