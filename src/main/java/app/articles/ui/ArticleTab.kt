package app.articles.ui

import androidx.annotation.StringRes
import com.gardenor.food.article.list.all.QuickFilter
import com.gardenor.food.search.SearchParam
import com.garritia.tdg.R

/**
 * The sections of the articles tab, in the order they show: each is a carousel on the tab and a
 * list of its own ([label] over the carousel, [titleRes] over the list). [filters] narrow the
 * article search of the section; [title] names the section in analytics.
 */
enum class ArticleTab(
    @StringRes val label: Int,
    @StringRes val titleRes: Int,
    val title: String,
    val filters: Array<SearchParam>,
) {
    LATEST(R.string.article_tab_latest, R.string.article_tab_latest_title, "News_Latest", arrayOf()),
    TUTORIAL(R.string.article_tab_tutorial, R.string.article_tab_tutorial_title, "News_Tutorial", arrayOf(SearchParam.HasVideo(true))),
    FOOD_NEWS(R.string.chips_food_news, R.string.chips_food_news, "News_FoodNews", arrayOf(QuickFilter.FoodNews.categoryIds)),
    TIPS(R.string.chips_tips, R.string.chips_tips, "News_Tips", arrayOf(QuickFilter.Tips.categoryIds)),
    HEALTHY(R.string.chips_healthy, R.string.chips_healthy, "News_Healthy", arrayOf(QuickFilter.Healthy.categoryIds)),
}
