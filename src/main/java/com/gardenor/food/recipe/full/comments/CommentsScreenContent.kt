/*
 * Adapts the comments screen to the activity. It passes the window size class, the shared snackbar
 * state, a back action that finishes the activity and a report action.
 */
package com.gardenor.food.recipe.full.comments

import androidx.compose.runtime.Composable
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.remember
import app.food.comments.CommentsScreen

@Composable
internal fun CommentsScreenContent(activity: CommentsActivity, snackbarState: SnackbarHostState) {
    val windowSizeClass = calculateWindowSizeClass(activity)
    // Keyed on the activity, so the same callback objects reach CommentsScreen on every
    // recomposition and are rebuilt only for another activity.
    val onClose = remember(activity) { ActivityFinishAction(activity) }
    // The report action takes the id of the comment to report.
    val onShowComments = remember(activity) { ShowCommentsSheetAction(activity) }
    CommentsScreen(
        windowSizeClass = windowSizeClass,
        scaffoldState = snackbarState,
        onBack = onClose,
        onReportComment = onShowComments,
    )
}
