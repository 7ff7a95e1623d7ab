package com.gardenor.food.ads

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import easyads.EasyAdState

/**
 * Composable that renders an ad into a FrameLayout container
 * when [state] allows it to be shown.
 */
@Composable
fun BannerAdContent(
    state: EasyAdState<*>,
    modifier: Modifier = Modifier,
    isWide: Boolean = true,
) {
    // When the state should not be displayed, nothing is composed and no container is created.
    if (!state.shouldDisplay()) return

    // Wide banners fill the width and wrap their height; otherwise both are swapped. update clears
    // the frame first, so recompositions never stack ad views.
    AndroidView(
        factory = { context ->
            val frame = FrameLayout(context)
            frame.layoutParams = ViewGroup.LayoutParams(
                if (isWide) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
                if (isWide) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT,
            )
            frame
        },
        modifier = modifier,
        update = { container ->
            container.removeAllViews()
            state.attach(container)
        },
    )
}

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
