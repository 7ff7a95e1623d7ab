/*
 * Runs actions that need a signed-in user through performAction, with a login round trip through
 * AuthResultContract whose Success data carries the action back. Attached as a lifecycle observer,
 * onCreate picks a message sink and activity from the owner and restores a per-instance key. It
 * then gets a view model keyed by it and registers the result launcher. The owner's lifecycle
 * scope collects the view model's loginRequests to start the launcher, and its actionResults to
 * call handleAuthenticatedAction. onCreate must run before launchAction, since viewModel is
 * lateinit.
 */
package com.gardenor.food.auth.actions

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.core.os.bundleOf
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner
import app.auth.AuthMethod
import app.auth.LoginArgs
import authaction.performAction
import com.google.android.material.snackbar.Snackbar
import com.garritia.tdg.R
import com.gardenor.food.auth.AuthResultContract
import com.gardenor.food.auth.LoginResult
import com.gardenor.food.base.BaseActivity
import com.gardenor.food.util.launchWithCompatOptions
import kotlinx.coroutines.launch
import java.util.UUID

abstract class AuthentifiedActionUseCase<A : AuthentifiedAction> : DefaultLifecycleObserver {

    /**
     * Random per instance, then replaced by the saved value in restoreKey. It names both the view
     * model and the registry entry, so keeping it across recreation reconnects both.
     */
    private var key = UUID.randomUUID()

    private lateinit var viewModel: AuthentifiedActionViewModel

    /**
     * Stays null when the owner offers no result registry, and login requests are then dropped.
     */
    private var resultLauncher: ActivityResultLauncher<LoginArgs>? = null
    private var messageSink: ActionMessageSink? = null
    private var activity: Activity? = null

    fun launchAction(action: A) {
        // The first performAction argument is true here and false when the action resumes after
        // login.
        val vm = viewModel
        vm.viewModelScope.launch {
            performAction(vm, true, action = action)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // A plain Activity gets no sink, so no message is shown after login there.
        when(owner) {
            is BaseActivity -> {
                messageSink =  ActionMessageSink.ActivityMessageSink(owner)
                activity = owner
            }
            is Activity -> activity = owner
            is Fragment -> {
                val parent = owner.requireActivity()
                messageSink = when (parent) {
                    is BaseActivity -> {
                        ActionMessageSink.ActivityMessageSink(parent)
                    }
                    else -> {
                        ActionMessageSink.FragmentMessageSink(owner)
                    }
                }
                activity = parent
            }
        }

        (owner as? SavedStateRegistryOwner)?.let { restoreKey(it.savedStateRegistry) }

        // The cast throws for owners that are not ViewModelStoreOwner. Keying by the UUID keeps
        // several use cases on one owner apart.
        viewModel = ViewModelProvider(owner as ViewModelStoreOwner).get(key.toString(),AuthentifiedActionViewModel::class.java)

        val caller = when(owner) {
            is ActivityResultRegistryOwner -> owner
            is androidx.fragment.app.Fragment -> owner.host as? ActivityResultRegistryOwner
                    ?: owner.requireActivity()
            else -> null
        }
        // Registering in onCreate meets the rule that registration happens before STARTED. The
        // key-based name lets a result that arrives after recreation reach this callback.
        resultLauncher = caller?.activityResultRegistry?.register(
            "authentifiedAction_$key",
            owner,
            AuthResultContract()
        ) { result ->
            when (result) {
                is LoginResult.Success -> {
                    val vm = viewModel
                    // The pending action travels back in the login result data
                    result.data.classLoader = AuthentifiedAction::class.java.classLoader
                    // Throws if the Success data lacks an "action" entry. The class loader set
                    // above lets the action classes be unparcelled.
                    val action = requireNotNull(BundleCompat.getParcelable(result.data, "action", AuthentifiedAction::class.java))
                    vm.viewModelScope.launch {
                        performAction(vm, false, action = action)
                    }
                    // Only CONNECTION logins show the message, formatted with the user's display
                    // name.
                    if(result.connectionType == AuthMethod.CONNECTION) {
                        messageSink?.showMessage(result.user.displayName)
                    }
                }
                else -> {}
            }
        }
        // Both collectors run in the owner's lifecycle scope and end with it, while the view model
        // and its flows can outlive them.
        owner.lifecycleScope.launch {
            launch {
                viewModel.loginRequests.collect {
                    val launcher = resultLauncher
                    val act = activity
                    // Requests that arrive with no launcher, or after onDestroy cleared the
                    // activity, are ignored.
                    if(launcher != null && act != null) {
                        launcher.launchWithCompatOptions(act, it)
                    }
                }
            }
            launch {
                viewModel.actionResults.collect {
                    @Suppress("unchecked_cast")
                    handleAuthenticatedAction(it.action as A, it.data)
                }
            }
        }
    }

    private fun restoreKey(registry: SavedStateRegistry) {
        // Takes the first index with no provider yet, so two instances on one owner claim _0 and
        // _1. A restore matches only if the creation order stays the same.
        var index = 0
        while (registry.getSavedStateProvider("authentifiedActionKey_$index") != null) index++
        val stateKey = "authentifiedActionKey_$index"
        registry.consumeRestoredStateForKey(stateKey)?.getString("key")?.let { key = UUID.fromString(it) }
        // Registering the provider also makes this slot taken for the next instance's scan.
        registry.registerSavedStateProvider(stateKey) { bundleOf("key" to key.toString()) }
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    abstract fun handleAuthenticatedAction(action: A, data: Any?)

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        // Drops the references to the host. The launcher and view model are left as they are.
        activity = null
        messageSink = null
    }

    /**
     * Shows the post-login message, through BaseActivity's snackbar when the host is one, or
     * through a Snackbar on the fragment's view.
     */
    interface ActionMessageSink {
        fun showMessage(vararg message: Any?)

        class FragmentMessageSink(private val fragment: Fragment) : ActionMessageSink {

            override fun showMessage(vararg message: Any?) {
                // requireView throws if the fragment has no view at that moment.
                Snackbar.make(
                    fragment.requireView(),
                    fragment.getString(R.string.connexion_ok_toast,*message),
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        }

        class ActivityMessageSink(private val activity: BaseActivity): ActionMessageSink {
            override fun showMessage(vararg message: Any?) {
                activity.showSnackbar(activity.getString(R.string.connexion_ok_toast,*message))
            }
        }
    }

    companion object;
}
