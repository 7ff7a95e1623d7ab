/*
 * Uses the note itself as its lazy-grid item key.
 */
package app.account.lists

import com.gardenor.food.model.Note

object NoteIdentity : (Note) -> Any {
  override fun invoke(note: Note): Any = note
}
