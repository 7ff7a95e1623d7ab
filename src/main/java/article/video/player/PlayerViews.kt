/*
 * Hosts the Android player views inside Compose. Each composable creates its view once and hands
 * it to a callback so the caller can attach the player. When the composable leaves composition, it
 * calls the same callback with null.
 */
package article.video.player

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.garritia.tdg.R
import com.gardenor.core.player.view.PlayerBarView
import com.gardenor.core.player.view.PlayerContainerView

@Composable
fun playerEmbed(
    video: Boolean,
    onSetPlayerEmbedView: (PlayerContainerView?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The box keeps a 16:9 frame, so a 360 dp wide slot is 202.5 dp tall.
    Box(modifier = modifier.aspectRatio(ratio = 16f / 9f)) {
        AndroidView(
            modifier = Modifier.fillMaxSize(fraction = 1.0f),
            factory = { context ->
                PlayerContainerView(context).apply {
                    id = R.id.embed_player_container
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // The factory runs only when the view is created, so the callback sees this
                    // view once, not on every recomposition.
                    onSetPlayerEmbedView(this)
                }
            },
            update = {})
        // While video is false, a spinner is drawn over the container.
        if (!video) {
            CircularProgressIndicator()
        }
    }
    // The dispose block is keyed on Unit and set up once; rememberUpdatedState lets it call the
    // latest callback rather than the first one.
    val currentOnSetPlayerEmbedView = rememberUpdatedState(newValue = onSetPlayerEmbedView)
    DisposableEffect(Unit) {
        onDispose {
            currentOnSetPlayerEmbedView.value(null)
        }
    }
}

@Composable
fun playerBar(
    playerMode: String,
    onSetPlayerBarView: (PlayerBarView?) -> Unit,
    modifier: Modifier,
) {
    AndroidView(
        // The bar takes no height unless the player is in bar mode.
        modifier = modifier.then(if (playerMode != "player_bar") Modifier.height(0.dp) else Modifier),
        factory = { context ->
            PlayerBarView(context).apply {
                id = R.id.player_bar
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The bar starts GONE, and nothing here makes it visible.
                visibility = View.GONE
                onSetPlayerBarView(this)
            }
        },
        update = {})
    // Same pattern as the embed: the newest callback receives null on dispose.
    val currentOnSetPlayerBarView = rememberUpdatedState(newValue = onSetPlayerBarView)
    DisposableEffect(Unit) {
        onDispose {
            currentOnSetPlayerBarView.value(null)
        }
    }
}
