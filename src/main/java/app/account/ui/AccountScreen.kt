/*
 * Builds the account page: a spinner while the view model loads, then a scaffold with a collapsing
 * settings toolbar over a pull-to-refresh list made of a user header and five content sections.
 * AccountScreen reads the view model's lists and flags and passes them to AccountTabs, which puts
 * sections with content before empty ones. Each section composable draws a title row and then
 * either an empty-state panel or a horizontal row of item cards. Taps travel back up as callbacks:
 * the view model wraps a tapped recipe into an ItemInfo.Multiple before it reaches onOpenRecipe,
 * and a "more" tap reports which MembersSection was chosen.
 */
package app.account.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.account.section.MembersSection
import app.ui.buttons.AppScaffold
import app.ui2.SettingsToolbar
import app.ui2.TitleRow
import app.ui2.TitleSection
import app.food.FoodSpacing
import com.garritia.tdg.R
import com.gardenor.food.account.account.AccountViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Comment
import com.gardenor.food.model.Note
import com.gardenor.food.model.User
import com.gardenor.food.model.UserPhoto
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList

/**
 * model defaults to viewModel(), so callers usually pass only the size class and the navigation
 * callbacks. While model.isLoading is true, neither the scaffold nor the list is composed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AccountScreen(
    modifier: Modifier = Modifier,
    model: AccountViewModel = viewModel(),
    widthSizeClass: WindowWidthSizeClass,
    onOpenSettings: () -> Unit,
    onClose: () -> Unit,
    onOpenMore: (MembersSection) -> Unit,
    onOpenRecipe: (ItemInfo.Multiple<AbstractRecipe>) -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit,
) {
    if (model.isLoading) {
        Box(
            contentAlignment = Alignment.Center,
            modifier = modifier.fillMaxSize()
        ) {
            CircularProgressIndicator()
        }
    } else {
        // With enterAlways, the top bar collapses as the content scrolls up and returns as soon as
        // it scrolls down. The bar state is remembered, so its collapse offset survives
        // recomposition.
        val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(rememberTopAppBarState())
        // The nested scroll connection passes scroll events from the LazyColumn inside up to
        // scrollBehavior; without it the toolbar would not move.
        AppScaffold(
            modifier = modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
            topBar = { SettingsToolbar(scrollBehavior, onOpenSettings, onClose) },
        ) {
            // This local copy only changes after the effect runs, so it lags one frame behind
            // model.isRefreshing.
            var isLoggedIn by remember { mutableStateOf(model.isRefreshing) }
            // Keyed on model.isRefreshing, so the effect restarts and copies the flag each time it
            // changes.
            LaunchedEffect(model.isRefreshing) {
                isLoggedIn = model.isRefreshing
            }

            // The view model's lists become persistent immutable lists to match the ImmutableList
            // parameters. favoriteRecipes is passed as the live SnapshotStateList, so changes to
            // favorites are read directly. The three open callbacks differ only in which model
            // method builds the ItemInfo.Multiple, so one onOpenRecipe serves notes, favorites and
            // published recipes.
            AccountTabs(
                modifier = Modifier.fillMaxSize(),
                user = model.userState.value,
                notes = model.notesList.toPersistentList(),
                publishedRecipes = model.publishedRecipesList.toPersistentList(),
                photos = model.photosList.toPersistentList(),
                comments = model.commentsList.toPersistentList(),
                favoriteRecipes = model.favoriteRecipes,
                widthSizeClass = widthSizeClass,
                onOpenFavorite = { recipe -> onOpenRecipe(model.favoriteInfo(recipe)) },
                onOpenPublishedRecipe = { recipe -> onOpenRecipe(model.publishedRecipeInfo(recipe)) },
                onOpenNote = { recipe -> onOpenRecipe(model.noteRecipeInfo(recipe)) },
                onOpenMore = onOpenMore,
                refreshing = isLoggedIn,
                onRefresh = { model.reload() },
                onToggleFavorite = onToggleFavorite,
            )
        }
    }
}

/**
 * refreshing only drives the indicator. onRefresh runs when the user pulls far enough, and the
 * caller must update refreshing.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun AccountTabs(
    modifier: Modifier = Modifier,
    user: User?,
    notes: ImmutableList<Note>?,
    publishedRecipes: ImmutableList<AbstractRecipe>?,
    photos: ImmutableList<UserPhoto>?,
    comments: ImmutableList<Comment>?,
    favoriteRecipes: SnapshotStateList<AbstractRecipe>?,
    widthSizeClass: WindowWidthSizeClass,
    onOpenFavorite: (AbstractRecipe) -> Unit,
    onOpenPublishedRecipe: (AbstractRecipe) -> Unit,
    onOpenNote: (AbstractRecipe) -> Unit,
    onOpenMore: (MembersSection) -> Unit,
    refreshing: Boolean,
    onRefresh: () -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit,
) {
    // The pull state receives the current refreshing flag on every recomposition, so the indicator
    // follows the caller's value.
    val pullRefreshState = rememberPullRefreshState(refreshing, onRefresh)

    // Sections with content are listed first, empty ones after them
    val filledSections = ArrayList<@Composable () -> Unit>()
    // A list counts as filled only when it is non-null and has at least one element. Within each
    // group, sections keep the order in which they are added. For example, if only photos and
    // comments have items, the column shows header, photos, comments, notes, favorites, recipes.
    // The split runs again on every recomposition, so a section changes group as soon as its list
    // changes.
    val emptySections = ArrayList<@Composable () -> Unit>()
    (if (notes?.isNotEmpty() == true) filledSections else emptySections).add {
        // The lambda is only stored here. The section, including its stringResource lookup, is
        // composed later, when the LazyColumn composes that item.
        NotesSection(
            title = stringResource(R.string.club_member_page_notes),
            items = notes,
            widthSizeClass = widthSizeClass,
            onOpen = onOpenNote,
            onOpenMore = { onOpenMore(MembersSection.NOTES) },
            onToggleFavorite = onToggleFavorite,
        )
    }
    (if (photos?.isNotEmpty() == true) filledSections else emptySections).add {
        PhotosSection(
            title = stringResource(R.string.club_member_page_pictures),
            items = photos,
            onOpenMore = { onOpenMore(MembersSection.PHOTOS) },
            widthSizeClass = widthSizeClass,
        )
    }
    (if (favoriteRecipes?.isNotEmpty() == true) filledSections else emptySections).add {
        // The isNotEmpty check reads the SnapshotStateList during composition. Adding the first
        // favorite or removing the last one therefore recomposes AccountTabs and moves this
        // section between the groups.
        FavoritesSection(
            title = stringResource(R.string.club_member_page_liked),
            items = favoriteRecipes,
            widthSizeClass = widthSizeClass,
            onOpen = onOpenFavorite,
            onOpenMore = { onOpenMore(MembersSection.FAVORITES) },
            onToggleFavorite = onToggleFavorite,
        )
    }
    (if (comments?.isNotEmpty() == true) filledSections else emptySections).add {
        CommentsSection(
            title = stringResource(R.string.club_member_page_comments),
            items = comments,
            widthSizeClass = widthSizeClass,
            onOpenMore = { onOpenMore(MembersSection.COMMENTS) },
        )
    }
    (if (publishedRecipes?.isNotEmpty() == true) filledSections else emptySections).add {
        RecipesSection(
            title = stringResource(R.string.club_member_page_recipes),
            items = publishedRecipes,
            widthSizeClass = widthSizeClass,
            onOpen = onOpenPublishedRecipe,
            onOpenMore = { onOpenMore(MembersSection.PUBLIC_RECIPES) },
            onToggleFavorite = onToggleFavorite,
        )
    }

    val listState = rememberLazyListState()
    Box(modifier = modifier.pullRefresh(pullRefreshState)) {
        LazyColumn(state = listState) {
            // The header is always the first item, even when user is null.
            item { AccountHeader(user = user) }
            // Sections have no keys, so each is identified by its index in the column.
            items(filledSections) { section -> section() }
            items(emptySections) { section -> section() }
        }
        // The indicator is drawn after the LazyColumn in the same Box, so it overlays the list at
        // the top centre. The pullRefresh modifier on the Box catches the list's drag gestures.
        PullRefreshIndicator(
            refreshing,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colorScheme.primary,
        )
    }
}

/**
 * All five section composables share this shape. They differ in item type, empty-state resources,
 * item keys, and whether cards can be opened or favorited.
 */
@Composable
fun NotesSection(
    title: String,
    items: ImmutableList<Note>?,
    widthSizeClass: WindowWidthSizeClass,
    modifier: Modifier = Modifier,
    onOpen: (AbstractRecipe) -> Unit,
    onOpenMore: () -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit,
) {
    val listState = rememberLazyListState()
    Column(modifier = modifier.padding(top = 10.dp)) {
        // Only a non-null empty list takes this branch, and a null list falls to the else branch.
        // The title row gets no count, with showMore and enabled both false.
        if (items?.isEmpty() == true) {
            TitleRow(
                text = title,
                onTextClicked = onOpenMore,
                showMore = false,
                enabled = false
            )
            TitleSection(
                R.drawable.ic_empty_view_notes,
                R.string.club_member_page_empty_notes,
                R.string.club_member_page_empty_future_notes
            )
        } else {
            TitleRow(
                text = title,
                count = items?.size,
                onTextClicked = onOpenMore
            )
            // Content padding insets the first and last cards by FoodSpacing.content, and spacedBy
            // places FoodSpacing.cell between neighbouring cards.
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(horizontal = FoodSpacing.content),
                horizontalArrangement = Arrangement.spacedBy(FoodSpacing.cell)
            ) {
                // requireNotNull throws IllegalArgumentException when items is null, so this
                // branch needs a non-null list. Keys by note id keep each card's state with its
                // note when notes are added, removed or reordered. Ids must be unique within the
                // row, because the lazy layout rejects duplicate keys.
                items(requireNotNull(items), key = { it.id }) { item ->
                    NoteItem(
                        item = item,
                        widthSizeClass = widthSizeClass,
                        onClick = onOpen,
                        onToggleFavorite = onToggleFavorite,
                        modifier = Modifier
                    )
                }
            }
        }
    }
}

/**
 * Photo cards get no click or favorite callbacks, so the title row's onOpenMore is the section's
 * only action.
 */
@Composable
fun PhotosSection(
    title: String,
    items: ImmutableList<UserPhoto>?,
    modifier: Modifier = Modifier,
    onOpenMore: () -> Unit,
    widthSizeClass: WindowWidthSizeClass,
) {
    val listState = rememberLazyListState()
    Column(modifier = modifier.padding(top = 10.dp)) {
        if (items?.isEmpty() == true) {
            TitleRow(
                text = title,
                onTextClicked = onOpenMore,
                showMore = false,
                enabled = false
            )
            TitleSection(
                R.drawable.ic_empty_view_photos,
                R.string.club_member_page_empty_pictures,
                R.string.club_member_page_empty_future_pictures
            )
        } else {
            TitleRow(
                text = title,
                count = items?.size,
                onTextClicked = onOpenMore
            )
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(horizontal = FoodSpacing.content),
                horizontalArrangement = Arrangement.spacedBy(FoodSpacing.cell)
            ) {
                // No key is given, so each photo card is identified by its position in the row.
                items(requireNotNull(items)) { item ->
                    PhotoItem(
                        item = item,
                        widthSizeClass = widthSizeClass
                    )
                }
            }
        }
    }
}

/**
 * Reading the live SnapshotStateList means adding or removing a favorite updates the count and the
 * row without a new list being passed in.
 */
@Composable
fun FavoritesSection(
    title: String,
    items: SnapshotStateList<AbstractRecipe>?,
    widthSizeClass: WindowWidthSizeClass,
    modifier: Modifier = Modifier,
    onOpen: (AbstractRecipe) -> Unit,
    onOpenMore: () -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit,
) {
    val listState = rememberLazyListState()
    Column(modifier = modifier.padding(top = 10.dp)) {
        // After the last favorite is removed, this branch shows the empty view, and AccountTabs
        // moves the section into the empty group.
        if (items?.isEmpty() == true) {
            TitleRow(
                text = title,
                onTextClicked = onOpenMore,
                showMore = false,
                enabled = false
            )
            TitleSection(
                R.drawable.ic_empty_view_favorites,
                R.string.club_member_page_empty_liked,
                R.string.club_member_page_empty_future_liked
            )
        } else {
            TitleRow(
                text = title,
                count = items?.size,
                onTextClicked = onOpenMore
            )
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(horizontal = FoodSpacing.content),
                horizontalArrangement = Arrangement.spacedBy(FoodSpacing.cell)
            ) {
                // Keys by recipe id let a removed favorite's card leave the row while the
                // remaining cards keep their state.
                items(requireNotNull(items), key = { it.id }) { item ->
                    RecipeItem(
                        item = item,
                        widthSizeClass = widthSizeClass,
                        onClick = onOpen,
                        onToggleFavorite = onToggleFavorite,
                        modifier = Modifier
                    )
                }
            }
        }
    }
}

/**
 * Same shape as the favorites section, but it takes an immutable list, so its contents change only
 * when a new list is passed in.
 */
@Composable
fun RecipesSection(
    title: String,
    items: ImmutableList<AbstractRecipe>?,
    widthSizeClass: WindowWidthSizeClass,
    modifier: Modifier = Modifier,
    onOpen: (AbstractRecipe) -> Unit,
    onOpenMore: () -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit,
) {
    val listState = rememberLazyListState()
    Column(modifier = modifier.padding(top = 10.dp)) {
        if (items?.isEmpty() == true) {
            TitleRow(
                text = title,
                onTextClicked = onOpenMore,
                showMore = false,
                enabled = false
            )
            TitleSection(
                R.drawable.ic_empty_view_published_recipes,
                R.string.club_member_page_empty_recipes,
                R.string.club_member_page_empty_future_recipes
            )
        } else {
            TitleRow(
                text = title,
                count = items?.size,
                onTextClicked = onOpenMore
            )
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(horizontal = FoodSpacing.content),
                horizontalArrangement = Arrangement.spacedBy(FoodSpacing.cell)
            ) {
                // The key joins title and id, so title "Recipes" with id 42 gives "Recipes-42".
                // The title is the same for every card in one row, so uniqueness still rests on
                // the ids.
                items(requireNotNull(items), key = { "$title-${it.id}" }) { item ->
                    RecipeItem(
                        item = item,
                        widthSizeClass = widthSizeClass,
                        onClick = onOpen,
                        onToggleFavorite = onToggleFavorite,
                        modifier = Modifier
                    )
                }
            }
        }
    }
}

/**
 * Same layout as the photos section, with CommentItem cards that have no click or favorite
 * callbacks.
 */
@Composable
fun CommentsSection(
    title: String,
    items: ImmutableList<Comment>?,
    widthSizeClass: WindowWidthSizeClass,
    modifier: Modifier = Modifier,
    onOpenMore: () -> Unit,
) {
    val listState = rememberLazyListState()
    Column(modifier = modifier.padding(top = 10.dp)) {
        if (items?.isEmpty() == true) {
            TitleRow(
                text = title,
                onTextClicked = onOpenMore,
                showMore = false,
                enabled = false
            )
            TitleSection(
                R.drawable.ic_empty_view_comments,
                R.string.club_member_page_empty_comments,
                R.string.club_member_page_empty_future_comments
            )
        } else {
            TitleRow(
                text = title,
                count = items?.size,
                onTextClicked = onOpenMore
            )
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(horizontal = FoodSpacing.content),
                horizontalArrangement = Arrangement.spacedBy(FoodSpacing.cell)
            ) {
                // Comment cards are identified by position, and a null list throws in
                // requireNotNull.
                items(requireNotNull(items)) { item ->
                    CommentItem(
                        item = item,
                        widthSizeClass = widthSizeClass
                    )
                }
            }
        }
    }
}
