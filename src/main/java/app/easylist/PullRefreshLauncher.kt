package app.easylist

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Bridges (CoroutineScope, UiModel) into a `() -> Unit` used as the pull-refresh callback. */
internal class PullRefreshLauncher(
    private val scope: CoroutineScope,
    private val viewModel: EasyListUiModel<*, *>,
) : () -> Unit {
    override fun invoke() {
        // Returns at once; the refresh runs in scope and is cancelled along with it.
        scope.launch { PullRefreshLoader(viewModel).invoke() }
    }
}
