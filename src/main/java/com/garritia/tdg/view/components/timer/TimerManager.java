/*
 * Process-wide singleton that holds one countdown and sends its state to listeners stored by id.
 * Setting a start time of at least 10 s arms the timer in a paused state and sends onTimerStart;
 * startTimer then schedules a java.util.Timer every 16 ms, and each run posts a message to a
 * Handler. The handler subtracts the elapsed wall-clock time, recomputes clock text, arc angle and
 * percentage, and sends updates. When the time runs out while running, it resets and sends finish
 * plus a notification. pauseTimer stops the scheduler, and cancelTimer resets and notifies.
 */
package com.garritia.tdg.view.components.timer;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.garritia.tdg.data.models.Recipe;
import com.garritia.tdg.helper.NotificationUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Timer manager class to control singleton for timers and his visual representation
 */
public class TimerManager {
    public static final int PLAY = 0;
    public static final int PAUSE = 1;
    private static final int FULL_ANGLE = 360;
    /**
     * Start times under this many milliseconds (10 s) are ignored by setInitialTime.
     */
    private static final int MIN_TIME = 10000;
    private static TimerManager mInstace;
    private long mStartTime = 0;
    private float mProgressAngle = FULL_ANGLE;
    private int mProgressTime = 0;
    /**
     * Wall-clock time of the last tick; startTimer sets it again on resume, so time spent paused
     * is not subtracted.
     */
    private long mRegisteredTime = 0;
    private long mLeftTime = 0;
    private long mNowTime = 0;
    private long mDiffTime = 0;
    private boolean mIsPaused = true;
    private boolean mIsTimerActive = false;
    private String mClock = "00:00:00";
    private java.util.Timer mTimer;
    private TimerTask mTimerTask;
    private Drawable mBackgroundBlur;
    /**
     * Keyed by listener id; subscribing a listener with an existing id replaces the earlier one.
     */
    private HashMap<Long, TimeListener> mObservers = new HashMap<>();
    private Recipe mRecipe;
    private String mStep;

    private TimerManager() {
        mProgressAngle = FULL_ANGLE;
        mIsPaused = true;
        mIsTimerActive = false;
        mClock = "00:00:00";
    }

    public static TimerManager getInstace() {
        if(mInstace == null) {
            mInstace = new TimerManager();
        }
        return mInstace;
    }

    public void setRecipe(Recipe recipe) {
        mRecipe = recipe;
    }

    public void setStep(String step) {
        mStep = step;
    }

    /**
     * Only the first drawable is kept; later calls return that first one.
     */
    public Drawable setBackgroundBlur(Drawable blur) {
        if (mBackgroundBlur == null) {
            mBackgroundBlur = blur;
        }
        return mBackgroundBlur;
    }

    public void subscribe(TimeListener listener) {
        getInstace().mObservers.put(listener.getId(), listener);
        // A listener joining an armed timer gets its state at once, though sendStart notifies
        // every observer, not only the new one.
        if(mIsTimerActive) {
            sendStart();
        }
    }

    public void unSubscribe(long timerId) {
        TimeListener listener = getInstace().mObservers.get(timerId);
        getInstace().mObservers.remove(timerId);
    }

    public void setStartTimeWithSeconds(int seconds) {
        setInitialTime(TimeUnit.SECONDS.toMillis(seconds));
    }

    void setStartTimeWithSeconds(int hour, int minute) {
        long millis = TimeUnit.HOURS.toMillis(hour);
        millis += TimeUnit.MINUTES.toMillis(minute);
        setInitialTime(millis);
    }

    /**
     * Extends both the total and the remaining time by 60,000 ms, so later angles are computed
     * against the longer total; while paused, the new clock is pushed at once, otherwise the next
     * tick shows it.
     */
    public void addMinute() {
        mStartTime += TimeUnit.MINUTES.toMillis(1);
        mLeftTime += TimeUnit.MINUTES.toMillis(1);
        if(mIsPaused) {
            mClock = setClock(mLeftTime);
            sendUpdate();
        }
    }

    public void startTimer() {
        if (mStartTime <= 0) {
            return;
        }
        mTimer = new java.util.Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                handler.obtainMessage().sendToTarget();
            }
        };
        // No initial delay and a 16 ms period give about 60 ticks a second; the task only posts a
        // message, so the countdown work runs on the handler's thread.
        mTimer.schedule(mTimerTask, 0, 16L);
        mIsPaused = false;
        mIsTimerActive = true;
        mRegisteredTime = System.currentTimeMillis();
    }

    public void pauseTimer() {
        if (!mIsPaused) {
            // The task and its Timer are cancelled here; startTimer creates a new Timer and task on resume.
            mTimerTask.cancel();
            mTimer.cancel();
            mIsPaused = true;
        }
    }

    public void cancelTimer() {
        // State is cleared before listeners hear onTimeCancel.
        resetTimer();
        sendCancel();
    }

    public boolean isPaused() {
        return mIsPaused;
    }

    public boolean isTimerActive() {
        return mIsTimerActive;
    }

    long getCurrentTime() {
        return mLeftTime;
    }

    private void resetTimer() {
        mIsPaused = true;
        mIsTimerActive = false;
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        mStartTime = 0;
        mRegisteredTime = 0;
        mProgressTime = 0;
        mLeftTime = 0;
        mDiffTime = 0;
        mProgressAngle = FULL_ANGLE;
        mClock = "00:00:00";
    }

    /**
     * E.g. 1 h 30 min arrives as 5,400,000 ms and gives clock "01:30:00"; the timer is left paused
     * until startTimer is called.
     */
    private void setInitialTime(long time) {
        if (time < MIN_TIME) {
            return;
        }
        mStartTime = time;
        mLeftTime = time;
        mProgressAngle = FULL_ANGLE;
        mIsTimerActive = true;
        mIsPaused = true;
        mClock = setClock(mStartTime);
        sendStart();
    }

    /**
     * Hours are not wrapped at 24, e.g. 3,725,000 ms gives 1 h, 62 - 60 = 2 min, 3725 - 3720 = 5
     * s, "01:02:05".
     */
    private String setClock(long millis) {
        long mHour = TimeUnit.MILLISECONDS.toHours(millis);
        long mMinute = TimeUnit.MILLISECONDS.toMinutes(millis) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis));
        long mSecond = TimeUnit.MILLISECONDS.toSeconds(millis) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis));
        return String.format(Locale.getDefault(),"%02d:%02d:%02d",mHour,mMinute,mSecond);
    }


    /**
     * Created without an explicit Looper, so it uses the looper of the thread that first builds
     * the singleton, and listeners are called on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The last tick can push mLeftTime to zero or below; the next tick then takes the else
            // branch and finishes.
            if (mProgressAngle > 0 && mLeftTime > 0 && (!mIsPaused)) {
                mNowTime = System.currentTimeMillis();
                mDiffTime = mNowTime - mRegisteredTime;
                mRegisteredTime = mNowTime;
                mLeftTime -= mDiffTime;
                mClock = setClock(mLeftTime);
                // Angle and percentage scale with the remaining share, e.g. 30,000 of 60,000 ms
                // gives 180 degrees and 50.
                mProgressAngle = (float) (mLeftTime * FULL_ANGLE) / mStartTime;
                mProgressTime = (int) (mLeftTime * 100 / mStartTime);
                sendUpdate();
            } else {
                // Ticks while paused or inactive do nothing.
                if(mIsTimerActive && (!mIsPaused)) {
                    resetTimer();
                    sendFinish();
                }
            }
        }
    };

    private void sendStart() {
        for (Map.Entry entry : mObservers.entrySet()) {
            ((TimeListener)entry.getValue()).onTimerStart(mProgressAngle, mClock, mStep);
        }
    }

    private void sendUpdate() {
        for (Map.Entry entry : mObservers.entrySet()) {
            ((TimeListener)entry.getValue()).onTimeUpdateMillis(mProgressAngle, mProgressTime, mClock);
        }
    }

    private void sendCancel() {
        for (Map.Entry entry : mObservers.entrySet()) {
            ((TimeListener)entry.getValue()).onTimeCancel();
        }
    }

    private void sendFinish() {
        for (Map.Entry entry : mObservers.entrySet()) {
            ((TimeListener)entry.getValue()).onTimerFinish();
        }
        // The notification is sent after every listener has been told, using the recipe from
        // setRecipe.
        NotificationUtil.startTimerEndNotification(mRecipe);
    }

}
