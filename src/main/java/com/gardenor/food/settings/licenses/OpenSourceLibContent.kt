/*
 * Composes the license screen: binds a Custom Tabs session, loads library data into remembered
 * state, warms license URLs whenever the list or session changes, and draws the list once it is
 * loaded. The state holders are remembered, so recompositions reuse the same session, connection
 * and list. Until loading publishes a value the list is null and nothing is drawn.
 */
package com.gardenor.food.settings.licenses

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHostState
import com.mikepenz.aboutlibraries.entity.Library
import gt.LibrariesContent
import app.list.ObserveSnackbarJob
import app.food.CustomTabsBindingEffect
import app.food.CustomTabsConnection
import app.food.CustomTabsSessionState

@Composable
fun OpenSourceLibContent(activity: OpenSourceLibActivity) {
    val snackbarState = remember { SnackbarHostState() }
    val sessionState = remember { CustomTabsSessionState() }
    val connection = remember { CustomTabsConnection(sessionState, emptySequence()) }
    val bindContext = LocalContext.current
    // Keyed on context, session state and connection, so the binding is redone only when one of
    // them changes.
    DisposableEffect(bindContext, sessionState, connection, effect = CustomTabsBindingEffect(bindContext, connection))

    val context = LocalContext.current
    val libraries = remember { mutableStateOf<List<Library>?>(null) }
    // Keyed on context, so loading runs once per context, and the JSON parse in the constructor
    // runs in the composition's coroutine context.
    LaunchedEffect(context) {
        LoadLibrariesAction(context, libraries)()
    }

    val target = sessionState.session.value
    // Restarts when the list is published or the session connects, so URLs are warmed once both
    // exist; earlier runs return at once or pass an empty list.
    LaunchedEffect(libraries.value, target) {
        LicenseLinkCounter(target, libraries).count()
    }

    libraries.value?.let {
        LibrariesContent(
            it,
            Modifier.fillMaxSize(),
            snackbarState,
            sessionState,
            remember(activity) { FinishActivityAction(activity) }
        )
    }

    // Observes snackbar messages for as long as this composition lives, keyed on the remembered
    // host state.
    LaunchedEffect(snackbarState) { ObserveSnackbarJob(this, activity, snackbarState).run() }
}
