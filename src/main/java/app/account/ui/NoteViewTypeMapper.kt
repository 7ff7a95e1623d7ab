/*
 * Gives every note the same view type, R.id.el_classic_view_type.
 */
package app.account.ui

import com.gardenor.food.model.Note
import com.garritia.tdg.R

internal object NoteViewTypeMapper : (Note) -> Int {
    override fun invoke(it: Note): Int = R.id.el_classic_view_type
}
