/*
 * Singleton that turns a sentence into a number of seconds using four case-insensitive patterns
 * and two words loaded from string resources. setText must be called before parseTextToTime, which
 * tries a colon or "h" time first, then an hour expression with a half, and finally adds a
 * standalone hour match to a minute match. Each search method resets and fills the shared mSeconds
 * field, so calls must not overlap.
 */
package com.garritia.tdg.view.components.timer;

import com.garritia.tdg.R;
import com.garritia.tdg.helper.ContextUtil;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility method to detect time from a sentence
 */
public class TimerDetector {

    /**
     * These values only pick a switch branch in searchTimeForUnit; they are not multipliers.
     */
    private static final int HOURS_TO_SECONDS = 1;
    private static final int MINUTE_TO_SECONDS = 0;
    private static TimerDetector mInstance;
    private String mText;
    private int mSeconds = 0;

    private static final Pattern HOUR_DOTS_REGEX = Pattern.compile(ContextUtil.getString(R.string.hours_dots_regex), Pattern.CASE_INSENSITIVE);
    private static final Pattern HOUR_HALF_REGEX = Pattern.compile(ContextUtil.getString(R.string.hours_half_regex), Pattern.CASE_INSENSITIVE);
    private static final Pattern HOUR_REGEX = Pattern.compile(ContextUtil.getString(R.string.hours_regex), Pattern.CASE_INSENSITIVE);
    private static final Pattern MINUTE_REGEX = Pattern.compile(ContextUtil.getString(R.string.minutes_regex), Pattern.CASE_INSENSITIVE);

    private static final String HALF_MALE = ContextUtil.getString(R.string.timer_half_male);
    private static final String HALF_FEMALE = ContextUtil.getString(R.string.timer_half_female);

    private TimerDetector() {
        //Not need
    }

    public static TimerDetector getInstance() {
        if (mInstance == null) {
            mInstance = new TimerDetector();
        }
        return mInstance;
    }

    public TimerDetector setText(String text) {
        mText = text;
        return this;
    }

    /**
     * Read text and convert to timer seconds
     * @return int seconds detected
     */
    public int parseTextToTime() {
        int seconds = 0;
        seconds = searchTimeWithDots();
        // Zero doubles as "not found", so a genuine zero result also falls through to the next
        // search.
        if (seconds != 0) {
            return seconds;
        }

        seconds = searchTimeWithExpression();
        if(seconds != 0) {
            return seconds;
        }
        // Hour and minute matches add up, e.g. an hour number of 2 and a minute number of 15 give
        // 7200 + 900 = 8100 seconds.
        seconds += searchTimeForUnit(HOUR_REGEX, HOURS_TO_SECONDS);
        seconds += searchTimeForUnit(MINUTE_REGEX, MINUTE_TO_SECONDS);
        return seconds;
    }

    private int searchTimeWithDots() {
        mSeconds = 0;
        int hour = 0;
        int minutes = 0;
        Matcher matcher = HOUR_DOTS_REGEX.matcher(mText);
        if (!matcher.find()) {
            return 0;
        }

        String result = matcher.group(0);
        // Splits on lowercase h or a colon, e.g. "1h30" gives ["1","30"] and 3600 + 1800 = 5400;
        // both numbers are parsed before either is added, so any failure returns 0.
        String[] dotsSecTime = result.split("[h\\:]");
        try {
            hour = Integer.parseInt(dotsSecTime[0].trim());
            minutes = Integer.parseInt(dotsSecTime[1].trim());
            mSeconds += TimeUnit.HOURS.toSeconds(hour);
            mSeconds += TimeUnit.MINUTES.toSeconds(minutes);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mSeconds;
    }

    private int searchTimeWithExpression() {
        mSeconds = 0;
        int integerValue = 0;
        Matcher matcher = HOUR_HALF_REGEX.matcher(mText);
        if (!matcher.find()) {
            return 0;
        }

        String result = matcher.group(0);
        // The female form of "half" adds 1800 seconds on top of the hour count.
        if (result.contains(HALF_FEMALE)) {
            mSeconds += 30 * 60;
        }

        // Removes every non-digit and joins the remaining digits into one number; with no digits,
        // parsing fails and only the half is counted.
        String number = result.replaceAll("\\D+","");
        try {
            integerValue = Integer.parseInt(number.trim());
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        mSeconds += TimeUnit.HOURS.toSeconds(integerValue);
        return mSeconds;
    }

    private int searchTimeForUnit(Pattern regex, int unit) {
        mSeconds = 0;
        int integerValue = 0;
        Matcher matcher = regex.matcher(mText);
        if (!matcher.find()) {
            return 0;
        }

        String result = matcher.group(0);
        if (result.contains(HALF_MALE)) {
            mSeconds = mSeconds + 30;
        }

        // Digits from the whole match are joined, e.g. a match containing "10" with the minute
        // unit gives 600 seconds.
        String number = result.replaceAll("\\D+","");
        try {
            integerValue = Integer.parseInt(number.trim());
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }

        switch (unit) {
            case HOURS_TO_SECONDS:
                mSeconds += TimeUnit.HOURS.toSeconds(integerValue);
                break;
            case MINUTE_TO_SECONDS:
                mSeconds += TimeUnit.MINUTES.toSeconds(integerValue);
                break;
            default: break;
        }
        return mSeconds;
    }
}
