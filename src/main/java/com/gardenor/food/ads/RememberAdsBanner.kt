package com.gardenor.food.ads

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext

/**
 * Remembers an [AdsBanner] for the composition and hands it to a
 * [DisposableAdHandle] when it leaves the composition.
 */
@Composable
fun rememberAdsBanner(): AdsBanner {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Created once per composition and bound to the composition's coroutine scope.
    val container = remember {
        AdsBanner(context, scope, true)
    }

    DisposableEffect(container) {
        // DisposableAdHandle is the effect's dispose result, so leaving the composition goes
        // through it.
        DisposableAdHandle(container)
    }

    return container
}
