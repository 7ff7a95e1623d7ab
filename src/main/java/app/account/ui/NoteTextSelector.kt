/*
 * Selects a note's text for use as a (Note) -> String.
 */
package app.account.ui

import com.gardenor.food.model.Note

internal object NoteTextSelector : (Note) -> String {
    override fun invoke(it: Note): String = it.text
}
