/*
 * Pairs an article part's optional title with its required content text.
 */
package app.data

data class ArticlePartInfo(val title: String?, val content: String)
