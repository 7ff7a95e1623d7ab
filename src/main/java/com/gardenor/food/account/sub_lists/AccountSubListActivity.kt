/*
 * Builds the account sub-list screen. After the base onCreate, it runs BaseViewModel's favorite
 * toggles for this activity. It then sets Compose content that draws AccountSubListContent inside
 * AppTheme and, in a LaunchedEffect, runs an ObserveSnackbarJob with this activity and a snackbar
 * host state.
 */
package com.gardenor.food.account.sub_lists

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import app.account.lists.AccountListActivity
import app.food.AppTheme
import app.list.ObserveSnackbarJob
import com.gardenor.food.base.BaseViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AccountSubListActivity : app.account.lists.AccountListActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseViewModel.runFavoriteToggles(this)
        setContent {
            // Remembered so the same state survives recomposition, which keeps the LaunchedEffect
            // keyed on it from restarting.
            val snackbarState = remember { SnackbarHostState() }
            AppTheme {
                AccountSubListContent(this)
            }
            LaunchedEffect(snackbarState) {
                ObserveSnackbarJob(this, this@AccountSubListActivity, snackbarState).run()
            }
        }
    }

    companion object {
        /** The account page's section (app.account.section.MembersSection) whose list the screen shows. */
        const val EXTRA_SECTION = "section"
    }
}
