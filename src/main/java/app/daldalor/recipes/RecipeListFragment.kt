/*
 * Shows one section's recipes as a horizontal strip of small cards, with a category picker above
 * it. The fragment owns its list view model and uses the activity-wide one to register itself and
 * to pass recipe taps and selections upward. The inner adapter builds fixed-width cards and their
 * items, while the inner configurator sets the strip's layout, padding and item margins.
 */
package app.daldalor.recipes

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.emitInScope
import app.adlist.AdListAdapter
import app.list2.ListConfigurator
import app.list2.BindingViewHolder
import base.BaseListFragment
import decoration.BaseItemDecoration
import recipes.RecipeItem
import com.garritia.tdg.R
import com.gardenor.food.daldaLor.DaldaLorViewModel
import com.gardenor.food.daldaLor.recipes.RecipeListViewModel
import app.binding.FragmentDaldaLorRecipesBinding
import com.gardenor.food.databinding.RecipeCategoriesBinding
import com.gardenor.food.model.LightRecipe
import com.gardenor.util.databinding.FragmentViewBindingProperty
import kotlinx.coroutines.launch

class RecipeListFragment : BaseListFragment<LightRecipe, RecipeListViewModel>() {

    /**
     * The delegate produces the typed binding from the generated binding class; list and
     * progressSpace below come from it.
     */
    override val dataBinding by FragmentViewBindingProperty<RecipeListFragment, FragmentDaldaLorRecipesBinding>(FragmentDaldaLorRecipesBinding::class.java)
    val binding: ViewDataBinding get() = dataBinding

    override val recyclerView: RecyclerView
    get() = dataBinding.list

    /**
     * This model is shared with the host activity, so other fragments see the same sub-list
     * registry and event flows. The list model below belongs to this fragment alone.
     */
    val daldaLorViewModel by activityViewModels<DaldaLorViewModel>()
    private val recipeListViewModel by viewModels<RecipeListViewModel>()

    override val viewModel: RecipeListViewModel get() {
        return recipeListViewModel
    }

    override fun createAdapter(): RecipeListAdapter {
        return RecipeListAdapter()
    }

    override fun createLayoutConfig(): RecipeListHeader {
        return RecipeListHeader()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered under this section's id in onCreate, before any view exists.
        daldaLorViewModel.subLists.put(R.id.branded_channel_recipes, recipeListViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each collector gets its own child coroutine because collect suspends until the flow
        // ends, so in one body the second would never start. Both stop with the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                recipeListViewModel.recipeEvents.collect {
                    daldaLorViewModel.recipeClicks.emitInScope(daldaLorViewModel, it)
                }
            }
            launch {
                recipeListViewModel.selectedRecipeEvents.collect {
                    daldaLorViewModel.recipeSelected.emitInScope(daldaLorViewModel, it)
                }
            }
        }
        // The category choice: a pick loads the section's recipes of that category.
        val categories = RecipeCategoriesBinding.bind(ViewCompat.requireViewById(view, R.id.category))
        // The category layout's bindings read this model, and CategoryClickListener later fetches
        // it back through the holder.
        categories.recipeListViewModel = recipeListViewModel
        // Tap positions index recipeListViewModel.categories, so the picker must list them in that
        // same order.
        categories.category.onItemClickListener = CategoryClickListener(BindingViewHolder(categories, viewLifecycleOwner), recipeListViewModel.categories)
        // The progress slot is as tall as a card is wide.
        dataBinding.progressSpace.updateLayoutParams {
            height = resources.getDimensionPixelSize(R.dimen.small_card_default_size)
        }
    }

    inner class RecipeListAdapter : AdListAdapter<LightRecipe, RecipeListViewModel>(this@RecipeListFragment) {
        private val cardWidth = resources.getDimensionPixelSize(R.dimen.small_card_default_size)

        override fun getLayoutForViewType(viewType: Int): Int {
            return R.layout.item_recipe_small
        }

        override val progressLayout = R.layout.item_progress

        override fun createViewHolder(type: Int, parent: ViewGroup) =
            super.createViewHolder(type, parent).apply {
                // Item cards get a fixed width in this horizontal list
                if (type in viewModel.viewTypes) {
                    itemView.updateLayoutParams {
                        width = cardWidth
                    }
                }
            }

        override fun createItem(item: LightRecipe): RecipeItem {
            daldaLorViewModel.run {
                // Inside run, favoriteManager and viewModelScope belong to the activity model, so
                // the favorite lookup uses its scope, while the view model passed is the adapter's
                // own.
                return RecipeItem(
                    item,
                    favoriteManager.isFavorite(viewModelScope, item),
                    this@RecipeListAdapter.viewModel,
                    true
                )
            }
        }
    }

    inner class RecipeListHeader : ListConfigurator<LightRecipe, RecipeListViewModel>(requireContext()) {
        val defaultMargin = resources.getDimensionPixelOffset(R.dimen.default_margin)
        override val layoutId: Int = R.layout.fragment_brand_channel_recipes
        override fun getItemAnimator(): RecyclerView.ItemAnimator? = null
        override val spanCount: Int = 0
        override val orientation: Int = RecyclerView.HORIZONTAL
        override val paddingSize: Int = defaultMargin
        override fun getItemDecorations(): Array<RecyclerView.ItemDecoration> = arrayOf(HorizontalMarginDecoration())

        inner class HorizontalMarginDecoration : BaseItemDecoration() {
            private val startMargin = resources.getDimensionPixelOffset(R.dimen.default_horizontal_margin)

            // Only start margins are set. For example, position 0 gets default_margin on its left
            // and position 3 gets default_horizontal_margin, with top, right and bottom left at 0.
            override fun getItemOffsets(outRect: Rect, viewType: Int, position: Int, itemCount: Int): Unit =
                outRect.set(if (position == 0) defaultMargin else startMargin, 0, 0, 0)
        }
    }

    companion object
}
