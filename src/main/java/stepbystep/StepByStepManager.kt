package stepbystep

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first

val Context.prefs: DataStore<Preferences> by preferencesDataStore(name = "stepByStep")

/** Set once the member has opened the step-by-step mode. */
val stepByStepKey = booleanPreferencesKey("stepByStep")

/**
 * Remembers whether the member has opened the step-by-step (cooking) mode: its explanation dialog
 * shows on the first opening only, and the recipe's tooltip on the step-by-step button shows until then.
 */
class StepByStepManager(private val context: Context) {

    private suspend fun wasOpened(): Boolean = context.prefs.data.first()[stepByStepKey] == true

    /** True on the first opening of the mode, which it records; false afterwards. */
    suspend fun shouldShow(): Boolean {
        if (wasOpened()) return false
        context.prefs.edit { it[stepByStepKey] = true }
        return true
    }

    /** True as long as the mode has never been opened. */
    suspend fun canShowTooltip(): Boolean = !wasOpened()
}
