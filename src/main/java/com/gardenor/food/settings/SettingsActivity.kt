/*
 * Settings screen activity that wires up its own Hilt injection and view model factory. A
 * context-available listener calls inject, which casts the generated component to
 * ActivityComponent and injects this activity. SettingsViewModel is then resolved through the Hilt
 * activity factory. onCreate sets the layout and makes the bound toolbar a titleless action bar
 * with an up arrow, and that arrow is routed to the view model's dialogEvents.
 */
package com.gardenor.food.settings

import analytics.Analytics
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import com.gardenor.food.base.BaseActivity
import androidx.lifecycle.ViewModelProvider
import app.bootstrap.ActivityComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import com.garritia.tdg.R
import com.gardenor.food.databinding.ActivitySettingsBinding
import com.gardenor.util.databinding.ActivityViewBindingProperty
import app.coroutines.launchEmit

class SettingsActivity : BaseActivity(), GeneratedComponentManagerHolder {
    override val rootView: View
        get() = binding.root

    override val isNavigationEnabled: Boolean
        get() = false

    private val bindingDelegate = ActivityViewBindingProperty<SettingsActivity, ActivitySettingsBinding>(ActivitySettingsBinding::class.java)
    private val binding: ActivitySettingsBinding by bindingDelegate

    private val viewModel by viewModels<SettingsViewModel>()

    // The graph injects the screen as soon as it has a context, and makes its view model.
    private val componentManager by lazy { ActivityComponentManager(this) }
    /**
     * Guards inject so that repeated context-available callbacks or direct calls inject only once.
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
            (generatedComponent() as ActivityComponent).injectSettingsActivity(this)
        }
    }

    /**
     * Wraps the default factory in the Hilt activity factory, which the viewModels delegate uses
     * when SettingsViewModel is first accessed.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            // The title is cleared so the toolbar shows only the up arrow.
            title = null
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            // The up arrow emits on dialogEvents and returns true, so super.onOptionsItemSelected
            // is not called for it.
            viewModel.dialogEvents.launchEmit(viewModel)
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    override fun onResume() {
        super.onResume()
        // Sends the screen event on every resume, including returns from other screens.
        Analytics.screen("Settings_Main").send()
    }
}
