/*
 * Shows related recipes as a horizontal row of small recipe cards inside the shared list
 * container. createUiConfig supplies RelatedRecipeListConfig, which fixes the layout, the
 * RecyclerView id, the horizontal orientation, the padding and one item decoration. createAdapter
 * supplies an adapter that wraps each LightRecipe in a RecipeListItem with its favorite state, and
 * forces classic cards to the small card width. The decoration puts a leading gap before the first
 * card and a trailing margin after every card.
 */
package com.gardenor.food.recipe.related

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritia.tdg.R
import com.gardenor.core.list.common.view.ListContainerView
import com.gardenor.food.model.LightRecipe
import app.list2.BindingViewHolder
import app.list2.ListConfigurator as ListUiConfig
import decoration.BaseItemDecoration
import listitem.ListItemHelper
import recipes.RecipeItem as RecipeListItem
import relatedrecipes.RelatedRecipesItem

class RelatedRecipeListView(context: Context, attrs: AttributeSet?) :
    ListContainerView<LightRecipe, RelatedRecipesItem>(context, attrs, 0) {

    override fun createUiConfig(): ListUiConfig<LightRecipe, RelatedRecipesItem> =
        RelatedRecipeListConfig(this)

    override fun createAdapter(
        config: ListUiConfig<LightRecipe, RelatedRecipesItem>
    ) =
        object : Adapter(config) {

            private val progressLayoutId = R.layout.item_progress

            // The width is read once for each adapter, not on every view holder.
            private val cardWidth = resources.getDimensionPixelSize(R.dimen.small_card_default_size)

            // Each item is cast to LightRecipe, so any other item type throws here. Its favorite
            // state is tied to the recipe view model's viewModelScope, so the state ends with that
            // view model.
            override fun buildItemState(viewModel: RelatedRecipesItem, item: Any?) =
                RecipeListItem(
                    item as LightRecipe,
                    viewModel.recipeViewModel.favoriteManager.favoriteState(
                        viewModel.recipeViewModel.viewModelScope,
                        item
                    ),
                    viewModel,
                    true
                )

            override fun getLayoutId(viewType: Int) = R.layout.item_recipe_small

            override fun getProgressLayoutId() = progressLayoutId

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder =
                super.onCreateViewHolder(parent, viewType).apply {
                    // Forces every card to the small card size, whatever width the item layout
                    // declares, so all cards in the horizontal row are the same width (the
                    // padding row keeps its own).
                    if (viewType == R.id.el_classic_view_type) itemView.updateLayoutParams {
                        width = cardWidth
                    }
                }
        }

    class RelatedRecipeListConfig(view: RelatedRecipeListView) :
        ListUiConfig<LightRecipe, RelatedRecipesItem>(view.context) {

        override val layoutId = R.layout.related_recipes

        override val recyclerViewId = R.id.list

        /**
         * getDimensionPixelOffset truncates the dimension to whole pixels.
         */
        private val horizontalSpacing =
            view.resources.getDimensionPixelOffset(R.dimen.default_margin)

        private val verticalSpacing = horizontalSpacing

        /**
         * Built once, so each getItemDecorations call returns the same decoration instance.
         */
        private val itemDecorations =
            arrayOf<RecyclerView.ItemDecoration>(RelatedRecipeItemDecoration(view, this))

        override fun bindViewModel(view: RecyclerView, viewModel: RelatedRecipesItem) {
            super.bindViewModel(view, viewModel)
            // The helper is attached only after the base binding has run.
            ListItemHelper(viewModel).attach(view)
        }

        override fun getItemDecorations(): Array<RecyclerView.ItemDecoration> =
            itemDecorations

        override val orientation = LinearLayoutManager.HORIZONTAL

        /**
         * This equals the horizontal spacing, because verticalSpacing is the same value.
         */
        override val paddingSize = verticalSpacing

        class RelatedRecipeItemDecoration(
            view: RelatedRecipeListView,
            private val config: RelatedRecipeListConfig
        ) : BaseItemDecoration() {

            private val horizontalMargin =
                view.resources.getDimensionPixelOffset(R.dimen.default_horizontal_margin)

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // The leading offset applies only at adapter position 0. A view that has been
                // removed reports no position, so it gets 0. With default_margin at 16px and
                // default_horizontal_margin at 12px, the first card gets 16px on the left and 12px
                // on the right, and every later card gets 0 and 12px. That leaves a 12px gap
                // between cards.
                outRect.set(
                    if (parent.getChildAdapterPosition(view) == 0) config.horizontalSpacing else 0,
                    0,
                    horizontalMargin,
                    0
                )
            }
        }
    }
}
