/*
 * Adds a toolbar action icon only when isVisible is true and the article is a full Article; in any
 * other case nothing is drawn.
 */
package com.gardenor.food.article.full

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.Article
import toolbar.HeadlineViewProperty

@Composable
internal fun ArticleToolbarContent(
    isVisible: Boolean,
    article: AbstractArticle,
    onArticleClick: (AbstractArticle) -> Unit,
) {
    if (isVisible && article is Article) {
        IconButton(
            onClick = remember(onArticleClick, article) { ArticleClickAction(onArticleClick, article) },
            content = HeadlineViewProperty.actionIcon
        )
    }
}
