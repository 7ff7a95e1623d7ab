/*
 * Sends analytics to two back ends at once: each event or screen view goes as a hit to one Google
 * Analytics tracker and as an event to Firebase Analytics. Both clients are created lazily on
 * first use through synchronized getters and cached in static fields, so callers need no setup
 * step. The TailDMP methods at the end are separate: initTailTarget wraps the SDK's initialize
 * call, and startTailTarget turns it on for one user by email. Each of those catches and logs
 * exceptions instead of throwing.
 */
package com.garritia.tdg.helper.analytics;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.garritia.tdg.R;
import com.garritia.tdg.helper.APILevel;
import com.garritia.tdg.helper.ContextUtil;

import digital.tail.sdk.tail_mobile_sdk.TailDMP;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class GaTracker {
  private static final String BASE_SCREEN_NAME = "/android";

  private static HashMap<GaTrackerName, Tracker> mTrackers = new HashMap<>();
  private static FirebaseAnalytics mFirebaseAnalytics;

  /**
   * Only the "action" and "label" entries reach the Google Analytics hit, whose value is always 1.
   * Every entry, including those two, is copied into the Firebase bundle and logged with the
   * category as the event name. A null map sends nothing.
   */
  public static void sendEvent(String category, Map<String, String> data) {
    //region data is required.
    if (data == null) return;
    //endregion

    Tracker tracker = getTracker();
    HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
    eventBuilder.setCategory(category);
    if (data.containsKey("action"))
      eventBuilder.setAction(data.get("action"));
    if (data.containsKey("label"))
      eventBuilder.setLabel(data.get("label"));
    eventBuilder.setValue(1);
    tracker.send(eventBuilder.build());

    Bundle bundle = new Bundle();
    try {

      for (Map.Entry<String, String> entry : data.entrySet()) {
        bundle.putString(entry.getKey(), entry.getValue());
      }
    } catch (Exception e) {
      Timber.w(e);
    }
    getFirebase().logEvent(category, bundle);
  }

  /**
   * The older screens' form: an event with only an action and a label.
   */
  public static void sendEvent(String category, String action, String label) {
    Map<String, String> data = new HashMap<>();
    data.put("action", action);
    data.put("label", label);
    sendEvent(category, data);
  }

  /**
   * Each entry becomes one Firebase user property, named by its key.
   */
  public static void sendUserProperties(Map<String, String> data) {
    //region data is required.
    if (data == null) return;
    //endregion

    for (Map.Entry<String, String> entry : data.entrySet()) {
      getFirebase().setUserProperty(entry.getKey(), entry.getValue());
    }
  }

  /**
   * Firebase gets the activity's simple class name as the screen name, with no class override.
   */
  public static void sendScreenView(Activity activity, String screenName) {
    //region activity is required.
    if (activity == null) return;
    //endregion

    String className = activity.getClass().getSimpleName();
    getFirebase().setCurrentScreen(activity, className, null);
    logScreenView(screenName);
  }

  public static void sendScreenView(Fragment fragment, String screenName) {
    //region fragment is required.
    if (fragment == null) return;
    //endregion

    try {
      Activity activity = fragment.getActivity();
      String className = fragment.getClass().getSimpleName();
      // For a fragment, its class name is both the screen name and the class override, reported on
      // the host activity.
      getFirebase().setCurrentScreen(activity, className, className);
      logScreenView(screenName);
    } catch (Exception e) {
      Timber.e(e);
    }
  }

  /**
   * The older screens' form: a screen view by path alone.
   */
  public static void sendScreenView(String screenName) {
    logScreenView(screenName);
  }

  private static void logScreenView(String screenName) {
    Tracker tracker = getTracker();
    // For example, "/Recipes/42" becomes "/android/recipes/42" in Google Analytics, while the
    // Firebase "navigation" event keeps the path as given. A null name throws here.
    tracker.setScreenName(BASE_SCREEN_NAME + screenName.toLowerCase());
    tracker.send(new HitBuilders.ScreenViewBuilder().build());

    Bundle bundle = new Bundle();
    bundle.putString("path", screenName);
    getFirebase().logEvent("navigation", bundle);
  }

  /**
   * The map holds at most one tracker, under APP_TRACKER. It is built from the XML tracker config
   * with advertising id collection turned on.
   */
  private synchronized static Tracker getTracker() {
    GaTrackerName trackerId = GaTrackerName.APP_TRACKER;
    if (!mTrackers.containsKey(trackerId)) {
      GoogleAnalytics analytics = GoogleAnalytics.getInstance(ContextUtil.getContext());
      Tracker mTracker = analytics.newTracker(R.xml.ga_app_tracker);
      mTracker.enableAdvertisingIdCollection(true);
      mTrackers.put(trackerId, mTracker);
    }
    return mTrackers.get(trackerId);
  }

  private synchronized static FirebaseAnalytics getFirebase() {
    if (mFirebaseAnalytics == null) {
      mFirebaseAnalytics = FirebaseAnalytics.getInstance(ContextUtil.getContext());
      mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }
    return mFirebaseAnalytics;
  }

  /*TailTarget*/

  public static void initTailTarget() {
    try {
      TailDMP.initialize(ContextUtil.getContext());
    } catch (Exception e) {
      Timber.w(e);
    }

  }

  public static void startTailTarget(String email) {
    try {
      TailDMP.getInstance().setOptin(true);
      TailDMP.getInstance().setIntervalToExecuteJob(15, 120);
      TailDMP.getInstance().generateUserHashFromEmail(email);

      // Lollipop and later run the SDK's scheduled job; older versions send an empty payload
      // directly instead.
      if (APILevel.require(APILevel.LOLLIPOP)) {
        TailDMP.getInstance().startJob();
      } else {
        TailDMP.getInstance().sendData("");
      }
    } catch (Exception e) {
      Timber.w(e);
    }
  }

  private static void sendTailTargetData(String data) {
    try {
      // Equals signs become hyphens before sending, so "a=b" is sent as "a-b".
      TailDMP.getInstance().sendData(data.replace("=", "-"));
    } catch (Exception e) {
      Timber.w(e);
    }
  }
}
