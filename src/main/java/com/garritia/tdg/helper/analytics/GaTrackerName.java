package com.garritia.tdg.helper.analytics;

/**
 * Enum used to identify the tracker that needs to be used for tracking.
 * <p/>
 * A single tracker is usually enough for most purposes. In case you do need multiple trackers,
 * store them in this class.
 */
public enum GaTrackerName {
  /**
   * getTracker always uses this key, so the map holds one tracker.
   */
  APP_TRACKER, // Tracker used only in this app.
}
