package com.garritia.tdg.helper;

import android.os.Build;

/**
 * Tells whether the device runs at least a given API level.
 */
public class APILevel {
    public static final int JELLY_BEAN = Build.VERSION_CODES.JELLY_BEAN;
    public static final int KITKAT = Build.VERSION_CODES.KITKAT;
    public static final int LOLLIPOP = Build.VERSION_CODES.LOLLIPOP;

    public static boolean require(int level) {
        return Build.VERSION.SDK_INT >= level;
    }
}
