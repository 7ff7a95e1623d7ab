package com.gardenor.food.settings

import analytics.Analytics
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import com.gardenor.food.base.BaseActivity
import com.garritia.tdg.R
import com.gardenor.food.databinding.ActivitySettingsBinding
import com.gardenor.util.databinding.ActivityViewBindingProperty
import app.coroutines.launchEmit

class SettingsActivity : BaseActivity() {
    override val rootView: View
        get() = binding.root

    override val isNavigationEnabled: Boolean
        get() = false

    private val bindingDelegate = ActivityViewBindingProperty<SettingsActivity, ActivitySettingsBinding>(ActivitySettingsBinding::class.java)
    private val binding: ActivitySettingsBinding by bindingDelegate

    private val viewModel by viewModels<SettingsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set the layout before anything reads binding, since the toolbar handed to
        // setSupportActionBar comes from it.
        setContentView(R.layout.activity_settings)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            title = null
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            // Up is routed through the view model's navigateUpEvent instead of being handled here;
            // returning true keeps the default handling from also running.
            viewModel.dialogEvents.launchEmit(viewModel)
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs another view.
        Analytics.screen("Settings_Main").send()
    }
}
