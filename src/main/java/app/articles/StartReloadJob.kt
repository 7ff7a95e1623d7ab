/*
 * Runs a reload of the given article view model's items from a suspend call.
 */
package app.articles

class StartReloadJob(private val viewModel: AbstractArticleSubListViewModel) {
    suspend fun run() {
        viewModel.reloadItems()
    }
}
