package app.data

import android.content.Context
import androidx.core.content.contentValuesOf
import androidx.sqlite.db.SupportSQLiteDatabase
import com.gardenor.food.model.ArticlePartContent
import parsing.parsedContent

internal class ArticlePartInserter(
    private val database: SupportSQLiteDatabase,
    private val parent: ArticlePartMigration,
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
            "innercontent" to content.text,
            "innercontentLength" to content.length
        ),
        "id = ?",
        arrayOf(id))
  }
}

/** The content of a part stored before version 44 (with its title, kept in its own column), parsed as a new one is. */
internal fun buildArticlePartContent(context: Context, content: String, title: String?): ArticlePartContent =
    context.parsedContent(content, 0)
