/*
 * Shows the article title on one ellipsized line, faded by the header's progress; a null article
 * shows an empty string.
 */
package com.gardenor.food.article.full

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextOverflow
import com.gardenor.food.model.AbstractArticle
import app.article.HeaderState

@Composable
internal fun ArticleTitleText(
    article: AbstractArticle?,
    heightState: HeaderState,
) {
    Text(
        text = article?.title ?: "",
        modifier = Modifier.alpha(heightState.progress.value),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
