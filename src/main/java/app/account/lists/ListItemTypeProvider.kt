/*
 * Maps a grid index to the content type of the note at that position.
 */
package app.account.lists

import com.gardenor.food.model.Note

class ListItemTypeProvider(
    val notes: List<Note>,
    val contentType: (Note) -> Any?,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? {
    return contentType(notes[index])
  }
}
