package app.onboarding2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The app-start preferences: the last version that finished its start. */
val Context.appStartKey: DataStore<Preferences> by preferencesDataStore(name = "appStart")
