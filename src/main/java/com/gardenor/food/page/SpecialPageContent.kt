package com.gardenor.food.page

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.google.android.gms.internal.cast.q0_2
import k0.c2_2
import app.list.ObserveSnackbarJob
import app.specialpage.SpecialPageScreen
import x.r1_2

@Composable
fun SpecialPageContent(activity: SpecialPageActivity) {
    // Remembered so the same snackbar host survives recomposition.
    val snackbarHostState = remember { c2_2() }

    SpecialPageScreen(
        q0_2.i(activity).a,
        r1_2.e(Modifier),
        snackbarHostState,
        onClickTag = remember(activity) { OpenTagFunction(activity) },
        onClick = remember(activity) { OpenItemInfoFunction(activity) },
        onFavoriteClick = remember(activity) { FavoriteRecipeFunction(activity) },
        onClose = EmptyAction
    )

    // Keyed on the remembered host, so the observer starts once and is cancelled when this leaves
    // composition.
    LaunchedEffect(snackbarHostState, ObserveSnackbarJob(activity, snackbarHostState, null))
}
