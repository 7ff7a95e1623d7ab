/*
 * Holds shared DataStore preference constants: a string key and the Kotlin reflection metadata for
 * a Context extension property named prefs that returns a DataStore.
 */
package app.ads4;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class PrefsKeys {
    public static final KProperty<?>[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(PrefsKeys.class, "prefs", "getPrefs(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};
    public static final Preferences.Key<String> wbdPulseKey = PreferencesKeys.stringKey("wbdPulse");
}
