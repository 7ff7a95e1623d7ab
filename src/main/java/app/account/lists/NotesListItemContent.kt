/*
 * Builds the composable for one note cell. It picks the note by grid index and renders it as a
 * grid card.
 */
package app.account.lists

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.gardenor.food.account.sub_lists.NotesListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Note
import app.ui2.GridNoteCard

fun NotesListItemContent(
    notes: List<Note>,
    onOpen: (ItemInfo.Multiple<AbstractRecipe>) -> Unit,
    model: NotesListViewModel,
    onToggleFavorite: (AbstractRecipe) -> Unit,
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
  val noteContent = notes[index]
  val onClick = remember(onOpen, model) { RecipeOpenHandler2(onOpen, model) }
  GridNoteCard(
      noteContent,
      Modifier,
      onClick,
      onToggleFavorite,
  )
}
