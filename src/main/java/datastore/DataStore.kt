package datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.first

/** The value stored under [key], or [default] when none is stored. */
suspend fun <T> DataStore<Preferences>.readValue(key: Preferences.Key<T>, default: T): T =
    data.first()[key] ?: default
