/*
 * Renders one article as a horizontal-style ArticleCard in a lazy list item, choosing the card's
 * width from its position.
 */
package app.articlecard

import androidx.compose.runtime.Composable
import app.article.ui.ArticleCard
import com.gardenor.food.model.AbstractArticle
import lazylist.ItemScope
import sizing.SizeModifiers
import ui.Modifier2

private const val CardWidth = 320f

@Composable
fun ItemScope.HorizontalArticleCard(
    article: AbstractArticle,
    position: Int,
    modifier: Modifier2 = Modifier2,
    onOpenArticle: (AbstractArticle) -> Unit,
) {
    ArticleCard(
        article = article,
        cardStyle = ArticleCardStyle.HORIZONTAL,
        position = position,
        modifier = if (position == 0) {
            fillParentMaxWidth(modifier, .9f)
        } else {
            SizeModifiers.width(modifier, CardWidth)
        },
        onOpenArticle = onOpenArticle,
    )
}
