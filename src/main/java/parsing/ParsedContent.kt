package parsing

import android.content.Context
import app.html.cleanUp
import com.gardenor.food.model.ArticlePartContent
import org.jsoup.Jsoup

/** The part's raw HTML content (of the part of this id), cleaned, with the length of its visible text. */
fun Context.parsedContent(content: String, id: Long): ArticlePartContent {
    val document = Jsoup.parseBodyFragment(content).apply { cleanUp() }
    return ArticlePartContent(document.body().html(), document.text().trim().length)
}
