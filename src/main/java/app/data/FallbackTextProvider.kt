/*
 * Maps every id to the same text "?", never null.
 */
package app.data

object FallbackTextProvider : (Long) -> String? {
  override fun invoke(id: Long): String = "?"
}
