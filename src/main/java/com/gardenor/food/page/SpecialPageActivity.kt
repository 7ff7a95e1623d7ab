/*
 * Hosts the special page screen. createIntent builds the launch intent, and onCreate calls
 * BaseViewModel.runFavoriteToggles on this activity before it sets the Compose content inside
 * AppTheme. onResume reports the screen to analytics. The viewModel field is public because
 * FavoriteRecipeFunction reads it from outside.
 */
package com.gardenor.food.page

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import specialpage.BaseSpecialPageActivity
import app.food.AppTheme
import com.gardenor.food.base.BaseViewModel

@AndroidEntryPoint
class SpecialPageActivity : BaseSpecialPageActivity() {
    /** Toggles the page's favorites (FavoriteRecipeFunction). */
    val viewModel: BaseViewModel by viewModels()

    companion object {
        fun createIntent(context: Context, id: Long, title: String?): Intent {
            val bundle = bundleOf("id" to id, "title" to title)
            // The extras carry the id and a title that may be null, and the data URI is cleared
            // explicitly.
            return Intent(context, SpecialPageActivity::class.java).putExtras(bundle).setData(null)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only on first creation, so each return to the page is
        // reported again.
        Analytics.screen("Event_Page").send()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseViewModel.runFavoriteToggles(this)
        setContent {
            AppTheme {
                SpecialPageContent(this@SpecialPageActivity)
            }
        }
    }
}
