/*
 * Shows LightRecipe items as a horizontal list of small recipe cards inside a Hilt-based list
 * fragment. The fragment gives its base class a view model, a binding-backed recycler view, a
 * layout configurator and an adapter. The configurator adds left-side spacing and attaches an
 * impression tracker after the base setup runs. Open requests from the view model launch a recipe
 * screen. Once the view exists, each opened recipe is passed to the activity-scoped view model's
 * favorite toggle with the search source.
 */
package com.gardenor.food.search.suggestions.history

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.garritia.tdg.R
import com.gardenor.food.base.BaseViewModel
import com.gardenor.food.favorite.FavoriteSource
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity.Companion.launchRecipeFromFragment
import com.gardenor.util.databinding.FragmentViewBindingProperty
import daldalor.fragment.BaseHiltListFragment
import kotlinx.coroutines.launch
import tracking.ImpressionTracker
import app.list2.BaseListAdapter
import app.list2.ListConfigurator
import recipes.RecipeItem
import app.binding.ListBinding

class HistoryListFragment :
    BaseHiltListFragment<LightRecipe, HistoryListViewModel>() {

    /**
     * Fragment-scoped view model, also returned by createViewModel, so the base class and this
     * fragment share one instance.
     */
    private val viewModel: HistoryListViewModel by viewModels()
    /**
     * Scoped to the host activity, so favorite toggles reach the same instance that other
     * fragments of that activity get.
     */
    private val baseViewModel: BaseViewModel by activityViewModels()

    private val dataBinding: ListBinding by FragmentViewBindingProperty(ListBinding::class.java)

    override fun createViewModel() = viewModel
    override val recyclerView: RecyclerView get() = dataBinding.list

    /**
     * Built on the fragment's lifecycle scope rather than the view's, so one tracker outlives view
     * recreation; the list is attached to it in HistoryListConfig.applyTo.
     */
    private val impressionTracker = ImpressionTracker(lifecycleScope)

    private class HistoryItemDecoration(fragment: HistoryListFragment) : RecyclerView.ItemDecoration() {
        private val horizontalMargin: Int =
            fragment.resources.getDimensionPixelOffset(R.dimen.default_horizontal_margin)
        private val defaultMargin: Int =
            fragment.resources.getDimensionPixelOffset(R.dimen.default_margin)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // A view being removed reports NO_POSITION (-1) and so gets horizontalMargin. For
            // example, position 0 gets defaultMargin, and positions 1 and 2 get horizontalMargin;
            // the top, right and bottom offsets are always 0.
            val position = parent.getChildAdapterPosition(view)
            // The first item only gets the default margin on its start side
            outRect.set(if (position == 0) defaultMargin else horizontalMargin, 0, 0, 0)
        }
    }

    /**
     * Holds the fragment so the decoration can read its resources and applyTo can reach its
     * impression tracker; it is created from createLayoutConfig, which needs an attached fragment
     * for requireContext.
     */
    private class HistoryListConfig(
        private val fragment: HistoryListFragment,
        context: Context
    ) : ListConfigurator<LightRecipe, HistoryListViewModel>(context) {
        /**
         * Built once per configurator, so the same decoration instance is returned on every call.
         */
        private val itemDecorations: Array<RecyclerView.ItemDecoration> =
            arrayOf(HistoryItemDecoration(fragment))
        override fun getItemDecorations() = itemDecorations
        override val orientation = RecyclerView.HORIZONTAL

        override val layoutId: Int = R.layout.fragment_search_history

        override val spanCount: Int = 0

        override fun applyTo(
            lifecycleOwner: LifecycleOwner,
            recyclerView: RecyclerView,
            viewModel: HistoryListViewModel,
            adapter: RecyclerView.Adapter<*>
        ) {
            // The base configuration runs first, so the tracker is attached to the list after the
            // base class has set it up.
            super.applyTo(lifecycleOwner, recyclerView, viewModel, adapter)
            fragment.impressionTracker.track(recyclerView)
        }
    }

    override fun createLayoutConfig(): ListConfigurator<LightRecipe, HistoryListViewModel> =
        HistoryListConfig(this, requireContext())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Collected in the fragment scope, so open requests are handled even while no view exists,
        // until the fragment is destroyed.
        lifecycleScope.launch {
            launch {
                viewModel.openRequests.collect {
                    launchRecipeFromFragment(it)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view lifecycle scope cancels this collector when the view is destroyed, so a
        // recreated view starts one new collector instead of adding a duplicate.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.openedRecipes.collect {
                    BaseViewModel.toggleFavorite(baseViewModel, it, FavoriteSource.SEARCH)
                }
            }
        }
    }

    override fun createAdapter() =
        object : BaseListAdapter<LightRecipe, HistoryListViewModel>(this) {

            // Read once per adapter, in whole pixels.
            private val cardWidth =
                resources.getDimensionPixelSize(R.dimen.small_card_default_size)

            // The favorite-state flow is scoped to the view model, so it keeps running across view
            // recreation rather than ending with the card.
            override fun getItemData(item: LightRecipe): RecipeItem =
                RecipeItem(
                    item,
                    viewModel.favoriteManager.isFavoriteFlow(viewModel.viewModelScope, item),
                    viewModel,
                    true
                )

            override fun getLayoutId(viewType: Int): Int = R.layout.item_recipe_small

            override fun createViewHolder(viewType: Int, parent: ViewGroup) =
                super.createViewHolder(viewType, parent).apply {
                    // Classic cards get a fixed width in the horizontal list
                    if (viewType == R.id.el_classic_view_type) {
                        // The params are assigned back after editing so the view picks up the
                        // fixed width; other view types keep the width they were inflated with.
                        with(itemView) {
                            val lp = layoutParams
                            lp.width = cardWidth
                            layoutParams = lp
                        }
                    }
                }
        }
}
