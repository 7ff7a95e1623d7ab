/*
 * Maps a grid index to the key of the note at that position.
 */
package app.account.lists

import com.gardenor.food.model.Note

class MappedItemProvider(
    val notes: List<Note>,
    val key: (Note) -> Any,
) : (Int) -> Any {
  override fun invoke(index: Int): Any {
    return key(notes[index])
  }
}
