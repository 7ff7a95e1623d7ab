package app.article

import androidx.compose.runtime.Composable

/**
 * Thin wrapper around `ArticleCaption(text)`.
 */
@Composable
fun TextComposable(text: String) {
    // Adds no styling or layout of its own; all drawing is left to ArticleCaption.
    ArticleCaption(text)
}
