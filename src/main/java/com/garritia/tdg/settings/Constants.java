/*
 * Builds the recipe and password-recovery links by appending a path to each base URI, giving an
 * app form and a web form of each.
 */
package com.garritia.tdg.settings;

import android.net.Uri;

/**
 * App-wide switches and the addresses that App Indexing and the deep links name.
 */
public class Constants {
    public static final boolean ENABLE_ADS = true;
    public static final boolean ADS_IN_TEST = false;

    public static final Uri APP_URI = Uri.parse("android-app://com.garritia.tdg/https/recipes.example");
    public static final Uri WEB_URI = Uri.parse("https://recipes.example");
    /**
     * The Uri is joined as text, so this is the app URI followed by /receita.
     */
    public static final String APP_URI_RECIPE = APP_URI + "/receita";
    public static final String WEB_URI_RECIPE = WEB_URI + "/receita";
    public static final String APP_URI_RECOVER_PWD = APP_URI + "/recuperar-senha";
    public static final String WEB_URL_RECOVER_PWD = WEB_URI + "/recuperar-senha";
}
