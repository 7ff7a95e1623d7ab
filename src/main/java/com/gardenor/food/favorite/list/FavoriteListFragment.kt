/*
 * Shows the favorites list as a RecyclerView of recipe and service items, plus a banner header, a
 * title row and a progress row, driven by a view model shared with the activity. onViewCreated
 * connects the view model's event flows to navigation (recipe screens, intents, deeplinks, the
 * service favorites screen) and to the sign-in-gated favorite toggle. It also turns each banner
 * event into a flow of list ads that the view model displays. The view model's job field holds
 * that banner display job, which is cancelled again on resume. The inner configurator and the
 * spacing decoration both read whether the list is empty to choose columns, span sizes, preloading
 * and offsets.
 */
package com.gardenor.food.favorite.list

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.garritia.tdg.R
import ads.AdContainer as EasyBannerContainer
import com.gardenor.food.ads.DfpBannerContainer
import com.gardenor.food.auth.actions.AuthentifiedAction
import com.gardenor.food.auth.actions.AuthentifiedActionUseCase
import app.binding.FragmentFavoriteListBinding
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.favorite.list.service.ServiceFavoritesListActivity
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity.Companion.launchRecipeFromFragment
import com.gardenor.food.util.applyGridSpacing
import com.gardenor.food.util.fragmentLifecycleScoped
import com.gardenor.util.collection.sparseIntArrayOf
import com.gardenor.util.databinding.FragmentViewBindingProperty
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import adload.loadBanner
import admapping.toListAd
import androidx.recyclerview.widget.DefaultItemAnimator as ListItemAnimator
import decoration.ViewTypeItemDecoration
import app.favorite.HiltFavoriteListBaseFragment
import coil.request.ImageRequest
import app.list2.BaseListAdapter
import app.list2.BindingViewHolder
import app.list2.ListConfigurator
import app.preload.ItemImageSpec
import app.preload.PreloadHelper
import app.preload.PreloadInfoProvider
import recipes.RecipeItem
import favorites.list.ContainedServiceFavoritesListViewModel

class FavoriteListFragment : HiltFavoriteListBaseFragment<FavoriteListItem, FavoriteListViewModel>() {

    private val binding by FragmentViewBindingProperty(FragmentFavoriteListBinding::class.java)
    val viewModel: FavoriteListViewModel by activityViewModels()
    override fun createViewModel() = viewModel
    override val recyclerView: RecyclerView get() = binding.favoritesList
    /**
     * The banner view is inflated against the recycler view and tied to the fragment by
     * fragmentLifecycleScoped, whose second lambda runs destroy() on it.
     */
    private val bannerContainer: EasyBannerContainer by fragmentLifecycleScoped(
        { DfpBannerContainer.inflate(layoutInflater, recyclerView) },
        { destroy() }
    )

    override fun onResume() {
        super.onResume()
        viewModel.run {
            // The job held by the view model is the banner display job set in onViewCreated, so it
            // is cancelled here before favorites reload. The loads run in viewModelScope, so they
            // are not cancelled with the fragment's view.
            job?.cancel()
            viewModelScope.launch { loadFavorites() }
            viewModelScope.launch { loadAfterResume() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            setViewModel(this@FavoriteListFragment.viewModel)
            lifecycleOwner = this@FavoriteListFragment
            rootFrame.layoutTransition?.setAnimateParentHierarchy(false)
        }
        // launchWhenStarted suspends these collectors while the view is below STARTED, so
        // navigation events are not acted on while the screen is not visible.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            launch { viewModel.openRecipes.collect { launchRecipeFromFragment(it) } }
            launch { viewModel.intentEvents.collect { startActivity(it) } }
            launch { viewModel.deeplinks.collect { DeeplinkTarget.open(requireContext(), it) } }
            launch {
                viewModel.serviceSelected.collect { service ->
                    val context = requireContext()
                    // The selected service travels to ServiceFavoritesListActivity as an extra
                    // under the "service" key, and the intent's data is explicitly cleared.
                    val bundle = bundleOf("service" to service)
                    val intent = Intent(context, ServiceFavoritesListActivity::class.java)
                        .putExtras(bundle).setData(null)
                    startActivity(intent)
                }
            }
            // Toggle requests pass through the authenticated-action use case, which calls
            // handleAuthenticatedAction below.
            launch { viewModel.toggleFavoriteEvents.collect { toggleFavoriteUseCase.launchAction(it) } }
        }
        // Banner events are collected with a plain launch, not launchWhenStarted, so they are
        // handled for as long as the view's scope is active.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.bannerEvents.collect { event ->
                    val flow = loadBanner(bannerContainer, event).map { toListAd(it) }
                    viewModel.run {
                        job?.cancel()
                        job = viewModelScope.launch { displayBanner(flow) }
                    }
                }
            }
        }
        viewModel.run {
            init()
            // The loader receives the view model and a lambda that calls loadFavorites.
            loader.start(this) { loadFavorites() }
        }
    }

    override fun createAdapter() = object : BaseListAdapter<FavoriteListItem, FavoriteListViewModel>(this) {
        // Although the parameter is named position, it is matched against view type ids. Any
        // unmatched id, favorite_view_type included, gets the small recipe layout.
        override fun getLayoutId(position: Int): Int = when (position) {
            R.id.favorite_section_view_type -> R.layout.item_favorites_section
            R.id.title_view_type -> R.layout.item_title
            else -> R.layout.item_recipe_small
        }

        // Recipe items are wrapped with a MutableStateFlow that starts at true. Service items are
        // wrapped in a ContainedServiceFavoritesListViewModel built from this view model.
        override fun getItemData(item: FavoriteListItem) = when (item) {
            is FavoriteListItem.RecipeItem -> RecipeItem(item.recipe, MutableStateFlow(true), viewModel, true)
            is FavoriteListItem.ServiceItem -> ContainedServiceFavoritesListViewModel(viewModel, item)
        }

        override fun createViewHolder(viewType: Int, parent: ViewGroup): BindingViewHolder = when (viewType) {
            // Every banner header holder reuses the single bannerContainer view instead of
            // inflating a new layout.
            R.id.el_banner_header_view_type -> BindingViewHolder(bannerContainer, lifecycleOwner)
            R.id.el_progress_view_type -> createBindingHolder(R.layout.item_progress, parent as RecyclerView)
            else -> super.createViewHolder(viewType, parent)
        }

        override fun bindHolder(holder: BindingViewHolder, position: Int) {
            when (holder.viewType) {
                // Title rows are bound to a fixed string resource rather than to item data.
                R.id.title_view_type -> holder.bind(getString(R.string.navbar_tab5))
                else -> super.bindHolder(holder, position)
            }
        }
    }

    override fun createLayoutConfig(): ListConfigurator<FavoriteListItem, FavoriteListViewModel> =
        FavoriteListAdapter(requireContext())

    /**
     * Registers a preloader for favorite_view_type that fetches the image and brand_image targets
     * described by FavoriteSectionTextProvider. It is attached only when the list is non-empty.
     */
    val preloadHelper = PreloadHelper<FavoriteListItem>(lifecycleScope).apply {
        preloaders.put(R.id.favorite_view_type, PreloadInfoProvider(FavoriteSectionTextProvider(intArrayOf(R.id.image, R.id.brand_image))))
    }

    // Supplies the image URLs to preload for recipe items
    class FavoriteSectionTextProvider(ids: IntArray) : ItemImageSpec<FavoriteListItem>(*ids) {
        /**
         * For recipe items, the key for image is the recipe photo URL and the key for brand_image
         * is the author's avatar URL. Service items, other ids and missing photos or avatars all
         * give null.
         */
        override fun getCacheKey(id: Int, data: FavoriteListItem): String? {
            val item = data as FavoriteListItem
            return if (item is FavoriteListItem.RecipeItem)
                when (id) {
                    R.id.image -> item.recipe.getPhoto()?.url
                    R.id.brand_image -> item.recipe.getUser()?.avatar?.url
                    else -> null
                }
            else null
        }

        /**
         * Returns the builder unchanged, so preload requests use default settings.
         */
        override fun configureRequest(builder: ImageRequest.Builder) = builder
    }

    /**
     * Registered as a lifecycle observer in init. Once the action is authenticated, it launches
     * updateFavorite with the payload and the recipe's id in viewModelScope.
     */
    private val toggleFavoriteUseCase = object : AuthentifiedActionUseCase<AuthentifiedAction.ToggleFavorite>() {
        override fun handleAuthenticatedAction(action: AuthentifiedAction.ToggleFavorite, payload: Any?) {
            val id = (action as AuthentifiedAction.ToggleFavorite).recipe.id
            viewModel.run {
                viewModelScope.launch { updateFavorite(payload, id) }
            }
        }
    }

    init {
        lifecycle.addObserver(toggleFavoriteUseCase)
    }

    inner class FavoriteListAdapter(context: Context) : ListConfigurator<FavoriteListItem, FavoriteListViewModel>(context) {

        private val itemAnimator = ListItemAnimator()

        /**
         * Evaluated once, when the configurator is built. An empty list uses a single column;
         * otherwise the column count comes from the search_results_columns resource.
         */
        override val spanCount = if (!viewModel.isEmpty.value) resources.getInteger(R.integer.search_results_columns) else 1

        /**
         * When the list is non-empty, title, banner, padding and progress rows span every column.
         * For example, with 2 columns each of these rows takes 2 spans and so fills a whole row.
         * When the list is empty, the parent's spans are used.
         */
        private val specialSpanSizes: SparseIntArray? = if (!viewModel.isEmpty.value) sparseIntArrayOf(R.id.title_view_type to spanCount, R.id.el_banner_header_view_type to spanCount, R.id.el_padding_view_type to spanCount, R.id.el_progress_view_type to spanCount) else super.getViewTypeSpans()

        private val decorations = arrayOf<RecyclerView.ItemDecoration>(FavoriteSpacingDecoration(this@FavoriteListFragment, this))

        override fun applyTo(
            lifecycleOwner: LifecycleOwner,
            recyclerView: RecyclerView,
            viewModel: FavoriteListViewModel,
            adapter: RecyclerView.Adapter<*>
        ) {
            super.applyTo(lifecycleOwner, recyclerView, viewModel, adapter)
            // Preloading is attached only if the list was non-empty when the configurator was
            // applied.
            if (!viewModel.isEmpty.value) preloadHelper.attachTo(recyclerView)
        }

        override val layoutId = R.layout.fragment_favorite_list
        override fun getItemDecorations() = decorations
        override fun getItemAnimator(): RecyclerView.ItemAnimator = itemAnimator
        override fun getViewTypeSpans() = specialSpanSizes
    }

    class FavoriteSpacingDecoration(
        private val fragment: FavoriteListFragment,
        private val adapter: FavoriteListAdapter
    ) : ViewTypeItemDecoration() {
        /**
         * Both margins are read from resources once, when the decoration is constructed.
         */
        private val verticalMargin = fragment.resources.getDimensionPixelOffset(R.dimen.default_vertical_margin)
        private val horizontalMargin = fragment.resources.getDimensionPixelOffset(R.dimen.default_horizontal_margin)

        /**
         * Banner and progress rows get only a bottom margin. Favorite cells in a non-empty list
         * get a bottom margin plus horizontal grid spacing for their column from applyGridSpacing.
         * Every other view type gets no offset.
         */
        override fun getOffsets(outRect: Rect, viewType: Int, position: Int, spanIndex: Int) {
            if (viewType == R.id.el_banner_header_view_type || viewType == R.id.el_progress_view_type) {
                outRect.set(0, 0, 0, verticalMargin)
            } else if (!fragment.viewModel.isEmpty.value && viewType == R.id.favorite_view_type) {
                outRect.set(0, 0, 0, verticalMargin)
                applyGridSpacing(outRect, adapter.spanCount, spanIndex, horizontalMargin)
            } else {
                outRect.set(0, 0, 0, 0)
            }
        }
    }
}
