package app.html

import org.jsoup.nodes.Document

/** Removes the empty paragraphs (no text, no element inside) that the article editor leaves. */
fun Document.cleanUp() {
    select("p").filter { it.children().isEmpty() && it.text().isBlank() }.forEach { it.remove() }
}
