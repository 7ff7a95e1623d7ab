/*
 * Lets a pull gesture reload the list by casting the wrapped view model and calling its refresh.
 */
package app.easylist

import com.gardenor.core.list.common.ListViewModel

/**
 * Triggers a refresh from pull-to-refresh.
 */
internal class PullRefreshLoader(
    private val viewModel: EasyListUiModel<*, *>,
) : suspend () -> Unit {
    override suspend fun invoke() {
        (viewModel.viewModel as ListViewModel<*>).refresh()
    }
}
