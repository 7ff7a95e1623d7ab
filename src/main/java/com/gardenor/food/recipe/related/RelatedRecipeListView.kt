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
import listconfig.ListUiConfig
import listview.BaseItemDecoration
import listview.ViewModelListBinder
import recipelist.RecipeListItem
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

            // Resolved once per adapter rather than once per holder.
            private val cardWidth = resources.getDimensionPixelSize(R.dimen.small_card_default_size)

            // Favorite state is collected in the recipe view model's scope, so it lives as long as
            // that view model rather than the list item.
            override fun createItem(viewModel: RelatedRecipesItem, item: LightRecipe) =
                RecipeListItem(
                    item,
                    viewModel.recipeViewModel.favoriteManager.favoriteState(
                        viewModel.recipeViewModel.viewModelScope,
                        item
                    ),
                    viewModel,
                    true
                )

            override fun getItemLayout(viewType: Int) = R.layout.item_recipe_small

            override fun getProgressLayout() = progressLayoutId

            override fun createHolder(viewType: Int, parent: ViewGroup) =
                super.createHolder(viewType, parent).apply {
                    // Forces every card to the small card size, whatever width the item layout
                    // declares, so all cards in the horizontal row are the same width.
                    itemView.updateLayoutParams {
                        width = cardWidth
                    }
                }
        }

    class RelatedRecipeListConfig(view: RelatedRecipeListView) :
        ListUiConfig<LightRecipe, RelatedRecipesItem>() {

        private val layoutId = R.layout.related_recipes

        private val listId = R.id.list

        private val horizontalSpacing =
            view.resources.getDimensionPixelOffset(R.dimen.default_margin)

        private val verticalSpacing = horizontalSpacing

        private val itemDecorations =
            arrayOf(RelatedRecipeItemDecoration(view, this))

        override fun bind(view: RecyclerView, viewModel: RelatedRecipesItem) {
            super.bind(view, viewModel)
            ViewModelListBinder(viewModel).attachTo(view)
        }

        override fun getItemDecorations(): Array<out RecyclerView.ItemDecoration> =
            itemDecorations

        override fun getLayoutId() = layoutId

        override fun getOrientation() = LinearLayoutManager.HORIZONTAL

        /**
         * verticalSpacing holds the same value as horizontalSpacing, both taken from
         * default_margin.
         */
        override fun getSpacing() = verticalSpacing

        override fun getListId() = listId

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
                // Every card gets horizontalMargin on its right, and only the first also gets
                // horizontalSpacing on its left. With spacing 16 and margin 8, three cards are
                // inset 16/8, 0/8 and 0/8 (left/right), so the gap between cards comes from
                // horizontalMargin alone.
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
