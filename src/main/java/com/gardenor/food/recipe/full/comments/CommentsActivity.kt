/*
 * Hosts the comments screen in Compose inside the app theme. One snackbar state is shared by the
 * screen, which shows the messages, and by a snackbar observer job. The job runs in the
 * composition's coroutine scope and stops when the content leaves composition.
 */
package com.gardenor.food.recipe.full.comments

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.material3.SnackbarHostState
import app.food.AppTheme
import app.list.ObserveSnackbarJob

class CommentsActivity : CommentsBaseActivity() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // remember keeps one instance across recompositions, so the LaunchedEffect key below
            // stays the same and the observer job is not restarted.
            val snackbarState = remember { SnackbarHostState() }
            AppTheme {
                CommentsScreenContent(this, snackbarState)
            }
            LaunchedEffect(snackbarState) {
                ObserveSnackbarJob(this, this@CommentsActivity, snackbarState).run()
            }
        }
    }
}
