package com.gardenor.food.daldaLor.highlights

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.list2.BaseListViewModel
import app.list2.Container
import app.store.stream
import com.dropbox.android.external.store4.Store
import com.garritia.tdg.R
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.daldaLor.DaldaLorInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.DaldaLorSection
import com.gardenor.food.model.DetailedDaldaLor
import com.gardenor.food.model.HighlightContent
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.tagging.source.RecipeSource
import com.gardenor.food.util.requireSavedStateValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import recipes.RecipeItem

/**
 * The highlights section of a brand channel (the screen's "info"): its recipes and documents, read
 * from the channel store. The first one is a big card, a whole row wide.
 */
class HighlightsListViewModel(
    private val store: Store<Long, DetailedDaldaLor>,
    handle: SavedStateHandle
) : BaseListViewModel<HighlightContent>(), RecipeItem.Listener {

    private val channelId: Long = handle.requireSavedStateValue<DaldaLorInfo>("info").id

    /** The view types drawn as a big card. */
    val bigCardPositions = setOf(R.id.highlight_recipe_view_type_big, R.id.highlight_document_view_type_big)

    override val viewTypes = intArrayOf(
        R.id.highlight_recipe_view_type,
        R.id.highlight_recipe_view_type_big,
        R.id.highlight_document_view_type,
        R.id.highlight_document_view_type_big,
    )

    /** The section's recipes and the channel's title, as last loaded: an opened recipe swipes through them. */
    private var recipes: List<AbstractRecipe> = emptyList()
    private var channelTitle: String? = null

    override val itemsFlow: Flow<List<Container<*>>> = store.stream(channelId, false).map { channel ->
        val items = channel.sections.filterIsInstance<DaldaLorSection.Highlight>().flatMap { it.items }
        recipes = items.filterIsInstance<LightRecipe>()
        channelTitle = channel.title
        items.mapIndexed { index, item -> createItem(index, items.size, item) }
    }

    override fun createItem(index: Int, size: Int, item: HighlightContent): Container<HighlightContent> {
        val type = when {
            item is LightRecipe && index == 0 -> R.id.highlight_recipe_view_type_big
            item is LightRecipe -> R.id.highlight_recipe_view_type
            index == 0 -> R.id.highlight_document_view_type_big
            else -> R.id.highlight_document_view_type
        }
        return Container(index, type, item)
    }

    /** A recipe to open, with the section's other recipes. */
    val itemClicks = MutableSharedFlow<ItemInfo<AbstractRecipe>>()

    /** A recipe the member selected on its card. */
    val recipeClicks = MutableSharedFlow<AbstractRecipe>()

    override fun onRecipeClicked(item: AbstractRecipe) {
        val info = ItemInfo.Multiple.Fixed.Data(item.id, RecipeSource.BRANDED_CHANNEL, recipes, channelTitle)
        viewModelScope.launch { itemClicks.emit(info) }
    }

    fun onRecipeSelected(item: AbstractRecipe) {
        viewModelScope.launch { recipeClicks.emit(item) }
    }
}
