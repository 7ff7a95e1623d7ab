/*
 * Base view model for one article tab, whose ArticleTab comes from the saved "type" value. Each
 * page is fetched from the paged store with a key that sorts by date, applies the tab's filters
 * and asks for 20 items. When a page is appended rather than refreshed, excludePrevious drops
 * articles already on screen. The model also creates the top banner and the repeating inline ads,
 * which subclasses place through getAdSlot.
 */
package app.articles

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import ads.banner.BannerAdView
import com.gardenor.food.ads.AdBanner
import app.articles.ui.ArticleTab
import app.filter2.RepeatingNativePattern
import app.list.BaseAdListViewModel
import app.store.PagedStore
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.AdManager.AdPlacementKind
import com.gardenor.food.ads.AdManagerBannerLoader
import com.gardenor.food.model.LightArticle
import com.gardenor.food.search.SearchParam
import com.gardenor.food.store.ArticleSearchKey
import com.gardenor.food.util.requireSavedStateValue
import params.SearchParams
import premium.PremiumAdHelper
import org.eclipse.collections.impl.factory.primitive.LongSets

abstract class AbstractArticleSubListViewModel(
    context: Context,
    handle: SavedStateHandle,
    bannerLoader: AdManagerBannerLoader,
    private val adManager: AdManager,
    premiumAdHelper: PremiumAdHelper,
    private val store: PagedStore<ArticleSearchKey, LightArticle>
) : BaseAdListViewModel<LightArticle>(context, premiumAdHelper, adManager) {
    /**
     * Held only so getPagingSource can return the banner loader passed in.
     */
    private val pagingSource: AdManagerBannerLoader = bannerLoader
    val searchType =
        ArticleTab.valueOf(handle.requireSavedStateValue("type"))

    companion object

    fun isCacheEnabled() = true

    abstract fun getAdSlot(): RepeatingNativePattern

    fun shouldPrefetch() = true

    /**
     * Only the position equal to the slot offset gets the FIRST placement. With offset 3, position
     * 3 is FIRST and position 9 is OTHER.
     */
    override fun createNativeController(i: Int): BannerAdView {
        return adManager.createInlineAd(
            if (i == getAdSlot().offset) AdPlacementKind.ARTICLE_LIST_REPEATING_FIRST
            else AdPlacementKind.ARTICLE_LIST_REPEATING_OTHER,
        )
    }

    /**
     * Store errors are not caught here and reach the caller.
     */
    override suspend fun loadPage(forceRefresh: Boolean, page: Int): List<LightArticle> {
        val key = createSearchKey(page)
        return store.getPage(key, forceRefresh).items
    }

    override fun onItemsLoaded(
        articles: List<LightArticle>,
        forceRefresh: Boolean,
        refresh: Boolean,
        fromData: Boolean
    ) {
        // onRefreshLoaded runs only for a forced refresh that was loaded, not one served from data
        // already held.
        if (!fromData && forceRefresh) {
            onRefreshLoaded()
        }
    }

    fun createTopAd(): AdBanner? {
        return adManager.createBannerAd(AdPlacementKind.ARTICLE_LIST_TOP)
    }

    /**
     * Page 2 gives a key with sort "date", the tab filters, limit 20 and page 2.
     */
    fun createSearchKey(page: Int): ArticleSearchKey {
        val searchParams = SearchParams<String, String>()
        SearchParam.putParam(searchParams, SearchParam.Sort("date"))
        SearchParam.putAllParams(searchParams, searchType.filters)
        return ArticleSearchKey(searchParams, limit = 20, page = page)
    }

    /**
     * A refresh or an empty previous list returns the new page unchanged.
     */
    override fun excludePrevious(
        subList: List<LightArticle>,
        refresh: Boolean,
        previousData: List<LightArticle>
    ): List<LightArticle> {
        // When adding to existing data, items whose id is already listed are left out.
        return if (refresh || previousData.isEmpty()) subList
        else {
            val excludeIds = when (previousData.size) {
                0 -> LongSets.immutable.empty()
                1 -> LongSets.immutable.of(previousData.first().id)
                else -> {
                    // The set is sized to the previous item count, so it does not grow while it is
                    // filled.
                    val set = LongSets.mutable.withInitialCapacity(previousData.size)
                    for (article in previousData) {
                        set.add(article.id)
                    }
                    set.toImmutable()
                }
            }
            // With previous ids {1, 2} and new ids {2, 3}, only the article with id 3 is kept, and
            // the new page's order is preserved.
            subList.filter {
                !excludeIds.contains(it.id)
            }
        }
    }

    fun getPagingSource(): AdManagerBannerLoader = pagingSource

    fun showsLoadMoreButton() = true

    fun showsAdsSection() = true
}
