/*
 * Shows favorite recipes as small recipe cards inside a list container. The adapter wraps each
 * item in a RecipeItem and fixes the width of classic cards. LayoutConfig supplies the list
 * layout, a zero vertical offset, a horizontal offset and a left-inset decoration, and attaches a
 * ScrollHelper once the base class has bound the RecyclerView.
 */
package com.gardenor.food.favorite.list.service

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.list2.BindingViewHolder
import app.list2.ListConfigurator
import com.garritia.tdg.R
import com.gardenor.core.list.common.view.ListContainerView
import com.gardenor.food.model.AbstractRecipe
import config.UiConfig
import favorites.list.ContainedServiceFavoritesListViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import recipes.RecipeItem
import scroll.ScrollHelper

class ServiceFavoritesListContainerView(
    context: Context,
    attrs: AttributeSet?,
) : ListContainerView<AbstractRecipe, ContainedServiceFavoritesListViewModel>(context, attrs, 0) {

    override fun createUiConfig(): UiConfig<AbstractRecipe, ContainedServiceFavoritesListViewModel> = LayoutConfig(this)

    override fun createAdapter(config: ListConfigurator<AbstractRecipe, ContainedServiceFavoritesListViewModel>) = object : Adapter(config) {
        // The card width is read once per adapter and reused for every classic view holder.
        private val itemWidth = resources.getDimensionPixelSize(R.dimen.small_card_default_size)

        override fun getLayoutId(viewType: Int): Int = R.layout.item_recipe_small

        // Every item must be an AbstractRecipe, because the cast throws for any other type.
        override fun buildItemState(viewModel: ContainedServiceFavoritesListViewModel, item: Any?) =
            RecipeItem(item as AbstractRecipe, MutableStateFlow(true), viewModel, true)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val viewHolder = super.onCreateViewHolder(parent, viewType)
            // Only classic view type holders get the fixed width; other view types keep the width
            // from their layout.
            if (viewType == R.id.el_classic_view_type) {
                with(viewHolder.itemView) {
                    // The params are reassigned rather than only edited, so the view requests a
                    // new layout with the new width.
                    val lp = layoutParams
                    lp.width = itemWidth
                    layoutParams = lp
                }
            }

            return viewHolder
        }
    }

    private class LayoutConfig(view: ServiceFavoritesListContainerView) :
        UiConfig<AbstractRecipe, ContainedServiceFavoritesListViewModel>(view.context) {
        /**
         * The helper runs on the lifecycle scope of the view's lifecycle owner, taken when the
         * config is built.
         */
        val scrollHelper = ScrollHelper(view.lifecycleOwner.lifecycleScope)

        override val layoutRes = R.layout.list_favorite_section
        override val listId = R.id.list
        override val verticalOffset: Int
            get() = 0
        /**
         * The same value serves as the decoration's inset for items after the first.
         */
        override val horizontalOffset = view.resources.getDimensionPixelOffset(R.dimen.default_horizontal_margin)
        /**
         * One decoration is created and returned on every call. Its margin field is declared
         * later, but it is only read when offsets are requested.
         */
        private val itemDecorations = arrayOf<RecyclerView.ItemDecoration>(SpacingDecoration())
        override fun getItemDecorations() = itemDecorations
        private val margin = view.resources.getDimensionPixelOffset(R.dimen.default_margin)
        private val horizontalMargin = horizontalOffset

        // The first item is inset by the default margin, the following ones by the horizontal margin.
        private inner class SpacingDecoration : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // For example, with a default margin of 16px and a horizontal margin of 12px, item
                // 0 gets a 16px left inset and the rest get 12px. Top, right and bottom stay 0.
                outRect[if (parent.getChildAdapterPosition(view) == 0) margin else horizontalMargin, 0, 0] = 0
            }
        }

        override fun bindRecyclerView(
            view: RecyclerView,
            adapter: ListContainerView<AbstractRecipe, ContainedServiceFavoritesListViewModel>.Adapter,
        ) {
            // The base binding runs first, and only then is the scroll helper attached to the same
            // RecyclerView.
            super.bindRecyclerView(view, adapter)
            scrollHelper.attach(view)
        }
    }
}
