package app.data

import androidx.core.content.contentValuesOf
import androidx.sqlite.db.SupportSQLiteDatabase
import com.gardenor.food.model.ArticlePartContent

internal class ArticlePartInserter(
    private val database: SupportSQLiteDatabase,
    private val parent: ArticleContext,
) : (Long, ArticlePartInfo) -> Unit {

  override fun invoke(id: Long, part: ArticlePartInfo) {
    val content: ArticlePartContent =
        buildArticlePartContent(parent.context, part.content, part.title)
    // This only updates an existing row with a matching id; if no row has that id, nothing is
    // inserted. Here 0 is the no-conflict-algorithm constant.
    database.update(
        "DBArticlePart",
        0,
        contentValuesOf(
            "innercontent" to content.innerContent,
            "innercontentLength" to content.innerContentLength
        ),
        "id = ?",
        arrayOf(id))
  }
}
