package app.account.ui

import com.gardenor.food.model.Note

// Maps a list index to the key of the note at that index.
internal class NoteListMapper(
    private val mapper: (Note) -> Any,
    private val items: List<Note>
) : (Int) -> Any {
    /**
     * The index must be within items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any = mapper(items[index])
}
