/*
 * Emits a close signal on the view model's bannerClose flow.
 */
package ads

import coroutineutil.emitSuspend

class CloseBannerJob(private val viewModel: AdListViewModel<Any>) {
    suspend fun close() {
        viewModel.bannerClose.emitSuspend()
    }
}
