/*
 * Draws one note card per lazy list index, sized to the list's full width. The selected index and
 * both click callbacks are passed unchanged to every card.
 */
package app.account.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.HorizontalNoteCard
import com.gardenor.food.model.Note

internal class NoteItemContent(
    private val notes: List<Note>,
    private val selectedIndex: Int,
    private val onItemClick: (Int) -> Unit,
    private val onItemLongClick: (Int) -> Unit,
    // Change flags of the enclosing composable call.
    private val stateFlags: Int,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The scope is needed because fillParentMaxWidth is a member of LazyItemScope.
        with(scope) {
            HorizontalNoteCard(
                notes[index],
                selectedIndex,
                Modifier.fillParentMaxWidth(),
                onClick = onItemClick,
                onLongClick = onItemLongClick,
            )
        }
    }
}
