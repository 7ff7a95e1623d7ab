/*
 * Turns a tapped article into paged item info for the click callback. The info holds the article
 * id, the all-news source and the list's paging state.
 */
package app.articlelist.ui

import com.gardenor.food.article.list.all.ArticleListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.tagging.source.ArticleSource

internal class ArticleClickMapper(
    private val onItemClick: (ItemInfo<AbstractArticle>) -> Unit,
    private val viewModel: ArticleListViewModel,
) : (AbstractArticle) -> Unit {
    override fun invoke(entity: AbstractArticle) {
        // The page holder is read twice below. Both reads happen at tap time, so the page number
        // and that page's items come from the moment of the click.
        val page = viewModel.currentPage

        onItemClick(
            ItemInfo.Multiple.Paged(
                entity.id,
                ArticleSource.ALL_NEWS,
                viewModel.getItems(page.get(), false),
                viewModel.pagination.currentKey(),
                page.get(),
                viewModel.hasNextPage.value,
            ),
        )
    }
}
