/*
 * Gives every note the same content type, a fixed resource id.
 */
package app.account.lists

import com.garritia.tdg.R
import com.gardenor.food.model.Note

object NoteViewTypeKey : (Note) -> Any? {
  override fun invoke(note: Note): Any? = R.id.el_classic_view_type
}
