/*
 * Wraps a composable body in a four-argument lambda. The lambda ignores its scope and Boolean
 * arguments and either skips its group or runs the body.
 */
package app.articlelist.ui

import androidx.compose.runtime.Composer
import x.l_2

internal class EmptyStateContentLambda(
    private val changed: Int,
    private val content: (Composer, Int) -> Unit,
) : Function4<l_2, Boolean, Composer, Int, Unit> {
    override fun invoke(scope: l_2, target: Boolean, composer: Composer, flags: Int) {
        // Skips the content when none of its inputs changed.
        if (flags and 0x281 == 128 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The body receives the captured changed value masked with 0xe, not the flags passed
            // to this call.
            content(composer, changed and 0xe)
        }
    }
}
