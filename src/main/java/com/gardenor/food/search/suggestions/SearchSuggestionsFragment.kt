/*
 * Binds the search-suggestions layout, ties its banner to the scroll view so the banner follows
 * scrolling, and collects two flows for as long as the view exists. Each ad banner from the
 * activity-scoped view model becomes a flow of banner events that is mapped and collected; the
 * view model's searchJob keeps only the newest one running. Category events from the
 * fragment-scoped view model are passed on into the shared view model's categoryClicks. A top ad
 * is requested when the view is created and again on every resume after the first.
 */
package com.gardenor.food.search.suggestions

import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import adbanner.bannerEvents
import adevents.MappedBannerEvent
import admapping.toMappedEvent
import account.auth.HiltFragment
import app.search.SearchDismissAction
import app.binding.FragmentSearchSuggestionsBinding
import banner.BannerEvent
import com.garritia.tdg.R
import com.gardenor.food.ads.AdBanner
import com.gardenor.food.ads.TopBannerContainer
import com.gardenor.food.model.SearchTermsCategory
import com.gardenor.food.search.suggestions.categories.CategoryListViewModel
import com.gardenor.util.databinding.BindingReleasable
import com.gardenor.util.databinding.FragmentViewBindingProperty
import app.coroutines.emitInScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

class SearchSuggestionsFragment : HiltFragment(R.layout.fragment_search_suggestions), BindingReleasable<FragmentSearchSuggestionsBinding> {
    private val dataBinding by FragmentViewBindingProperty(FragmentSearchSuggestionsBinding::class.java)
    /**
     * Scoped to the activity, so this instance and its searchJob are shared with other fragments
     * of the same activity, while the category view model below belongs to this fragment only.
     */
    private val viewModel by activityViewModels<SearchSuggestionsViewModel>()
    private val categoryViewModel by viewModels<CategoryListViewModel>()
    /**
     * Starts true because onViewCreated already requests the top ad, so the first onResume must
     * not request it again.
     */
    private val firstResume = AtomicBoolean(true)

    override fun releaseBinding(binding: FragmentSearchSuggestionsBinding): Unit = this.dataBinding.banner.destroy()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataBinding.apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@SearchSuggestionsFragment.viewModel
            // Stops the container's layout transition from also animating its ancestors when the
            // banner appears or disappears.
            topBannerContainer.layoutTransition?.setAnimateParentHierarchy(false)
            banner.setTopContainer(stickyBannerContainer)
            // The banner follows the scroll view, which requires the position differentiation mode
            check(banner.positionMode == 3) { "Position differentiation mode must be used with a ScrollView" }
            val helper = banner.positionHelper
            // An existing scroll-view helper is reused: its listeners are first removed from the
            // previous scroll view, so that view no longer drives the banner, and then added to
            // this one.
            if (helper is TopBannerContainer.ScrollViewPositionHelper) {
                helper.scrollView?.let { previous ->
                    previous.removeOnLayoutChangeListener(helper.layoutChangeListener)
                    previous.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
                }
                helper.scrollView = scrollView
                scrollView.addOnLayoutChangeListener(helper.layoutChangeListener)
                scrollView.setOnScrollChangeListener(helper.scrollChangeListener)
            } else {
                // A helper of any other kind is detached before the scroll-view helper replaces
                // it.
                helper?.detach()
                val newHelper = banner.ScrollViewPositionHelper()
                newHelper.scrollView = scrollView
                scrollView.addOnLayoutChangeListener(newHelper.layoutChangeListener)
                scrollView.setOnScrollChangeListener(newHelper.scrollChangeListener)
                banner.positionHelper = newHelper
            }
            // Attached only after the scroll view and its listeners are in place.
            banner.positionHelper?.attach()
        }
        // Every coroutine started here is cancelled when the view is destroyed, which ends both
        // collections.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.adEvents
                    .collect(BannerFlowCollector(this@SearchSuggestionsFragment))
            }
            launch {
                categoryViewModel.termsCategoryEvents
                    .collect(CategoryFlowCollector(this@SearchSuggestionsFragment))
            }
            val model = viewModel
            model.requestTopAd()
            model.premiumAdHelper.observe(model, SearchDismissAction(model))
        }
    }

    override fun onResume() {
        super.onResume()
        // compareAndSet(true, false) succeeds only on the first resume, so the negated test skips
        // that call: the first resume returns false and does not request, while the second and
        // later resumes see the flag already false and request a new top ad.
        if (!firstResume.compareAndSet(true, false)) {
            viewModel.requestTopAd()
        }
    }

    private class BannerFlowCollector(
        private val fragment: SearchSuggestionsFragment,
    ) : FlowCollector<AdBanner> {
        override suspend fun emit(value: AdBanner) {
            with(fragment) {
                val model = viewModel
                // Builds the banner's event flow for this ad; nothing in it runs until the launch
                // below collects it.
                val mapped = bannerEvents(dataBinding.banner, value)
                val flow = MappedBannerFlow(mapped)
                // Only the latest banner flow is kept running
                model.searchJob?.cancel()
                // Launched in the view lifecycle scope, so the banner flow runs until it is
                // replaced here or the view is destroyed.
                model.searchJob = viewLifecycleOwner.lifecycleScope.launch { flow.collect() }
            }
        }
    }

    /**
     * A cold wrapper: each collect subscribes to the source flow afresh and passes every event
     * through toMappedEvent before it reaches the downstream collector.
     */
    private class MappedBannerFlow(private val flow: Flow<BannerEvent>) : Flow<MappedBannerEvent> {
        override suspend fun collect(collector: FlowCollector<MappedBannerEvent>) {
            flow.collect(MappingFlowCollector(collector))
        }
    }

    private class MappingFlowCollector(private val collector: FlowCollector<MappedBannerEvent>) :
        FlowCollector<BannerEvent> {
        override suspend fun emit(value: BannerEvent) {
            collector.emit(value.toMappedEvent())
        }
    }

    private class CategoryFlowCollector(
        private val fragment: SearchSuggestionsFragment,
    ) : FlowCollector<SearchTermsCategory> {
        override suspend fun emit(value: SearchTermsCategory) {
            with(fragment) {
                val model = viewModel
                // Each category taken from the fragment's own view model is sent into the shared
                // view model's categoryClicks.
                model.categoryClicks.emitInScope(model, value)
            }
        }
    }
}
