/*
 * Handles push messages delivered through SNSAbstractService. Failure and deletion callbacks only
 * log an analytics event, while a received message becomes a notification that opens the recipe on
 * top of the home screen. Every event passes data.toString() as its label, so the payload can be
 * inspected in analytics.
 */
package com.garritia.tdg.services;

import android.app.PendingIntent;
import android.content.Intent;

import com.dorrono.amazonsns.SNSAbstractService;
import com.dorrono.amazonsns.models.SNSData;
import com.garritia.tdg.R;
import com.garritia.tdg.activities.home.HomeActivity;
import com.garritia.tdg.activities.recipe.RecipeActivity;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.models.Recipe;

public class GCMIntentService extends SNSAbstractService {

    @Override
    protected void emptyBuilder(SNSData<?> data) {
        GaTracker.sendEvent("notification", "json_converter_failure", data.toString());
    }

    @Override
    protected void emptyData() {
        GaTracker.sendEvent("notification", "failure_to_create", "null");
    }

    /**
     * Uses the same event name and "null" label as emptyData, so analytics does not tell these two
     * cases apart.
     */
    @Override
    protected void emptyExtras() {
        GaTracker.sendEvent("notification", "failure_to_create", "null");
    }

    @Override
    protected void onDeletedReceived(SNSData<?> data) {
        GaTracker.sendEvent("notification", "deleted_message", data.toString());
    }

    @Override
    protected void onErrorReceived(SNSData<?> data) {
        GaTracker.sendEvent("notification", "received_with_failure", data.toString());
    }

    @Override
    protected void onMessageReceived(SNSData<?> data) {
        Recipe recipe = new Recipe();
        // The notification content's url is stored as the recipe id, and only the id is set on
        // this Recipe.
        recipe.setId(data.getContent().getUrl());

        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.setClass(this, HomeActivity.class);
        // CLEAR_TASK together with NEW_TASK removes any existing task, so the back stack starts
        // fresh at HomeActivity.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Intent resultIntent = new Intent(Intent.ACTION_MAIN);
        resultIntent.setClass(this, RecipeActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        resultIntent.putExtra("recipe", recipe);

        // Order matters: getActivities shows the last intent on top, so pressing back from
        // RecipeActivity returns to HomeActivity.
        Intent[] intents = {homeIntent, resultIntent};

        // FLAG_CANCEL_CURRENT cancels a previous matching PendingIntent and builds a new one, so
        // the extras carry this message's recipe rather than an earlier one's.
        PendingIntent pendingIntent = PendingIntent.getActivities(this, 0, intents,
                PendingIntent.FLAG_CANCEL_CURRENT);

        notify(pendingIntent, data, R.drawable.ic_notification);

        GaTracker.sendEvent("notification", "received", data.toString());
    }

}
