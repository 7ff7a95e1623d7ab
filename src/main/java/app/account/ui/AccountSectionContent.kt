/*
 * Renders the notes section of the account screen from a list of notes, a title string and
 * callbacks from the caller. Note taps and the see-all action go through small wrapper objects,
 * while the recipe action callback is passed on as given.
 */
package app.account.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.garritia.tdg.R
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Note
import sections.AccountSection

internal class AccountSectionContent(
        private val titleFlags: Int,
        private val onRecipeClick: (AbstractRecipe) -> Unit,
        private val onNotesClick: (AccountSection) -> Unit,
        private val onRecipeAction: (AbstractRecipe) -> Unit,
        private val notes: List<Note>
) {
    @Composable
    fun invoke() {
        val my_rates = stringResource(R.string.account_my_rates)
        val default = titleFlags
        // Remembered per callback, so a new wrapper is built only when a different function is
        // passed in.
        val recipeClick = remember(onRecipeClick) { RecipeClickAdapter(onRecipeClick) }
        val notesClick = remember(onNotesClick) { NotesTabClickHandler(onNotesClick) }
        NotesSection(
                my_rates,
                notes,
                default,
                onRecipeClick = recipeClick,
                onSeeAllClick = notesClick,
                onRecipeAction = onRecipeAction
        )
    }
}
