package app.lastnews

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LifecycleOwner
import app.articles.ui.ArticleCarousel
import app.food.ComposeBaseView
import com.garritia.tdg.R
import com.gardenor.food.home.articles.LastArticlesListViewModel
import com.gardenor.food.model.LightArticle
import kotlinx.collections.immutable.toImmutableList

/**
 * The home list's last articles row: the latest articles in a carousel. A tap on one opens it among
 * them; the title opens the article list.
 */
class LastArticlesComposeView(context: Context, lifecycleOwner: LifecycleOwner) :
    ComposeBaseView<LastArticlesListViewModel>(context, lifecycleOwner) {

    init {
        view.id = R.id.last_news
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    @Composable
    override fun Content(viewModel: LastArticlesListViewModel) {
        // The row starts its list as it shows: Home starts only the sections that show at once.
        LaunchedEffect(viewModel) { viewModel.init() }
        val rows by viewModel.itemsFlow.collectAsState()
        val articles = remember(rows) { rows.mapNotNull { it.content as? LightArticle }.toImmutableList() }
        ArticleCarousel(
            title = stringResource(R.string.home_section_title_last_articles),
            articles = articles,
            index = LocalConfiguration.current.screenWidthDp * 2 / 5,
            onOpenArticle = { viewModel.onArticleClicked(it as LightArticle) },
            onOpenMore = { viewModel.onSeeAllClicked() },
        )
    }
}
