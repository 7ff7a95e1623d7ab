package com.gardenor.food.recipe.full.comments

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import material.SnackbarState
import app.food.AppTheme
import com.gardenor.food.base.BaseActivity

/**
 * Hosts the comments screen in Compose; closing the screen and reporting a comment are routed back
 * through this activity.
 */
class CommentsActivity : BaseActivity() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            val snackbarState = remember { SnackbarState() }
            AppTheme {
                CommentsScreenContent(this)
            }
            // Keyed on snackbarState, so observation starts once and restarts only if a new state
            // is remembered.
            LaunchedEffect(snackbarState) {
                snackbarState.observeSnackbar()
            }
        }
    }
}
