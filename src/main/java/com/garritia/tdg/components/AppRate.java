/*
 * Decides at each app launch whether to show a rate-the-app dialog, keeping the launch count,
 * first-launch time and the user's choices in a SharedPreferences file named "AppRate". Every call
 * to initEvaluation raises the count and shows the dialog once either the launch threshold or the
 * day threshold is reached. "Rate" opens the store page and sets the never-again flag. "Later"
 * resets the count and the date and switches to the remind-later thresholds. The setters change
 * static state shared by all calls, so they only take effect if they run before initEvaluation.
 */
package com.garritia.tdg.components;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.garritia.tdg.R;
import com.garritia.tdg.activities.home.HomeActivity;

import timber.log.Timber;

public class AppRate {
    private static final String TAG = "AppRate";

    private final static String DATE_FIRST_LAUNCHED = "date_firstlaunch";
    private final static String LAUNCH_COUNT = "launch_count";
    private final static String DONT_SHOW_AGAIN = "dontshowagain";
    private final static String REMIND_LATER = "remindmelater";
    private final static int DAYS_UNTIL_PROMPT = 3;
    private final static int LAUNCHES_UNTIL_PROMPT = 15;

    /**
     * Holds the most recently shown dialog; both button handlers dismiss through this field, so
     * only one dialog is tracked at a time.
     */
    private static AlertDialog alerta;

    /**
     * These thresholds apply once the user has chosen "Later". They are static and mutable, so a
     * setter call affects the whole process.
     */
    private static int DAYS_UNTIL_PROMPT_FOR_REMIND_LATER = 20;
    private static int LAUNCHES_UNTIL_PROMPT_FOR_REMIND_LATER = 20;

    private static boolean isCancelable = true;

    public static void setNumDaysForRemindLater(int daysUntilPromt) {
        DAYS_UNTIL_PROMPT_FOR_REMIND_LATER = daysUntilPromt;
    }

    public static void setNumLaunchesForRemindLater(int launchesUntilPrompt) {
        LAUNCHES_UNTIL_PROMPT_FOR_REMIND_LATER = launchesUntilPrompt;
    }

    public static void setCancelable(boolean cancelable) {
        isCancelable = cancelable;
    }

    public static void initEvaluation(Context context) {
        initEvaluation(context, DAYS_UNTIL_PROMPT, LAUNCHES_UNTIL_PROMPT);
    }


    /**
     * With the defaults of 3 days and 15 launches and no remind-later flag, the 15th call shows
     * the dialog, and so does any call made 3 days or more after the first recorded launch.
     */
    private static void initEvaluation(Context context, int days, int launches) {
        final Context mContext = context;
        final SharedPreferences prefs = mContext.getSharedPreferences(TAG, 0);
        final SharedPreferences.Editor editor = prefs.edit();

        if (prefs.getBoolean(DONT_SHOW_AGAIN, false)) {
            return;
        }

        int this_days;
        int this_launches;

        if (prefs.getBoolean(REMIND_LATER, false)) {
            this_days = DAYS_UNTIL_PROMPT_FOR_REMIND_LATER;
            this_launches = LAUNCHES_UNTIL_PROMPT_FOR_REMIND_LATER;
        } else {
            this_days = days;
            this_launches = launches;
        }

        // The count is raised and queued before the threshold check, so the launch that reaches
        // the threshold is itself counted.
        long launch_count = prefs.getLong(LAUNCH_COUNT, 0) + 1;
        editor.putLong(LAUNCH_COUNT, launch_count);

        Long date_firstLaunch = prefs.getLong(DATE_FIRST_LAUNCHED, 0);

        // A stored value of 0 means no launch has been recorded yet, so the first call stores the
        // current time.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong(DATE_FIRST_LAUNCHED, date_firstLaunch);
        }

        // The 24L forces long arithmetic, so a large day count cannot overflow an int; for
        // example, 20 days gives 1,728,000,000 ms. Nothing here resets the count, so if the dialog
        // is cancelled it appears again at every launch until a button stores a choice.
        if ((launch_count >= this_launches) || (System.currentTimeMillis() >= date_firstLaunch + (this_days * 24L * 60 * 60 * 1000))) {
            // The same editor goes to the dialog, where the button handlers add to it later. show
            // does not block, so the commit below saves the raised count first.
            showRateAlertDialog(context,editor);
        }

        commitOrApply(editor);
    }

    private static void rateNow(Context mContext) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, getMarketURI(mContext));
            mContext.startActivity(i);
        } catch (ActivityNotFoundException e) {
            Timber.w(e);
        }
    }

    @SuppressLint("NewApi")
    private static void showRateAlertDialog(final Context mContext, final SharedPreferences.Editor editor) {
        // Only a HomeActivity context works here; any other context throws a ClassCastException.
        View dialogLayout = ((HomeActivity) mContext).getLayoutInflater().inflate(R.layout.dialog_rate_app, null);
        dialogLayout.findViewById(R.id.btnRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateNow(mContext);
                if (editor != null) {
                    editor.putBoolean(DONT_SHOW_AGAIN, true);
                    commitOrApply(editor);
                }
                alerta.dismiss();
            }
        });
        dialogLayout.findViewById(R.id.btnLater).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editor != null) {
                    // Restarting the date and the count makes the remind-later thresholds count
                    // from this moment; with 20 and 20, the prompt returns after 20 more launches
                    // or 20 days.
                    Long date_firstLaunch = System.currentTimeMillis();
                    editor.putLong(DATE_FIRST_LAUNCHED, date_firstLaunch);
                    editor.putLong(LAUNCH_COUNT, 0);
                    editor.putBoolean(REMIND_LATER, true);
                    editor.putBoolean(DONT_SHOW_AGAIN, false);
                    commitOrApply(editor);
                }
                alerta.dismiss();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(isCancelable);
        builder.setView(dialogLayout);
        alerta = builder.create();
        alerta.show();
    }

    @SuppressLint("NewApi")
    private static void commitOrApply(SharedPreferences.Editor editor) {
        // commit writes synchronously and returns a success flag, which is ignored here.
        editor.commit();
    }

    private static Uri getMarketURI(Context mContext) {
        // The market scheme asks a store app to open the details page for this package.
        return Uri.parse("market://details?id=" + mContext.getPackageName().toString());
    }
}
