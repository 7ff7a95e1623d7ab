/*
 * Builds prefsDataStoreDelegate once in a static initializer via bq0.i, giving it the name "timer"
 * and a vt.a_2 that wraps TimerInfo's Wire ProtoAdapter and TimerManager.DEFAULT_TIMER_INFO;
 * delegatedProperties describes a getPrefsDataStore property on Context whose signature returns a
 * DataStore.
 */
package com.gardenor.food.recipe.timer;

import androidx.activity.q;

import bx.k_2;

import com.google.android.gms.internal.ads.bq0;
import com.squareup.wire.ProtoAdapter;
import com.gardenor.food.wire.recipe.timer.TimerInfo;

public final class TimerStorage {

    public static final k_2<Object>[] delegatedProperties = {q.b(TimerStorage.class, "prefsDataStore", "getPrefsDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};

    public static final v3.c_2 prefsDataStoreDelegate;

    static {
        ProtoAdapter<TimerInfo> adapter = TimerInfo.ADAPTER;
        TimerManager.Companion companion = TimerManager.Companion;
        companion.getClass();
        // DEFAULT_TIMER_INFO is read while TimerStorage is being initialized, so it must already
        // hold its value at that point.
        prefsDataStoreDelegate = bq0.i("timer", new vt.a_2<>(adapter, TimerManager.DEFAULT_TIMER_INFO), null, 28);
    }
}
