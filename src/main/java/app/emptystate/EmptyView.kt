/*
 * Renders either the caller's content or a centred message panel, chosen from the state holder's
 * current State. The holder supplies the state, the layout flags (compact, background) and an
 * optional retry callback. The panel reads them again on each recomposition.
 */
package app.emptystate

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garritia.tdg.R
import com.gardenor.core.empty.compose.State

/**
 * Shows [content], or in its place the empty, offline or error message of [state]; the error and
 * offline messages come with a button that runs the state's retry (a progress while it loads again).
 */
@Composable
fun EmptyView(state: EmptyViewStateHolder, modifier: Modifier = Modifier, content: @Composable () -> Unit = {}) {
    val current = state.state
    // Invisible means there is nothing to report, so only the content is drawn and the message
    // panel is skipped entirely.
    if (current == State.Invisible) {
        content()
        return
    }
    // Any state other than Empty and Offline falls to the error texts. Empty carries only a title,
    // so no retry button shows for it.
    val info = when (current) {
        State.Empty -> DisplayInfo(title = stringResource(R.string.empty_view_empty_title))
        State.Offline -> DisplayInfo(
            title = stringResource(R.string.empty_view_offline_title),
            subtitle = stringResource(R.string.empty_view_offline_subtitle),
            buttonText = stringResource(R.string.empty_view_retry),
        )
        else -> DisplayInfo(
            title = stringResource(R.string.empty_view_error_title),
            subtitle = stringResource(R.string.empty_view_error_subtitle),
            buttonText = stringResource(R.string.empty_view_retry),
        )
    }
    val background = if (state.showBackground) Modifier.background(MaterialTheme.colors.background) else Modifier
    Box(modifier.then(background), contentAlignment = Alignment.Center) {
        // Padding is 16 dp when the compact flag (1) is set, otherwise 32 dp.
        Column(
            Modifier.padding(if (state.compact) 16.dp else 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            info.title?.let { Text(it, style = MaterialTheme.typography.h6, textAlign = TextAlign.Center) }
            info.subtitle?.let {
                Spacer(Modifier.height(8.dp))
                Text(it, style = MaterialTheme.typography.body2, textAlign = TextAlign.Center)
            }
            val retry = state.retry
            // The button needs both a text and a retry callback: an Offline state whose retry is
            // null shows its texts only.
            if (info.buttonText != null && retry != null) {
                Spacer(Modifier.height(16.dp))
                // While the error state is Loading, the button is disabled and shows a 20 dp
                // spinner instead of its label, so a tap does not run retry again during the
                // reload.
                val loading = current is State.Error.Loading
                Button(onClick = retry, enabled = !loading) {
                    if (loading) CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
                    else Text(info.buttonText)
                }
            }
        }
    }
}
