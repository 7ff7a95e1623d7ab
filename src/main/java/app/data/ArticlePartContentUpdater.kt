/*
 * Rewrites one DBArticlePart row. Jsoup parses and cleans the HTML, then the cleaned HTML and the
 * length of its trimmed visible text are stored for the given id.
 */
package app.data

import android.database.sqlite.SQLiteDatabase
import androidx.core.content.contentValuesOf
import androidx.sqlite.db.SupportSQLiteDatabase
import app.html.cleanUp
import org.jsoup.Jsoup

class ArticlePartContentUpdater(private val database: SupportSQLiteDatabase) : (Long, String) -> Unit {
    override fun invoke(id: Long, innerContent: String) {
        val document = Jsoup.parse(innerContent).apply { cleanUp() }
        val innerContentDoc = document.html()
        // Only text is counted, not tags or surrounding whitespace.
        val length = document.text().trim().length
        database.update("DBArticlePart", SQLiteDatabase.CONFLICT_NONE, contentValuesOf(
            "innercontent" to innerContentDoc,
            "innercontentLength" to length,
        ), "id = ?", arrayOf(id))
    }
}
