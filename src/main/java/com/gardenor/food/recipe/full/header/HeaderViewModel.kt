/*
 * Builds the items of a recipe's header slider from the recipe's video, its main photo and its
 * stored photos. The init block seeds the list with the video and then the main photo before
 * calling init(). loadPage then reads photo pages keyed by page number and recipe id from the
 * shared photo store. It drops the main photo from each page and trims the page so the slider
 * stays within ten items. extraItems adds either a placeholder or a take-photo item after each
 * page, and a photo tap is sent on to the recipe page's view model.
 */
package com.gardenor.food.recipe.full.header

import android.content.Context
import com.garritia.tdg.R
import com.gardenor.core.list.common.ListViewModel
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.recipe.full.RecipeViewModel
import com.gardenor.food.store.RecipePhotosKey
import com.gardenor.food.tagging.source.RecipeSource
import app.recipe2.HeaderInfo
import analytics.Analytics
import extensions.mainPhoto
import ui.progressItem as viewTypeItem
import app.list2.Container
import app.coroutines.emitInScope
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import kotlinx.coroutines.flow.MutableStateFlow
import listitem.ListItemHelper

class HeaderViewModel(context: Context, info: HeaderInfo, val viewModel: RecipeViewModel) : ListViewModel<HeaderItem>(), ListItemHelper.Listener {
    private val recipe: AbstractRecipe = info.recipe
    private val source: RecipeSource = info.source
    private val photoCache = viewModel.photosStore
    /**
     * createItem only produces these two slider types, while extraItems only produces the two
     * placeholder types below.
     */
    private val sliderViewTypes = intArrayOf(R.id.recipe_header_video_type, R.id.recipe_header_photo_type)
    private val placeholderViewTypes = intArrayOf(R.id.recipe_header_take_photo_view_type, R.id.recipe_header_placeholder_view_type)
    /**
     * Worked out once and used twice: as a seed item and as the id that loadPage filters out of
     * loaded pages.
     */
    private val mainPhoto = info.recipe.mainPhoto()
    val isLoading: MutableStateFlow<Boolean> = viewModel.isLoading
    private val video = recipe.video?.createSource(context)

    init {
        val user = recipe.user
        // The video, when present, always comes before the main photo, so it is the slider's first
        // item.
        val initialItems = buildList<HeaderItem> {
            video?.also { add(HeaderItem.VideoItem(it, user)) }
            mainPhoto?.also { add(HeaderItem.PhotoItem(it, user)) }
        }
        if (initialItems.isNotEmpty()) {
            items.addAll(initialItems)
        }
        init()
    }

    /** A tap on a photo of the header: the page opens the recipe's photos in the gallery (collectRecipeImages). */
    fun onPhotoClicked() = viewModel.collectionEvents.emitInScope(viewModel, recipe)

    /**
     * The slider argument is not read; the event carries the source label plus the recipe's own
     * analytics bundle.
     */
    override fun onSliderShown(slider: Any) {
        Analytics.event("Recipe_Slider").apply {
            putString("Recipe_from", source.label)
            putAll(recipe.createAnalyticsBundle())
        }.send()
    }

    /**
     * The view type follows only from the item's subclass, and the row is not used.
     */
    override fun createItem(column: Int, row: Int, item: HeaderItem): Container<HeaderItem> =
        when (item) {
            is HeaderItem.PhotoItem -> R.id.recipe_header_photo_type
            is HeaderItem.VideoItem -> R.id.recipe_header_video_type
        }.let { Container(column, it, item) }

    /**
     * The refresh path reads through photoCache.refresh and the other path through getPage. A failed
     * load is logged and returns an empty page instead of throwing.
     */
    override suspend fun loadPage(refresh: Boolean, pageNumber: Int): List<HeaderItem> =
        RecipePhotosKey(pageNumber, recipe.id).let { key ->
            try {
                (if (refresh) photoCache.refresh(key) else photoCache.getPage(key)).items
            } catch (e: Exception) {
                logcat(LogPriority.WARN) {
                    val message = "Error while loading recipe photos for recipe ${recipe.id}"
                    if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
                }
                // An empty page still goes through the limit step below and simply yields no
                // items.
                emptyList()
            }
        }.let { photos ->
            // Cap the slider at 10 items, counting the video and main photo already added
            val limit =
                when {
                    // For example, a recipe with a main photo but no video already has 1 seed
                    // item, so 9 loaded photos are allowed, giving 10.
                    video != null && mainPhoto != null -> 8
                    video != null || mainPhoto != null -> 9
                    else -> 10
                }
            // The filter runs before take, so a copy of the main photo never uses a slot; the
            // limit applies to each loaded page on its own, and loaded photos carry no user.
            photos
                .asSequence()
                .filter { it.id != mainPhoto?.id }
                .map { HeaderItem.PhotoItem(it, null) }
                .take(limit)
                .toList()
        }

    override fun itemViewTypes() = sliderViewTypes

    /**
     * An empty page that is included or came with an error gets the placeholder; every other case,
     * including a non-empty page, gets the take-photo item.
     */
    override fun extraItems(page: List<HeaderItem>, includePage: Boolean, first: Boolean, error: Throwable?): Sequence<Container<*>> =
        if (page.isEmpty() && (includePage || error != null)) sequenceOf(viewTypeItem(R.id.recipe_header_placeholder_view_type)) else sequenceOf(viewTypeItem(R.id.recipe_header_take_photo_view_type))

    override fun extraViewTypes() = placeholderViewTypes

    companion object
}
