/*
 * Composes the special page. It passes the window width class, a full-size modifier, a remembered
 * snackbar host and the page callbacks to SpecialPageScreen.showSpecialPage. It then launches a
 * snackbar observer on that same host state. The callbacks are remembered per activity, so
 * recomposition reuses the same objects.
 */
package com.gardenor.food.page

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import app.list.ObserveSnackbarJob
import app.specialpage.SpecialPageScreen

@Composable
fun SpecialPageContent(activity: SpecialPageActivity) {
    val snackbarHostState = remember { SnackbarHostState() }

    SpecialPageScreen.showSpecialPage(
        calculateWindowSizeClass(activity).widthSizeClass,
        Modifier.fillMaxSize(),
        snackbarHostState,
        onOpenTag = remember(activity) { OpenTagFunction(activity) },
        onOpenRecipe = remember(activity) { OpenItemInfoFunction(activity) },
        onToggleFavorite = remember(activity) { FavoriteRecipeFunction(activity) },
        onClose = EmptyAction
    )

    // Keyed on the remembered host state, so the observer starts once and is cancelled when this
    // composable leaves the composition.
    LaunchedEffect(snackbarHostState) { ObserveSnackbarJob(this, activity, snackbarHostState).run() }
}
