/*
 * Shows highlight content, which is a mix of recipes and documents, as a grid list. While the view
 * lives, the fragment forwards recipe and item clicks from the highlights view model to the
 * activity-scoped DaldaLorViewModel. The adapter wraps each content item in a recipe or document
 * row, picks a layout from the view type, and reshapes the image of big cards to fit the column
 * count. HighlightGridConfig reads the span count from resources, makes the big view types fill a
 * whole row, and adds a decoration that offsets every item after the first.
 */
package com.gardenor.food.daldaLor.highlights

import android.graphics.Rect
import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.garritia.tdg.R
import com.gardenor.food.daldaLor.DaldaLorViewModel
import com.gardenor.food.databinding.FragmentDaldaLorHighlightsBinding
import com.gardenor.food.design.DesignImageView
import com.gardenor.food.model.Document
import com.gardenor.food.model.HighlightContent
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.util.applyGridSpacing as setGridOffsets
import com.gardenor.util.databinding.FragmentViewBindingProperty
import decoration.BaseItemDecoration
import app.coroutines.emitInScope
import kotlinx.coroutines.launch
import daldalor.fragment.BaseHiltListFragment
import app.list2.BaseListAdapter
import app.list2.BaseListViewModel
import app.list2.BindingViewHolder
import app.list2.ListConfigurator
import recipes.RecipeItem as RecipeListItem

class HighlightListFragment : BaseHiltListFragment<HighlightContent, HighlightsListViewModel>() {

    private val binding by FragmentViewBindingProperty<HighlightListFragment, FragmentDaldaLorHighlightsBinding>(FragmentDaldaLorHighlightsBinding::class.java)

    private val daldaLorViewModel: DaldaLorViewModel by activityViewModels()
    private val highlightsViewModel: HighlightsListViewModel by activityViewModels()

    override val recyclerView: RecyclerView get() = binding.list

    /**
     * Hands the base list the activity-scoped instance, so the adapter and the click collectors
     * share one view model.
     */
    override fun createViewModel(): HighlightsListViewModel = highlightsViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view lifecycle scope stops collecting when the view is destroyed. Each collect runs
        // in its own child coroutine because collect suspends, and a second collect placed after
        // it in the same coroutine would never start.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                highlightsViewModel.recipeClicks.collect { recipe ->
                    daldaLorViewModel.recipeSelected.emitInScope(daldaLorViewModel, recipe)
                }
            }
            launch {
                highlightsViewModel.itemClicks.collect { itemInfo ->
                    daldaLorViewModel.recipeClicks.emitInScope(daldaLorViewModel, itemInfo)
                }
            }
        }
    }

    override fun createAdapter(): BaseListAdapter<HighlightContent, HighlightsListViewModel> =
        object : BaseListAdapter<HighlightContent, HighlightsListViewModel>(this) {

            // Both values come from resources, so they can differ by configuration. They are read
            // once, when the adapter is built.
            private val extendBigCard = resources.getBoolean(R.bool.home_extend_big_card)
            private val topColumns = resources.getInteger(R.integer.home_top_columns)

            // This `when` has no else branch, so it compiles only if LightRecipe and Document
            // cover every HighlightContent. Favorite state is observed in the DaldaLor view
            // model's scope rather than in the fragment's.
            override fun getItemData(item: HighlightContent): Any =
                when (item) {
                    is LightRecipe ->
                        RecipeListItem(
                            item,
                            daldaLorViewModel.favoriteManager.observeFavorite(daldaLorViewModel.viewModelScope, item),
                            viewModel,
                            false
                        )
                    is Document -> DocumentItem(item, daldaLorViewModel)
                }

            override fun getLayoutId(viewType: Int) =
                when (viewType) {
                    R.id.highlight_recipe_view_type -> R.layout.item_recipe_small
                    R.id.highlight_recipe_view_type_big -> R.layout.item_recipe_big
                    R.id.highlight_document_view_type -> R.layout.item_document_small
                    else -> R.layout.item_document_big
                }

            override fun createViewHolder(viewType: Int, parent: ViewGroup): BindingViewHolder {
                val viewHolder = super.createViewHolder(viewType, parent)
                // Big cards get an image ratio that follows the column count
                if (extendBigCard && viewModel.bigCardPositions.contains(viewType)) {
                    viewHolder.itemView.findViewById<DesignImageView>(R.id.image)?.let {
                        (it.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "H, $topColumns:1"
                        // Assigning the mutated params back makes the view request a new layout,
                        // so the new ratio takes effect.
                        it.layoutParams = it.layoutParams
                        // The 1f keeps the division in floating point. For example, 3 columns give
                        // 0.25.
                        it.placeholderWidthRatio = 1f / (topColumns + 1)
                    }
                }
                return viewHolder
            }
        }

    override fun createLayoutConfig(): ListConfigurator<HighlightContent, HighlightsListViewModel> =
        HighlightGridConfig(this)

    class HighlightGridConfig(
        private val fragment: HighlightListFragment
    ) : ListConfigurator<HighlightContent, HighlightsListViewModel>(fragment.requireContext()) {
        override val layoutId: Int = R.layout.fragment_brand_channel_highlights
        // This uses the same integer resource as topColumns, so the big-card ratio matches the
        // grid.
        override val spanCount: Int = fragment.resources.getInteger(R.integer.home_top_columns)
        override fun getItemDecorations(): Array<RecyclerView.ItemDecoration> = arrayOf(HighlightItemDecoration(fragment, this))
        // Maps each view type to its span count. Both big types take every column, so each fills a
        // row.
        override fun getViewTypeSpans() = SparseIntArray().apply {
            put(R.id.highlight_recipe_view_type_big, spanCount)
            put(R.id.highlight_document_view_type_big, spanCount)
        }

        class HighlightItemDecoration(
            fragment: HighlightListFragment,
            private val gridConfig: HighlightGridConfig
        ) : BaseItemDecoration() {
            private val topMargin = fragment.resources.getDimensionPixelOffset(R.dimen.small_vertical_margin)
            private val horizontalMargin = fragment.resources.getDimensionPixelOffset(R.dimen.default_horizontal_margin)

            override fun getItemOffsets(outRect: Rect, viewType: Int, position: Int, itemCount: Int) {
                // The first item has no offsets; the others are laid out on the grid below it
                when (position) {
                    0 -> outRect.set(0, 0, 0, 0)
                    else -> {
                        outRect.set(0, topMargin, 0, 0)
                        // The first item sits outside the grid, so positions are shifted down by
                        // one. For example, position 1 becomes grid index 0, the first column.
                        setGridOffsets(outRect, gridConfig.spanCount, position - 1, horizontalMargin)
                    }
                }
            }
        }
    }
}
