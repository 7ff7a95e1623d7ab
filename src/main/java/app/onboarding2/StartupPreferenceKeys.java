package app.onboarding2;

import androidx.activity.q;

import bx.k_2;

import com.google.android.gms.internal.cast.q0_2;

public final class StartupPreferenceKeys {
    /**
     * The delegated "prefs" property backing the preferences data store.
     */
    public static final k_2<Object>[] delegates = {
        q.b(StartupPreferenceKeys.class, "prefs", "getPrefs(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)
    };

    /**
     * Represents the key for the app start preference.
     */
    public static final y3.c_2 appStartKey = q0_2.z("appStart");
}
