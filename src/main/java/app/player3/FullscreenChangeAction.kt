/*
 * Forwards each boolean fullscreen change, passed in as a one-argument function, to the fragment's
 * onFullscreenChanged.
 */
package app.player3

import kotlin.jvm.internal.Lambda

class FullscreenChangeAction(val viewModel: AbstractPlayerFragment) : Lambda<Unit>(1),
    Function1<Boolean, Unit> {
    override fun invoke(fullscreen: Boolean) {
        viewModel.onFullscreenChanged(fullscreen)
    }
}
