/*
 * Shows a user's favorite recipes as a grid with a banner header, a section title, padding and
 * progress rows, and wires the list to an activity-scoped view model. The view model pushes
 * recipes to open, intents, deeplinks, finish requests, favorite toggles and banner events as
 * flows, which the fragment collects while its view exists. Favorite toggles go through an
 * authenticated action whose result is handed back to the view model. A single banner container
 * view is owned by the fragment and reused by the adapter. Grid spans and item spacing are set by
 * the inner configurator.
 */
package com.gardenor.food.favorite.list.service

import ads.AdsLoader
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import adload.flowOf
import admapping.toListAd as toBannerState
import ads.AdContainer as EasyBannerContainer
import androidx.recyclerview.widget.DefaultItemAnimator as ListItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration as BaseItemDecoration
import com.garritia.tdg.R
import com.gardenor.food.ads.DfpBannerContainer
import com.gardenor.food.auth.actions.AuthentifiedAction
import com.gardenor.food.auth.actions.AuthentifiedActionUseCase
import com.gardenor.food.databinding.FragmentFavoriteListServiceBinding
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity.Companion.launchRecipeFromFragment
import com.gardenor.food.util.FragmentLifecycleScopedProperty
import com.gardenor.food.util.applyGridSpacing
import com.gardenor.util.collection.sparseIntArrayOf
import com.gardenor.util.databinding.FragmentViewBindingProperty
import favorites.BaseFavoritesListFragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.list2.BaseListAdapter
import app.list2.BindingViewHolder
import app.list2.ListConfigurator
import recipes.RecipeItem

class ServiceFavoritesListFragment : BaseFavoritesListFragment<AbstractRecipe, ServiceFavoritesListViewModel>() {

    private val binding by FragmentViewBindingProperty(FragmentFavoriteListServiceBinding::class.java)

    /**
     * Scoped to the activity, so its state, including bannerJob, outlives this fragment's view and
     * is shared with other fragments of the same activity.
     */
    override val viewModel: ServiceFavoritesListViewModel by activityViewModels()

    override val recyclerView: RecyclerView
        get() = binding.list

    /**
     * Built by CreateBannerContainerFactory and torn down by DestroyBannerContainerAction, both
     * passed to the property delegate.
     */
    private val bannerContainer by FragmentLifecycleScopedProperty(CreateBannerContainerFactory, DestroyBannerContainerAction)

    /**
     * Bound to the fragment's lifecycleScope, not the view's, and attached to the list in applyTo.
     */
    private val adsLoader = AdsLoader(lifecycleScope)

    /**
     * Runs once the toggle action is authenticated, then passes the resource key and recipe id to
     * the view model's onFavoriteResult in viewModelScope.
     */
    private val favoriteToggleAction = object : AuthentifiedActionUseCase<AuthentifiedAction.ToggleFavorite>() {
        override fun handleAuthenticatedAction(action: AuthentifiedAction.ToggleFavorite, resourceKey: Any?) {
            val id = (action as AuthentifiedAction.ToggleFavorite).recipe.id
            val model = viewModel
            model.viewModelScope.launch { model.onFavoriteResult(resourceKey, id) }
        }
    }

    init {
        // Registered in init so the observer sees the fragment's whole lifecycle.
        lifecycle.addObserver(favoriteToggleAction)
    }

    override fun onResume() {
        super.onResume()
        val model = viewModel
        // Stops any banner collection still running before refresh starts.
        model.bannerJob?.cancel()
        model.viewModelScope.launch { model.refresh() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These collectors are suspended while the view is below STARTED, so screens and deeplinks
        // are not opened in the background.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            launch {
                // Each recipe emitted here is opened as a recipe screen.
                viewModel.items.collect { item ->
                    launchRecipeFromFragment(item)
                }
            }
            launch {
                viewModel.intents.collect { intent -> startActivity(intent) }
            }
            launch {
                viewModel.deeplinks.collect { deeplink ->
                    DeeplinkTarget.open(requireContext(), deeplink)
                }
            }
        }

        // Unlike the block above, these collectors keep running for as long as the view exists,
        // including while it is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.events.collect { event ->
                    val model = viewModel
                    val states = bannerContainer.flowOf(event).map { toBannerState(it) }
                    // Only one banner collection runs at a time
                    model.bannerJob?.cancel()
                    // The job is kept on the activity-scoped view model so it can be cancelled on
                    // resume; it runs in the view's scope, so it ends with this view.
                    model.bannerJob = viewLifecycleOwner.lifecycleScope.launch { model.showBanners(states) }
                }
            }
            launch {
                // Any emission closes the hosting activity.
                viewModel.finish.collect { requireActivity().finish() }
            }
            launch {
                // Each emitted toggle is run through the authenticated action, which reaches
                // favoriteToggleAction's handler.
                viewModel.favoriteToggle.collect { favoriteToggleAction.launchAction(it) }
            }
        }

        val model = viewModel
        // Each change reported by premiumAdHelper makes the view model recompute its favorites.
        model.premiumAdHelper.observe(model) { model.onFavoritesChanged() }
    }

    override fun createAdapter(): BaseListAdapter<AbstractRecipe, ServiceFavoritesListViewModel> =
            object : BaseListAdapter<AbstractRecipe, ServiceFavoritesListViewModel>(this) {
                private val spacing = resources.getDimensionPixelOffset(R.dimen.default_vertical_margin)

                // Each recipe is wrapped with a new state flow starting at true.
                override fun getItemData(item: AbstractRecipe) = RecipeItem(item, MutableStateFlow(true), viewModel, true)

                override fun bindHolder(holder: BindingViewHolder, position: Int) {
                    when (holder.itemViewType) {
                        // Title rows bind the view model's title instead of an item.
                        R.id.title_view_type -> holder.bind(viewModel.title)
                        else -> super.bindHolder(holder, position)
                    }
                }

                override fun createViewHolder(viewType: Int, parent: ViewGroup) = when (viewType) {
                    // The same banner container view is handed to the header holder, so the header
                    // always shows that one view.
                    R.id.el_banner_header_view_type -> BindingViewHolder(bannerContainer, lifecycleOwner)
                    // The padding row is an empty Space with full width and a height equal to the
                    // vertical margin.
                    R.id.el_padding_view_type -> BindingViewHolder(
                        Space(parent.context).apply {
                            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, spacing)
                        },
                        lifecycleOwner
                    )
                    R.id.el_progress_view_type -> createBindingHolder(R.layout.item_progress, parent as RecyclerView)
                    else -> super.createViewHolder(viewType, parent)
                }

                // Used only by view types that reach the base createViewHolder: titles get the
                // section-title layout, and everything else gets the small recipe layout.
                override fun getLayoutId(viewType: Int): Int = when (viewType) {
                    R.id.title_view_type -> R.layout.item_favorites_section_title
                    else -> R.layout.item_recipe_small
                }
            }

    override fun createLayoutConfig(): ListConfigurator<AbstractRecipe, ServiceFavoritesListViewModel> =
            ServiceFavoritesLayoutProvider(context = requireContext())

    private object DestroyBannerContainerAction : (EasyBannerContainer) -> Unit {
        // Releases the banner container when the delegate decides it is no longer needed.
        override fun invoke(bannerContainer: EasyBannerContainer) = bannerContainer.destroy()
    }

    private object CreateBannerContainerFactory : (ServiceFavoritesListFragment) -> EasyBannerContainer {
        override fun invoke(fragment: ServiceFavoritesListFragment): EasyBannerContainer {
            // Reads binding.list, so this can only run while the fragment's view exists.
            val recyclerView = fragment.recyclerView
            return DfpBannerContainer.inflate(fragment.layoutInflater, recyclerView)
        }
    }

    private inner class ServiceFavoritesLayoutProvider(context: Context) :
        ListConfigurator<AbstractRecipe, ServiceFavoritesListViewModel>(context) {
        override val layoutId = R.layout.fragment_favorite_list_service
        /**
         * Column count comes from resources, so it can differ by device configuration.
         */
        override val spanCount = resources.getInteger(R.integer.search_results_columns)
        override fun getItemAnimator() = ListItemAnimator()
        private val itemDecorations = arrayOf<RecyclerView.ItemDecoration>(ServiceFavoritesSpacingDecoration())
        override fun getItemDecorations() = itemDecorations
        /**
         * Title, banner, padding and progress rows each span the full row; for example, with 2
         * columns each takes both cells.
         */
        private val specialSpanSizes: SparseIntArray = sparseIntArrayOf(
            R.id.title_view_type to spanCount,
            R.id.el_banner_header_view_type to spanCount,
            R.id.el_padding_view_type to spanCount,
            R.id.el_progress_view_type to spanCount
        )
        override fun getViewTypeSpans() = specialSpanSizes

        override fun applyTo(
            lifecycleOwner: LifecycleOwner,
            recyclerView: RecyclerView,
            viewModel: ServiceFavoritesListViewModel,
            adapter: RecyclerView.Adapter<*>
        ) {
            super.applyTo(lifecycleOwner, recyclerView, viewModel, adapter)
            // Attached after the base setup has applied the layout, adapter and decorations.
            adsLoader.attach(recyclerView)
        }

        private inner class ServiceFavoritesSpacingDecoration : BaseItemDecoration() {
            private val verticalMargin = resources.getDimensionPixelOffset(R.dimen.default_vertical_margin)
            private val horizontalMargin = resources.getDimensionPixelOffset(R.dimen.default_horizontal_margin)

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // A negative position means the view has no adapter position right now, for
                // example during removal, so it falls back to the default offsets.
                val position = parent.getChildAdapterPosition(view)
                if (position < 0) {
                    super.getItemOffsets(outRect, view, parent, state)
                    return
                }
                val holder = parent.getChildViewHolder(view) ?: run {
                    super.getItemOffsets(outRect, view, parent, state)
                    return
                }
                when (holder.itemViewType) {
                    R.id.el_banner_header_view_type, R.id.el_progress_view_type -> {
                        // Banner and progress rows get the vertical margin above and below and no
                        // side offsets.
                        outRect[0, verticalMargin, 0] = verticalMargin
                    }
                    // Padding rows need no offset because the Space height already provides the
                    // gap.
                    R.id.el_padding_view_type -> super.getItemOffsets(outRect, view, parent, state)
                    R.id.title_view_type -> {
                        outRect[0, 0, 0] = 0
                    }
                    else -> {
                        // Recipe cells get only a top margin here, then the helper adds horizontal
                        // spacing from the column count, the container's index and the horizontal
                        // margin.
                        outRect[0, verticalMargin, 0] = 0
                        val container = adapter.getContainer(position)
                        applyGridSpacing(outRect, spanCount, container.index, horizontalMargin)
                    }
                }
            }
        }
    }
}
