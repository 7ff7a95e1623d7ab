/*
 * Compose sections for article lists, built from a shared SectionHeader title row. ArticleCarousel
 * puts every article in a horizontally scrolling LazyRow and shares that row's scroll state with
 * ArticleDots, which is given an analytics callback. VideoCarousel shows at most three cards
 * through ArticlePreviewRow and wraps the open callback so an analytics event goes out first. In
 * ArticlePreviewRow, the section index picks between a large-card layout and an equal-width row.
 */
package app.articles.ui

import analytics.Analytics
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.article.ui.ArticleCard
import app.article.ui.ItemIndicator
import app.article.ui.ItemIndicator.IndicatorMetrics
import app.article.ui.VideoCard
import app.food.FoodSpacing
import com.garritia.tdg.R
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.LightArticle
import designsystem.ArticleDots
import app.food.FoodTheme
import kotlin.math.min
import kotlinx.collections.immutable.ImmutableList

/**
 * Shows up to three article cards. For the first section ([index] 0) a large card is followed by a
 * row of up to two smaller ones; other sections show the cards side by side.
 */
@Composable
internal fun ArticlePreviewRow(
  articles: ImmutableList<AbstractArticle>,
  index: Int,
  modifier: Modifier,
  onOpenArticle: (AbstractArticle) -> Unit,
) {
  // An empty list draws nothing, not even an empty row, so the header above it stands alone.
  if (articles.isEmpty()) return

  // Only section 0 gets the large filled card followed by outlined small cards; every other index
  // uses the equal-width filled row.
  if (index == 0) {
    VideoCard(
      article = articles[0],
      format = IndicatorMetrics.filledMetrics,
      onOpenVideo = onOpenArticle,
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = FoodSpacing.content)
    )
    // With two articles, the second card takes one weighted half and the Spacer takes the other.
    // With three, each small card gets half the width.
    if (articles.size > 1) {
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .padding(start = FoodSpacing.content, top = 15.dp, end = FoodSpacing.content),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
      ) {
        VideoCard(
          article = articles[1],
          format = IndicatorMetrics.outlinedMetrics,
          onOpenVideo = onOpenArticle,
          modifier = Modifier.weight(1f)
        )
        // Articles after index 2 are never shown in either branch.
        if (articles.size >= 3) {
          VideoCard(
            article = articles[2],
            format = IndicatorMetrics.outlinedMetrics,
            onOpenVideo = onOpenArticle,
            modifier = Modifier.weight(1f)
          )
        } else {
          // Keeps the single small card at half width.
          Spacer(Modifier.weight(1f))
        }
      }
    }
  } else {
    Row(
      modifier = modifier
        .fillMaxWidth()
        .padding(horizontal = FoodSpacing.content),
      horizontalArrangement = Arrangement.spacedBy(FoodSpacing.content)
    ) {
      // With five articles, three cards each get weight 1f and a third of the width. With two,
      // each gets half and no spacer pads the row, unlike the small cards in section 0.
      val itemsToShow = min(3, articles.size)
      for (i in 0 until itemsToShow) {
        VideoCard(
          article = articles[i],
          format = IndicatorMetrics.filledMetrics,
          onOpenVideo = onOpenArticle,
          modifier = Modifier.weight(1f)
        )
      }
    }
  }
}

/**
 * Horizontal carousel of articles under a [SectionHeader]. When [analyticsScreen] is set,
 * [ArticleDots] is shown and sends an analytics event for that screen. Each card is [index] dp wide
 * (the callers' item size).
 */
@Composable
internal fun ArticleCarousel(
  title: String,
  articles: ImmutableList<LightArticle>,
  index: Int,
  modifier: Modifier = Modifier,
  analyticsScreen: String? = null,
  onOpenArticle: (AbstractArticle) -> Unit,
  onOpenMore: () -> Unit,
) {
  // This state is passed to both the LazyRow and ArticleDots, so the dots read the same scroll
  // position the row uses.
  var carouselState = rememberLazyListState()
  Column(modifier = modifier) {
    SectionHeader(title = title, onOpenMore = onOpenMore)
    LazyRow(
      modifier = Modifier.fillMaxWidth(),
      state = carouselState,
      contentPadding = PaddingValues(horizontal = FoodSpacing.content),
      horizontalArrangement = Arrangement.spacedBy(FoodSpacing.cell)
    ) {
      // Keying by id keeps each card's state with its article when the list changes; LazyRow
      // rejects duplicate keys, so ids must be unique within the list.
      items(articles, key = { it.id }) { article ->
        ArticleCard(article, ItemIndicator.instance, WindowWidthSizeClass.Compact, Modifier.width(index.dp), onOpenArticle)
      }
    }
  }
  // Without an analytics screen, no dots are shown at all, not just no event.
  if (analyticsScreen != null) {
    ArticleDots(articles = articles, carouselState = carouselState) {
      Analytics.event(analyticsScreen).send()
    }
  }
}

/** Section title row with a trailing "⋯" icon; tapping the row calls [onOpenMore]. */
@Composable
internal fun SectionHeader(title: String, onOpenMore: () -> Unit) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .padding(horizontal = FoodSpacing.content)
      .clickable(onClick = onOpenMore),
    verticalAlignment = Alignment.CenterVertically
  ) {
    Text(
      text = title,
      modifier = Modifier
        .padding(vertical = 10.dp)
        .weight(1f),
      style = FoodTheme.typography.text
    )
    // The title doubles as the icon's content description, so screen readers announce the section
    // title for it.
    Icon(
      painter = painterResource(R.drawable.ic_more),
      contentDescription = title,
      tint = FoodTheme.colors.primary
    )
  }
}

/**
 * Videos section: a [SectionHeader] followed by an [ArticlePreviewRow]. When [analyticsScreen] is
 * set, an analytics event is sent before a video is opened.
 */
@Composable
internal fun VideoCarousel(
  title: String,
  articles: ImmutableList<LightArticle>,
  index: Int,
  modifier: Modifier = Modifier,
  analyticsScreen: String? = null,
  onOpenVideo: (AbstractArticle) -> Unit,
  onOpenMore: () -> Unit,
) {
  // rememberUpdatedState stores a new lambda on each recomposition, so the wrapper sees the
  // current analyticsScreen and onOpenVideo rather than those from the first composition.
  val openVideo by rememberUpdatedState { article: AbstractArticle ->
    if (analyticsScreen != null) {
      // The event is sent before onOpenVideo is called, so it precedes whatever the open callback
      // does.
      Analytics.event(analyticsScreen).send()
    }
    onOpenVideo(article)
  }

  Column(modifier = modifier) {
    SectionHeader(title = title, onOpenMore = onOpenMore)
    // Passing index through means a VideoCarousel at index 0 gets the large-card layout, while
    // later ones get the side-by-side row.
    ArticlePreviewRow(
      index = index,
      modifier = Modifier,
      onOpenArticle = openVideo,
      articles = articles
    )
  }
}
