package appprofile

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.bootstrap.BaseAppComponent
import com.garritia.tdg.R
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Loads the app's profile from the profile service (the graph's ProfileApi, with this app's id and
 * token) and keeps the last answer: a ProfileState, Success or Error, or null before the first
 * fetch and after clear. One a process (see instance), it loads the profile as soon as it is made.
 */
class EasyAppProfileManager(private val context: Context) {
    val config = Config(context.resources.getBoolean(R.bool.app_profile_enabled))

    private val state = MutableStateFlow<ProfileState?>(null)

    val stateFlow: StateFlow<Any?> get() = state

    init {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) { fetch() }
    }

    suspend fun fetch() {
        if (!config.isEnabled) return
        state.value = try {
            val api = EntryPointAccessors.fromApplication(context, BaseAppComponent::class.java).getLazySyncApi().get()
            ProfileState.Success(
                api.getAppProfile(context.resources.getInteger(R.integer.app_config_id), context.getString(R.string.app_config_token))
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ProfileState.Error(e)
        }
    }

    fun clear() {
        state.value = null
    }

    /** Whether the app uses a profile at all. */
    class Config(val isEnabled: Boolean)

    companion object {
        /** The one manager of the process; AppProfileManager creates it. */
        @Volatile
        var instance: EasyAppProfileManager? = null
    }
}
