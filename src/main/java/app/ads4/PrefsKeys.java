package app.ads4;

import androidx.activity.q;

import bx.k_2;

import com.google.android.gms.internal.cast.q0_2;

public final class PrefsKeys {
    public static final k_2<Object>[] delegatedProperties = {q.b(PrefsKeys.class, "prefs", "getPrefs(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
    /**
     * Preferences key named "wbdPulse", kept beside the prefs property metadata.
     */
    public static final y3.c_2 wbdPulseKey = q0_2.z("wbdPulse");
}
