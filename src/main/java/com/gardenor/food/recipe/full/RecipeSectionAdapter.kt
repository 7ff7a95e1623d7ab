/*
 * Sets up the recipe list as a grid. Its span count is the least common multiple of the tools,
 * nutrition and comment column counts, and each view type gets a span size derived from that
 * count. It also supplies an item animator and a single decoration that sets offsets by view type.
 * On every bind it attaches new toolbar and player-bar scroll listeners and keeps each one in a
 * view tag, so that a later bind replaces the earlier listener instead of adding another.
 */
package com.gardenor.food.recipe.full

import adlist.BaseAdListAdapter
import android.graphics.Rect
import android.util.SparseIntArray
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritia.tdg.R
import com.gardenor.food.model.Comment
import com.gardenor.food.util.setGridItemOffsets
import decoration.ViewTypeItemDecoration
import app.recipe2.PlayerBarScrollListener
import app.recipe2.RecipeItemAnimator

internal class RecipeSectionAdapter(private val recipeFragment: RecipeFragment) : BaseAdListAdapter<Comment, RecipeViewModel>.ViewBinder() {
    override fun getLayoutResId(): Int = R.layout.fragment_recipe

    /**
     * Ingredient and equipment rows share this column count, which both the span sizes and the
     * grid offsets below use.
     */
    private val toolsColumns = recipeFragment.resources.getInteger(R.integer.recipe_tools_columns)

    // Least common multiple of the column counts, so that every section fills whole rows
    private val spanCount = with(recipeFragment.resources) {
        val columns = intArrayOf(
            toolsColumns,
            getInteger(R.integer.recipe_nutrition_columns),
            getInteger(R.integer.recipe_comments_columns)
        )
        var result = columns[0]
        for (index in 1 until columns.size) {
            var divisor = result
            var remainder = columns[index]
            val product = divisor * remainder
            // Euclid's algorithm: when remainder reaches zero, divisor holds the greatest common
            // divisor of result and the current column count.
            while (remainder != 0) {
                val next = divisor % remainder
                divisor = remainder
                remainder = next
            }
            // The lcm is the product divided by the gcd. For columns 2, 3 and 4: 2 and 3 give gcd
            // 1 and lcm 6, then 6 and 4 give gcd 2 and lcm 24 / 2 = 12.
            result = product / divisor
        }
        result
    }

    private val itemAnimator = RecipeItemAnimator()

    override fun getItemAnimator(): RecyclerView.ItemAnimator = itemAnimator
    private val spacing = recipeFragment.resources.getDimensionPixelOffset(R.dimen.default_vertical_margin)

    private val itemDecorations = arrayOf<RecyclerView.ItemDecoration>(
        RecipeItemDecoration(recipeFragment, this)
    )

    /**
     * Maps each view type to the number of spans one item takes. spanCount / columns items then
     * fill a row exactly: with spanCount 12 and 3 nutrition columns, each property takes 4 spans.
     * These entries are put into whatever the base getViewTypes returns.
     */
    private val spanSizes: SparseIntArray = super.getViewTypes().apply {
        put(R.id.recipe_ingredient_view_type, spanCount / toolsColumns)
        put(R.id.recipe_equipment_view_type, spanCount / toolsColumns)
        put(R.id.recipe_nutrition_property_view_type, spanCount / recipeFragment.resources.getInteger(R.integer.recipe_nutrition_columns))
        put(R.id.el_classic_view_type, spanCount / recipeFragment.resources.getInteger(R.integer.recipe_comments_columns))
    }

    override fun getSpacing(): Int = spacing
    override fun getSpanCount(): Int = spanCount
    override fun getItemDecorations(): Array<RecyclerView.ItemDecoration> = itemDecorations

    override fun getViewTypes(): SparseIntArray = spanSizes

    override fun bind(lifecycleOwner: LifecycleOwner, recyclerView: RecyclerView, viewModel: RecipeViewModel, adapter: RecyclerView.Adapter<*>?) {
        super.bind(lifecycleOwner, recyclerView, viewModel, adapter)

        // Each listener is kept in a tag so that a previous one is removed on rebinding
        val toolbarListener = com.gardenor.food.recipe.full.ScrollListener()
        // The old listener is read before its tag is overwritten and is removed afterwards, so
        // rebinding does not leave the earlier toolbar listener attached.
        val previousToolbarListener = recyclerView.getTag(R.id.recipe_toolbar_listener)
        recyclerView.setTag(R.id.recipe_toolbar_listener, toolbarListener)
        if (previousToolbarListener != null) {
            recyclerView.removeOnScrollListener(previousToolbarListener as RecyclerView.OnScrollListener)
        }
        recyclerView.addOnScrollListener(toolbarListener)

        // The cast throws ClassCastException unless the layout manager is a LinearLayoutManager or
        // a subclass such as GridLayoutManager.
        val pipListener = PlayerBarScrollListener(viewModel, recyclerView.layoutManager as LinearLayoutManager)
        val previousPipListener = recyclerView.getTag(R.id.recipe_pip_scroll_listener)
        recyclerView.setTag(R.id.recipe_pip_scroll_listener, pipListener)
        if (previousPipListener != null) {
            recyclerView.removeOnScrollListener(previousPipListener as RecyclerView.OnScrollListener)
        }
        recyclerView.addOnScrollListener(pipListener)
    }

    private class RecipeItemDecoration(private val recipeFragment: RecipeFragment, private val adapter: RecipeSectionAdapter) : ViewTypeItemDecoration() {
        private val smallVerticalMargin = recipeFragment.resources.getDimensionPixelOffset(R.dimen.small_vertical_margin)
        private val horizontalMargin = recipeFragment.resources.getDimensionPixelOffset(R.dimen.default_horizontal_margin)
        private val stepTopMargin = recipeFragment.resources.getDimensionPixelOffset(R.dimen.recipe_step_top_margin)
        /**
         * Applies horizontal grid offsets for the item at position in a grid of spaneCount
         * columns, with horizontalMargin as the gap.
         */
        fun applyItemOffset(outRect: Rect, spaneCount: Int, position: Int) {
            outRect.setGridItemOffsets(spaneCount, position, horizontalMargin)
        }

        override fun getItemOffsets(outRect: Rect, viewType: Int, offset: Int, position: Int) {
            // Every item starts with the adapter spacing above it and no other offset. The cases
            // below change the top or add grid offsets, and any other view type keeps this
            // default.
            outRect.set(0, adapter.spacing, 0, 0)

            when (viewType) {
                R.id.el_classic_view_type -> {
                    applyItemOffset(outRect, recipeFragment.resources.getInteger(R.integer.recipe_comments_columns), position)
                }
                // Description and header items get no top offset, so they sit directly against the
                // item above.
                R.id.recipe_description_view_type, R.id.recipe_header_view_type -> outRect.top = 0
                R.id.recipe_ingredient_view_type, R.id.recipe_equipment_view_type -> {
                    applyItemOffset(outRect, adapter.toolsColumns, position)

                }
                R.id.recipe_nutrition_property_view_type -> {
                    outRect.top = smallVerticalMargin
                    applyItemOffset(outRect, recipeFragment.resources.getInteger(R.integer.recipe_nutrition_columns), position)
                }
                R.id.recipe_rating_view_type, R.id.recipe_tools_subtitle_view_type -> outRect.top = smallVerticalMargin
                // The step at position zero keeps the default spacing, and each later step uses
                // stepTopMargin instead.
                R.id.recipe_step_view_type -> if (position > 0) outRect.top = stepTopMargin
            }
        }
    }
}
