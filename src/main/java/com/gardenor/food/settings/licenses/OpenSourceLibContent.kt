package com.gardenor.food.settings.licenses

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import gt.LibrariesContent
import k0.c2_2
import app.list.ObserveSnackbarJob
import app.food.CustomTabsBinding
import app.food.CustomTabsConnection
import app.food.CustomTabsSessionState
import x.r1_2

@Composable
fun OpenSourceLibContent(activity: OpenSourceLibActivity) {
    val snackbarState = remember { c2_2() }
    val sessionState = remember { CustomTabsSessionState() }
    val connection = remember { CustomTabsConnection(sessionState, emptySequence()) }
    val bindContext = LocalContext.current
    // The binding is redone only when the context, session state or connection changes.
    DisposableEffect(bindContext, sessionState, connection, effect = CustomTabsBinding(bindContext, connection))

    val context = LocalContext.current
    // Null means not loaded yet. Nothing is drawn until the load sets it.
    val libraries = remember { mutableStateOf<List<ym.c_2>?>(null) }
    LaunchedEffect(context) {
        LoadLibrariesAction(context, libraries)()
    }

    val target = sessionState.session.value
    // Reruns when the list loads or the session target changes. A null target makes the count do
    // nothing.
    LaunchedEffect(libraries.value, target) {
        LicenseLinkCounter(target, libraries).count()
    }

    libraries.value?.let {
        LibrariesContent(
            it,
            r1_2.e(Modifier),
            snackbarState,
            sessionState,
            remember(activity) { FinishActivityAction(activity) }
        )
    }

    // snackbarState is remembered, so observation starts once while this stays composed.
    LaunchedEffect(snackbarState) { ObserveSnackbarJob(activity, snackbarState)() }
}
