package com.garritia.tdg.view.components.timer;

/**
 * Defines a listener notified on timer changes
 */
public interface TimeListener {
    /**
     * angle is the remaining arc in degrees, 360 when full; progressTime is the percent of time
     * left.
     */
    void onTimeUpdateMillis(float angle, int progressTime, String leftTime);
    void onTimePause();
    void onTimeCancel();
    void onTimerFinish();
    void onTimerStart(float angle, String leftTime, String step);
    long getId();
}
