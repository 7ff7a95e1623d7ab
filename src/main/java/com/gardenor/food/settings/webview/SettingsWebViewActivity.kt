/*
 * Shows web content inside a settings screen. The layout is bound through data binding to an
 * activity-scoped WebContentViewModel, which also supplies the toolbar title. The toolbar's up
 * arrow closes the activity.
 */
package com.gardenor.food.settings.webview

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.binding.ActivitySettingsWebviewBinding
import list.ListActivity
import com.garritia.tdg.R
import com.gardenor.food.web.WebContentViewModel

class SettingsWebViewActivity : ListActivity() {
	companion object

	private lateinit var binding: ActivitySettingsWebviewBinding
	private val viewModel by viewModels<WebContentViewModel>()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The toolbar, title and binding setup below read this binding, so they must come after
		// this call.
		binding = DataBindingUtil.setContentView(this, R.layout.activity_settings_webview)

		val toolbar = binding.toolbar
		setSupportActionBar(toolbar)
		supportActionBar?.run {
			show()
			setDisplayHomeAsUpEnabled(true)
			// The title is read once at creation, so later changes in the view model do not update
			// it.
			title = viewModel.title
		}

		// The binding needs a lifecycle owner to observe LiveData expressions in the layout.
		binding.lifecycleOwner = this
		binding.viewModel = viewModel
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when(item.itemId) {
			// The up arrow enabled above ends this activity rather than navigating to a parent.
			android.R.id.home -> {
				finish()
				true
			}
			else -> super.onOptionsItemSelected(item)
		}
	}

	/**
	 * This getter reads the lateinit binding, so reading it before onCreate throws.
	 */
	override val rootView: View get() = binding.root
}
