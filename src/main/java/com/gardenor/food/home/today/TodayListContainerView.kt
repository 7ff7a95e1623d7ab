/*
 * Shows today's recipes as a horizontal RecyclerView. Each row gets a RecipeVideoViewModel that
 * carries the recipe's favorite state and uses the TodayListViewModel as its listener. bind()
 * starts collectors that pass the list view model's selection and click events on to the home view
 * model. bindViewModel attaches the item helper and the preload helper to the recycler.
 */
package com.gardenor.food.home.today

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.garritia.tdg.R
import com.gardenor.core.list.common.view.ListContainerView
import com.gardenor.food.home.HomeRecipesListViewModel
import com.gardenor.food.model.LightRecipe
import kotlinx.coroutines.launch
import app.list2.BindingViewHolder
import app.list2.ListConfigurator
import app.preload.PreloadHelper
import listitem.ListItemHelper
import listitem.MarginDecoration
import recipevideo.RecipeVideoViewModel

class TodayListContainerView(context: Context, attrs: AttributeSet?) :
    ListContainerView<LightRecipe, TodayListViewModel>(context, attrs) {

    /**
     * Set from outside. While it is null, the collectors below still run, but each event is
     * dropped by the safe calls.
     */
    var globalViewModel: HomeRecipesListViewModel? = null

    /**
     * Built when the view is constructed, from the lifecycle owner's scope. It is attached to the
     * recycler in bindViewModel.
     */
    private val lifecycleHelper = PreloadHelper<LightRecipe>(lifecycleOwner.lifecycleScope)

    override fun bind(viewModel: TodayListViewModel) {
        super.bind(viewModel)
        // Each call to bind starts a new pair of collectors. They run until the enclosing scope is
        // cancelled.
        launch {
            // Forwards the list's events to the home view model
            launch { viewModel.selectedRecipes.collect { globalViewModel?.recipeEvents?.emit(it) } }
            launch { viewModel.pagedInfos.collect { globalViewModel?.itemInfoEvents?.emit(it) } }
        }
    }

    override fun createAdapter(uiConfig: ListConfigurator<LightRecipe, TodayListViewModel>) =
        object : Adapter(uiConfig) {
            // Read once per adapter instance and applied only to classic-type rows.
            private val cardSize =
                resources.getDimensionPixelSize(R.dimen.home_video_card_default_size)

            override fun getLayoutId(viewType: Int) = R.layout.item_recipe_video

            // The item is cast to LightRecipe, so any other item type throws ClassCastException
            // here. The favorite state lives in the view model's scope, so it outlives the row's
            // view.
            override fun buildItemState(viewModel: TodayListViewModel, item: Any?) =
                viewModel.let { vm ->
                    RecipeVideoViewModel(
                        item as LightRecipe,
                        vm.favoriteManager.favoriteState(vm.viewModelScope, item),
                        vm
                    )
                }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
                return super.onCreateViewHolder(parent, viewType).apply {
                    // Only this view type gets the fixed card width; rows of other types keep the
                    // width from their layout.
                    if (viewType == R.id.el_classic_view_type) {
                        itemView.updateLayoutParams<ViewGroup.LayoutParams> {
                            width = cardSize
                        }
                    }
                }
            }

            override fun getProgressLayoutId(): Int = R.layout.today_progress
        }

    override fun createUiConfig(): ListConfigurator<LightRecipe, TodayListViewModel> =
        object : ListConfigurator<LightRecipe, TodayListViewModel>(context) {
            override val layoutId: Int = R.layout.today
            override val recyclerViewId: Int = R.id.today_items_container
            // The orientation here must match the horizontal card sizing applied in the adapter.
            override val orientation: Int = RecyclerView.HORIZONTAL

            override fun getItemDecorations() =
                arrayOf<RecyclerView.ItemDecoration>(
                    MarginDecoration(resources.getDimensionPixelOffset(R.dimen.default_margin))
                )

            // The base binding runs first. Then the item helper routes clicks and selections to
            // the view model as its listener, and the preload helper starts watching this
            // recycler.
            override fun bindViewModel(view: RecyclerView, viewModel: TodayListViewModel) {
                super.bindViewModel(view, viewModel)
                ListItemHelper(viewModel).attach(view)
                lifecycleHelper.attachTo(view)
            }
        }
}
