package app.account.ui

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.recipe.RecipeCardType
import app.ui2.ClubMemberCard
import app.ui2.HorizontalCommentCard
import app.ui2.HorizontalNoteCard
import app.ui2.HorizontalPhotoCard
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Comment
import com.gardenor.food.model.Note
import com.gardenor.food.model.User
import com.gardenor.food.model.UserPhoto

// The account page's rows, on app/ui2's cards. On a phone (compact width) a row's cards take a
// share of the screen's width; on wider screens they keep a fixed width.

/** The page's header: the member's card. */
@Composable
internal fun AccountHeader(user: User?) {
    ClubMemberCard(user)
}

@Composable
internal fun LazyItemScope.NoteItem(
    item: Note,
    widthSizeClass: WindowWidthSizeClass,
    onClick: (AbstractRecipe) -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Width 0 sizes the card to the row's width.
    HorizontalNoteCard(
        note = item,
        width = if (widthSizeClass == WindowWidthSizeClass.Compact) 0 else 1,
        modifier = modifier,
        onOpen = onClick,
        onToggleFavorite = onToggleFavorite,
    )
}

@Composable
internal fun LazyItemScope.PhotoItem(item: UserPhoto, widthSizeClass: WindowWidthSizeClass) {
    HorizontalPhotoCard(item, if (widthSizeClass == WindowWidthSizeClass.Compact) 0 else 1)
}

@Composable
internal fun LazyItemScope.RecipeItem(
    item: AbstractRecipe,
    widthSizeClass: WindowWidthSizeClass,
    onClick: (AbstractRecipe) -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit,
    modifier: Modifier = Modifier,
) {
    app.recipe.RecipeItem(
        item,
        RecipeCardType.Default,
        widthSizeClass,
        if (widthSizeClass == WindowWidthSizeClass.Compact) modifier.fillParentMaxWidth(0.4f) else modifier.width(145.dp),
        onClick = onClick,
        onFavoriteClick = onToggleFavorite,
    )
}

@Composable
internal fun LazyItemScope.CommentItem(item: Comment, widthSizeClass: WindowWidthSizeClass) {
    HorizontalCommentCard(item, snappy = widthSizeClass != WindowWidthSizeClass.Compact)
}
