/*
 * Fills a lazy grid with one spacer item followed by one card per note. Keys, content types and
 * cells all index the same notes list, so they stay consistent with the count.
 */
package app.account.lists

import androidx.compose.foundation.lazy.grid.LazyGridScope
import com.gardenor.food.account.sub_lists.NotesListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Note

class NotesGridContent(
    val notes: List<Note>,
    val onOpen: (ItemInfo.Multiple<AbstractRecipe>) -> Unit,
    val model: NotesListViewModel,
    val onToggleFavorite: (AbstractRecipe) -> Unit,
) : (LazyGridScope) -> Unit {
  override fun invoke(scope: LazyGridScope) {
    // The spacer has no key or content type and counts as a separate item. With 3 notes the grid
    // holds 4 entries, and the note indices still run from 0 to 2.
    scope.item(
        key = null,
        span = null,
        contentType = null,
        content = RatesSectionSingletons.ratesSpacer,
    )
    // Each key is the note itself, so the list must hold no two equal notes, because a lazy grid
    // requires unique keys. The shared content type lets any note cell reuse another's
    // composition.
    scope.items(
        count = notes.size,
        key = MappedItemProvider(notes, NoteIdentity),
        span = null,
        contentType = ListItemTypeProvider(notes, NoteViewTypeKey),
        itemContent = NotesListItemContent(
            notes = notes,
            onOpen = onOpen,
            model = model,
            onToggleFavorite = onToggleFavorite,
        ),
    )
  }
}
