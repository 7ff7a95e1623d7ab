package com.garritia.tdg;

/**
 * The build's constants, which the Android build tools generate and this Maven build does not: the
 * application id, release build, and the version the debug screen shows.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.garritia.tdg";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
