package app.videos

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.gardenor.food.model.AbstractArticle
import app.article.ui.ArticleCell
import app.article.ui.ArticleCellStyle
import app.list.GridItem

@Composable
fun ArticleListItemLambda(
    item: GridItem,
    cellModifier: Modifier,
    onOpenArticle: (AbstractArticle) -> Unit
) {
    // Grid entries that are not items render nothing here. The cast throws if an item holds
    // anything other than an AbstractArticle.
    if (item is GridItem.Item<*>) {
        ArticleCell(
            item.value as AbstractArticle,
            ArticleCellStyle.Layout.Video,
            cellModifier.fillMaxWidth(),
            onOpenArticle
        )
    }
}
