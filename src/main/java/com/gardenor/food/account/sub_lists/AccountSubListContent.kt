package com.gardenor.food.account.sub_lists

import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import app.account.lists.CommentsListScreen
import app.account.lists.NotesList
import app.account.lists.PhotosListScreen
import app.account.lists.PublishedRecipesScreen
import app.account.section.MembersSection
import com.gardenor.food.base.BaseViewModel

/**
 * The whole list of the account page's section that the activity's [AccountSubListActivity.EXTRA_SECTION]
 * names: one column on a phone, two on wider screens. Back finishes the activity; a recipe opens the
 * recipe screen with the list around it.
 */
@Composable
fun AccountSubListContent(activity: AccountSubListActivity) {
    val section = remember(activity) {
        activity.intent.getSerializableExtra(AccountSubListActivity.EXTRA_SECTION) as? MembersSection
    }
    val columns = if (calculateWindowSizeClass(activity).widthSizeClass == WindowWidthSizeClass.Compact) 0 else 1
    val onBack = remember(activity) { FinishActivityAction(activity) }
    val onOpen = remember(activity) { OpenRecipeAction(activity) }
    val baseViewModel: BaseViewModel = viewModel()
    when (section) {
        MembersSection.NOTES -> NotesList(
            widthSizeClass = columns,
            onBack = onBack,
            onOpen = onOpen,
            onToggleFavorite = { BaseViewModel.toggleFavorite(baseViewModel, it, null) },
        )
        MembersSection.PHOTOS -> PhotosListScreen(columns = columns, onBack = onBack)
        MembersSection.COMMENTS -> CommentsListScreen(columns = columns, onBack = onBack)
        MembersSection.PUBLIC_RECIPES -> PublishedRecipesScreen(
            selectionFlags = columns,
            onBack = onBack,
            onOpen = onOpen,
            onToggleFavorite = { BaseViewModel.toggleFavorite(baseViewModel, it, null) },
        )
        // The favorites have their own tab, which the account page opens instead: nothing to show here.
        MembersSection.FAVORITES, null -> LaunchedEffect(section) { onBack() }
    }
}
