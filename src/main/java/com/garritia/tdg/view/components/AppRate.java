/*
 * Decides on each initEvaluation call whether to ask the user to rate the app. It keeps a launch
 * count, the first-launch time and two flags in private preferences named "AppRate". The prompt
 * appears once either the launch threshold or the day threshold is reached. Choosing rate sets a
 * flag that ends all later checks, while choosing later restarts both counters under the
 * remind-later thresholds. The static setters affect only calls made after them, and the context
 * passed in must be a HomeActivity.
 */
package com.garritia.tdg.view.components;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.garritia.tdg.R;
import com.garritia.tdg.view.activities.home.HomeActivity;

import timber.log.Timber;

public class AppRate{
    private static final String TAG = "AppRate";
    private static final int DAYS_UNTIL_PROMPT = 3;
    private static final int LAUNCHES_UNTIL_PROMPT = 15;

    private static final String DONT_SHOW_AGAIN = "dontshowagain";
    private static final String REMIND_LATER = "remindmelater";
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String DATE_FIRST_LAUNCHED = "date_firstlaunch";

    /**
     * Remind-later thresholds are mutable statics, shared by every caller in the process.
     */
    private static int DAYS_UNTIL_PROMPT_FOR_REMIND_LATER = 20;
    private static int LAUNCHES_UNTIL_PROMPT_FOR_REMIND_LATER = 20;

    private static AlertDialog alerta;
    private static boolean isCancelable = true;

    public static void setNumDaysForRemindLater(int numDaysForRemindLater){
        DAYS_UNTIL_PROMPT_FOR_REMIND_LATER = numDaysForRemindLater;
    }

    public static void setNumLaunchesForRemindLater(int numLauchesForRemindLater){
        LAUNCHES_UNTIL_PROMPT_FOR_REMIND_LATER = numLauchesForRemindLater;
    }

    public static void setCancelable(boolean setCancelable){
        isCancelable = setCancelable;
    }

    public static void initEvaluation(Context context) {
        initEvaluation(context, DAYS_UNTIL_PROMPT, LAUNCHES_UNTIL_PROMPT);
    }

    private static void initEvaluation( Context context, int numDaysForPromt, int numLaunchesForPromt) {

        SharedPreferences prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Once the rate button has set this flag, the method returns before counting, so the
        // launch count stops growing.
        if(prefs.getBoolean(DONT_SHOW_AGAIN, false)) {
            return ;
        }

        if(prefs.getBoolean(REMIND_LATER, false)){
            numDaysForPromt         = DAYS_UNTIL_PROMPT_FOR_REMIND_LATER;
            numLaunchesForPromt     = LAUNCHES_UNTIL_PROMPT_FOR_REMIND_LATER;
        }

        // A missing count reads as 0, so the first call stores 1.
        long launch_count = prefs.getLong(LAUNCH_COUNT, 0) + 1;
        editor.putLong(LAUNCH_COUNT, launch_count);

        long date_firstLaunch = prefs.getLong(DATE_FIRST_LAUNCHED, 0);
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong(DATE_FIRST_LAUNCHED, date_firstLaunch);
        }

        // Both checks are inclusive. With the defaults, 3 days is 3*86,400,000 = 259,200,000 ms,
        // and the 24L keeps the product in long arithmetic. Cancelling the dialog writes nothing,
        // so the prompt returns on each later launch.
        if ((launch_count >= numLaunchesForPromt) || (System.currentTimeMillis() >= date_firstLaunch + (numDaysForPromt * 24L * 60 * 60 * 1000))) {
            showRateAlertDialog(context, editor);
        }

        // This runs right after show() returns, before any button is tapped, so the increment is
        // saved first; the button handlers later reuse this same editor to overwrite the counters.
        commitOrApply(editor);
    }

    private static void rateNow(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, getMarketURI(context)));
        } catch (ActivityNotFoundException e) {
            Timber.w(e);
        }
    }

    private static void showRateAlertDialog(Context context, SharedPreferences.Editor editor){
        View view = ((HomeActivity)context).getLayoutInflater().inflate(R.layout.dialog_rate_app, null, false);

        view.findViewById(R.id.btnRate).setOnClickListener(v -> {
            rateNow(context);

            if (editor != null) {
                editor.putBoolean(DONT_SHOW_AGAIN, true);
                commitOrApply(editor);
            }
            alerta.dismiss();
        });

        view.findViewById(R.id.btnLater).setOnClickListener(v -> {
            if (editor != null) {
                long date_firstLaunch = System.currentTimeMillis();
                // Restarting both the date and the count means the remind-later thresholds are
                // measured from this tap.
                editor.putLong(DATE_FIRST_LAUNCHED, date_firstLaunch);
                editor.putLong(LAUNCH_COUNT, 0);
                editor.putBoolean(REMIND_LATER, true);
                editor.putBoolean(DONT_SHOW_AGAIN, false);
                commitOrApply(editor);
            }
            alerta.dismiss();
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(isCancelable);
        builder.setView(view);
        alerta = builder.create();
        alerta.show();
    }

    private static void commitOrApply(SharedPreferences.Editor editor) {
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    private static Uri getMarketURI(Context context) {
        return Uri.parse("market://details?id=" + context.getPackageName());
    }
}
