/*
 * Hosts the articles tab of home in a ComposeView: the Compose content collects the view model's
 * loading and error flows as state and passes them, with the articles by tab and a banner state,
 * to ArticleTabsScreen. Clicks run actions built on this fragment: an article opens with its tab's
 * analytics title as the source, a selected article goes to PlayVideoAction, a tab goes to
 * OpenArticleSubListAction, and retry goes to the view model.
 */
package app.articles.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.foundation.layout.PaddingValues
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.food.AppTheme
import com.gardenor.food.ads.BannerState
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.home.articles.tab.ArticleTabViewModel
import com.gardenor.food.tagging.source.ArticleSource

/** The articles tab of home: one carousel of the newest articles for each [ArticleTab]. */
class HomeFragment : Fragment() {

    /**
     * The view model is scoped to this fragment, the default owner of viewModels, but it is
     * created through the activity's default factory rather than the fragment's own.
     */
    private val viewModel by viewModels<ArticleTabViewModel>(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { AppTheme {
                val isLoading by viewModel.isLoading.collectAsState()
                val isError by viewModel.isError.collectAsState()
                // remember keeps one BannerState for the composition, so a recomposition after a
                // loading or error change doesn't make a new one.
                val bannerState = remember { BannerState(viewModel.banner) }
                // On a screen 360 dp wide, itemSize is 360 * 2 / 5 = 144 dp; the integer division
                // drops any fraction.
                ArticleTabsScreen(
                    articlesByTab = viewModel.articlesByTab,
                    bannerState = bannerState,
                    // Two cards and the start of a third show across the screen.
                    itemSize = LocalConfiguration.current.screenWidthDp * 2 / 5,
                    contentPadding = PaddingValues(),
                    onArticleClick = { tab, article ->
                        OpenArticleAction(this@HomeFragment)(ItemInfo.Single.Item(article, ArticleSource.ARTICLES, tab.title))
                    },
                    onArticleSelected = PlayVideoAction(this@HomeFragment),
                    onTabClick = OpenArticleSubListAction(this@HomeFragment),
                    isLoading = isLoading,
                    isError = isError,
                    onRetry = viewModel::retry,
                )
            } }
        }
}
