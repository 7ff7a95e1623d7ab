/*
 * Shows a horizontal row of articles related to one article, with a section title above it. Two
 * Hilt view models, both keyed by the article id, work together here: the related-list model
 * supplies the items and loading state, and each reload event from the article model triggers a
 * refresh of that list. Tapping a card hands the list's paging state to onOpenArticle and logs a
 * bounce event, while ItemImpressionTracker logs views of the row.
 */
package article.related

import analytics.Analytics
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.DEFAULT_ARGS_KEY
import app.articlecard.HorizontalArticleCard
import app.food.FoodSpacing
import com.garritia.tdg.R
import com.gardenor.food.article.full.ArticleViewModel
import com.gardenor.food.article.full.related.RelatedArticlesListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.LightArticle
import com.gardenor.food.store.RelatedArticlesKey
import com.gardenor.food.tagging.source.ArticleSource
import common.AppTheme
import common.ItemImpressionTracker
import common.hiltViewModel
import easylist.EasyListItem
import easylist.EasyListSource
import easylist.EasyRow
import kotlinx.coroutines.launch

@Composable
fun RelatedArticlesPart(
    articleId: Long,
    index: Int,
    onOpenArticle: (ItemInfo<AbstractArticle>) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The article id is handed to the view model through its default arguments
    val model: RelatedArticlesListViewModel = hiltViewModel(key = "relatedArticles$articleId") {
        set(DEFAULT_ARGS_KEY, bundleOf("id" to articleId))
    }
    // The key includes articleId, so each article gets its own ArticleViewModel instance rather
    // than sharing one.
    val article: ArticleViewModel = hiltViewModel(key = "article$articleId")
    val loading by model.isLoading.collectAsState()
    val empty by model.isEmpty.collectAsState()

    // The collector restarts only when either model instance changes, not on every recomposition.
    LaunchedEffect(key1 = model, key2 = article) {
        launch { article.reloadEvents.collect { model.refresh() } }
    }

    Column(modifier = modifier) {
        // The title is shown only when loading has finished and there are results; loading=false
        // with empty=true hides it.
        if (!loading && !empty) {
            Text(
                text = stringResource(id = R.string.news_suggestions),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = FoodSpacing.content, end = FoodSpacing.content, bottom = 15.dp),
                style = AppTheme.typography.sectionTitle,
            )
        }
        // Remembering by model keeps one EasyListSource per model, and the row and the impression
        // tracker below both read this same source.
        val items = remember(model) { EasyListSource(model) }
        val listState = rememberLazyListState()
        EasyRow(
            items = items,
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(FoodSpacing.cell),
            container = { list ->
                if (loading || !empty) {
                    // The list is drawn while loading or once it has content. The case
                    // loading=false with empty=true is the only one that draws nothing, which
                    // matches the hidden title.
                    list()
                }
            },
            footer = null,
            onItem = { _, item, cellModifier ->
                if (item is EasyListItem.Content) {
                    // Every Content item is cast to LightArticle, so any other type would throw
                    // ClassCastException.
                    HorizontalArticleCard(item.value as LightArticle, index, cellModifier) {
                        // The page number, loaded data and hasMoreData are all read at click time,
                        // giving a snapshot of the list's paging state.
                        onOpenArticle.invoke(
                            ItemInfo.Multiple.Paged(
                                it.id,
                                ArticleSource.RELATED_ARTICLES,
                                RelatedArticlesKey(model.lastLoadedPage.get(), model.articleId),
                                model.store.loadedData(),
                                model.lastLoadedPage.get(),
                                model.hasMoreData.value,
                            )
                        )
                        // Sent only after onOpenArticle returns.
                        Analytics().event("Bounce_News").send()
                    }
                }
            },
        )
        ItemImpressionTracker(items, listState) { Analytics().event("News_Bouncer").send() }
    }
}
