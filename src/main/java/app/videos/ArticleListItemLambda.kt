/*
 * Renders one grid cell: a data item becomes a full-width VideoCard with filled indicator metrics,
 * and any other list item draws nothing.
 */
package app.videos

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.gardenor.food.model.AbstractArticle
import ads.compose.ListItem
import app.article.ui.ItemIndicator.IndicatorMetrics
import app.article.ui.VideoCard

@Composable
fun ArticleListItemLambda(
    item: ListItem<*>,
    cellModifier: Modifier,
    onOpenArticle: (AbstractArticle) -> Unit
) {
    // Precondition: Data items must hold an AbstractArticle, since the cast throws otherwise.
    if (item is ListItem.Data<*>) {
        VideoCard(
            item.value as AbstractArticle,
            IndicatorMetrics.filledMetrics,
            cellModifier.fillMaxWidth(),
            onOpenArticle
        )
    }
}
