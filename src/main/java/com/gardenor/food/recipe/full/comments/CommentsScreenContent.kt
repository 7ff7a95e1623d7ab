package com.gardenor.food.recipe.full.comments

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import com.google.android.gms.internal.cast.q0_2
import app.food.comments.CommentsScreen

@Composable
internal fun CommentsScreenContent(activity: CommentsActivity) {
    val snackbarState = q0_2.i(activity, currentComposer)
    // Remembered per activity so the callbacks keep their identity across recompositions and do
    // not force CommentsScreen to recompose.
    val onClose = remember(activity) { ActivityFinishAction(activity) }
    val onShowComments = remember(activity) { ShowCommentsSheetAction(activity) }
    CommentsScreen(
        snackbarState = snackbarState,
        onClose = onClose,
        onShowComments = onShowComments,
    )
}
