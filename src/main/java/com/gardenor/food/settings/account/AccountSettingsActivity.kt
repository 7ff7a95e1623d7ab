/*
 * Shows the account settings screen, binds it to AccountSettingsViewModel and turns that model's
 * flows into confirmation dialogs or closing the screen. On creation it registers a back callback,
 * inflates the layout and starts one coroutine per flow under lifecycleScope. Two view-model flows
 * each open a confirmation dialog tagged with an event id. The dialog result comes back through
 * ConfirmationDialogViewModel, where the id picks logout or account deletion. Back and Up presses
 * made while not loading go to dialogEvents, whose collector finishes the activity.
 */
package com.gardenor.food.settings.account

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.gardenor.food.base.BaseActivity
import androidx.lifecycle.ViewModelProvider
import app.bootstrap.ActivityComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import com.garritia.tdg.R
import app.coroutines.launchEmit
import app.binding.ActivitySettingsAccountBinding
import dialog.ConfirmationDialogFragment.Companion.showConfirmation
import dialog.ConfirmationDialogViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class AccountSettingsActivity : BaseActivity(), GeneratedComponentManagerHolder {

    private val viewModel by viewModels<AccountSettingsViewModel>()

    private val sharedViewModel by viewModels<ConfirmationDialogViewModel>()

    private lateinit var binding: ActivitySettingsAccountBinding

    /**
     * Reads the lateinit binding, so it throws if read before onCreate has set the layout.
     */
    override val rootView: View
        get() = binding.root

    // The graph injects the screen as soon as it has a context, and makes its view model.
    private val componentManager by lazy { ActivityComponentManager(this) }
    /**
     * Guards inject so the component injects this activity only once, even if the context listener
     * fires again.
     */
    private var injected = false

    init {
        addOnContextAvailableListener { inject() }
    }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as ActivityComponent).injectAccountSettingsActivity(this)
        }
    }

    /**
     * Wraps the default factory so that both viewModels delegates above get Hilt-built view
     * models.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Starts enabled, but the isLoading collector in onCreate keeps isEnabled equal to isLoading.
     * It therefore only takes back presses while loading, and otherwise the dispatcher's default
     * back handling runs.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {
            val viewModel = viewModel
            when {
                // Hands dialogEvents and the view model to launchEmit only when not loading; the
                // dialogEvents collector in onCreate then calls finish().
                !viewModel.isLoading.value -> viewModel.dialogEvents.launchEmit(viewModel)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                val viewModel = viewModel
                when {
                    !viewModel.isLoading.value -> viewModel.dialogEvents.launchEmit(viewModel)
                }
                // Up is reported as handled even when loading skips the emit, so the superclass
                // never receives it.
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this activity as owner, so the callback follows the activity's
        // lifecycle.
        onBackPressedDispatcher.addCallback(this, backPressCallback)
        binding = DataBindingUtil.setContentView<ActivitySettingsAccountBinding>(this, R.layout.activity_settings_account).apply {
            // Lets the layout's binding expressions observe with this activity's lifecycle.
            lifecycleOwner = this@AccountSettingsActivity
            viewModel = this@AccountSettingsActivity.viewModel
        }
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            show()
        }
        lifecycleScope.launch {
            launch {
                // Each flow gets its own child launch because collect suspends while its flow is
                // active; collecting them in sequence would block the later flows.
                viewModel.isLoading.collect {
                    backPressCallback.isEnabled = it
                }
            }
            launch {
                viewModel.navigationEvents.collect {
                    supportFragmentManager.showConfirmation(
                        id = EVENT_ID_LOG_OUT,
                        title = R.string.menu_plus_logout_dialog_title,
                        message = R.string.menu_plus_logout_dialog_message,
                        ok = R.string.menu_plus_logout,
                    )
                }
            }
            launch {
                viewModel.snackbarEvents.collect {
                    supportFragmentManager.showConfirmation(
                        id = EVENT_ID_REMOVE_ACCOUNT,
                        title = R.string.settings_account_delete_label,
                        message = R.string.settings_delete_account_modal,
                        ok = R.string.settings_account_delete_call_to_action
                    )
                }
            }
            launch {
                // result.first carries the id given to showConfirmation, so EVENT_ID_LOG_OUT
                // selects logout and EVENT_ID_REMOVE_ACCOUNT selects deletion; any other id is
                // ignored.
                sharedViewModel.resultEvents.collect { result ->
                    val eventId = result.first
                    val viewModel = viewModel
                    when {
                        eventId == EVENT_ID_LOG_OUT -> {
                            // Runs in viewModelScope rather than lifecycleScope, so the call is
                            // not cancelled with this activity's lifecycle.
                            viewModel.viewModelScope.launch {
                                viewModel.logout()
                            }
                        }
                        // Unlike logout, deletion is skipped while isLoading is true.
                        eventId == EVENT_ID_REMOVE_ACCOUNT && !viewModel.isLoading.value -> {
                            viewModel.viewModelScope.launch {
                                viewModel.deleteAccount()
                            }
                        }
                    }
                }
            }
            launch {
                viewModel.dialogEvents.collect {
                    finish()
                }
            }
        }
    }

    companion object {

        // Event ids passed to the confirmation dialog and returned with its result
        private const val EVENT_ID_LOG_OUT = 0

        /**
         * Must differ from EVENT_ID_LOG_OUT, since the result collector tells the two dialogs
         * apart only by this id.
         */
        private const val EVENT_ID_REMOVE_ACCOUNT = 1
    }
}
