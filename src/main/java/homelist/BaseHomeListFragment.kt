package homelist

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.adlist.AdListHost
import app.home.filter.HomepageSection
import app.list2.BaseListAdapter
import app.list2.ListConfigurator
import ads.AdContainer
import com.gardenor.food.article.full.ArticleActivity
import com.gardenor.food.article.list.all.ArticleListActivity
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.daldaLor.DaldaLorActivity.Companion.createIntent
import com.gardenor.food.daldaLor.DaldaLorInfo
import com.gardenor.food.home.HomeRecipesListViewModel
import com.gardenor.food.home.HomeRecipesListViewModel.HomeSection
import com.gardenor.food.model.AbstractBrandedChannel
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.page.SpecialPageActivity
import com.gardenor.food.recipe.filter.FilteredSubListActivity
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity.Companion.launchRecipeFromFragment
import com.gardenor.food.tagging.source.RecipeSource
import events.TitleEvent
import kotlinx.coroutines.launch

/**
 * The home tab's list screen: it inflates the state holder's layout, sets the list up with the
 * presenter, shows the view model's rows while started, puts the banner on top, opens the screens the
 * sections ask for and keeps the view model's section states (error, refresh, loading, empty).
 */
abstract class BaseHomeListFragment<VM : HomeRecipesListViewModel> : Fragment(), AdListHost {

    abstract val pageId: Int
    abstract val pageName: String
    abstract val viewModel: VM
    abstract val recyclerView: RecyclerView
    abstract val contentContainer: FrameLayout
    abstract val dataBinding: ViewBinding

    /** The adapter of the current view; null while there is none. */
    var listAdapter: BaseListAdapter<LightRecipe, HomeRecipesListViewModel>? = null
        private set

    private val stateHolder by lazy { createStateHolder() }

    abstract fun createPresenter(): BaseListAdapter<LightRecipe, HomeRecipesListViewModel>

    abstract fun createStateHolder(): ListConfigurator<LightRecipe, HomeRecipesListViewModel>

    abstract fun onCreateBannerContainer(inflater: LayoutInflater, parent: RecyclerView): AdContainer

    /** The banner of the list's header row, made with the view. */
    private var bannerContainer: AdContainer? = null

    override fun getBannerContainer(): View? = bannerContainer

    override fun getLayoutConfig(): ListConfigurator<LightRecipe, HomeRecipesListViewModel> = stateHolder

    /** The view models come from the activity's factory, which the graph fills. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(stateHolder.layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = createPresenter().also { listAdapter = it }
        stateHolder.applyTo(viewLifecycleOwner, recyclerView, viewModel, adapter)
        // Made once the list has its layout manager: the banner's layout params come from the list.
        bannerContainer = onCreateBannerContainer(layoutInflater, recyclerView)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.itemsFlow.collect { adapter.submitList(it) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bannerContainer?.destroy()
        bannerContainer = null
        listAdapter = null
    }

    fun openArticle(info: ItemInfo.Multiple<*>) = ArticleActivity.startFromFragment(this, info)

    fun openArticleList() =
        startActivity(Intent(requireContext(), ArticleListActivity::class.java).putExtras(Bundle()), null)

    fun openFilteredListPage(section: HomepageSection) =
        startActivity(Intent(requireContext(), FilteredSubListActivity::class.java).putExtra("type", section.name))

    fun openRecipe(info: ItemInfo.Multiple<*>) = launchRecipeFromFragment(info)

    fun onRecipeClicked(recipe: AbstractRecipe) =
        launchRecipeFromFragment(ItemInfo.Single.Item(recipe, RecipeSource.HOME, null))

    fun openDaldaLor(channel: AbstractBrandedChannel) =
        startActivity(requireContext().createIntent(DaldaLorInfo.Channel(channel)))

    fun openSpecialPage(event: TitleEvent<String>) =
        startActivity(SpecialPageActivity.createIntent(requireContext(), event.id, event.title))

    /** A section in error counts in the view model's articles states. */
    fun handleStateForView(section: HomeSection, error: Boolean) =
        if (error) viewModel.articlesSections.add(section) else viewModel.articlesSections.remove(section)

    fun handleStateForRefresh(section: HomeSection, refreshing: Boolean) =
        if (refreshing) viewModel.todaySections.add(section) else viewModel.todaySections.remove(section)

    fun handleStateForAllView(section: HomeSection, loading: Boolean) =
        if (loading) viewModel.filterSections.add(section) else viewModel.filterSections.remove(section)

    fun handleStateForNoResultTextView(section: HomeSection, empty: Boolean) =
        if (empty) viewModel.brandedSections.add(section) else viewModel.brandedSections.remove(section)
}
