/*
 * Article kinds, each tied to the string key used in stored data; a lookup by an unknown key
 * returns null.
 */
package app.article2

enum class ArticleType(val key: String) {
    NORMAL("article.type.normal"),
    FOLDER("article.type.thematic"),
    SLIDESHOW("article.type.slideshow"),
    VIDEO("article.type.video")
    ;

    companion object {
        fun fromKey(key: String): ArticleType? {
            return values().firstOrNull { it.key == key }
        }
    }
}
