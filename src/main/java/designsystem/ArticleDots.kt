/*
 * Draws a centred row of small round dots, one for each article, and fills the dot at the
 * carousel's first visible index. It also reports each change of that index to the caller. The
 * index is read in two places. A snapshot flow inside a launched effect drives the callback. A
 * plain read during composition picks the colours, so the row is drawn again whenever the carousel
 * settles on another item.
 */
package designsystem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.food.FoodColors
import app.food.FoodTheme
import kotlinx.coroutines.flow.drop

/**
 * One dot per article under a carousel, the first visible one in the primary colour. [onScroll] is
 * called each time the user brings another article to the front.
 */
@Composable
fun ArticleDots(
    articles: List<*>,
    carouselState: LazyListState,
    modifier: Modifier = Modifier,
    onScroll: () -> Unit,
) {
    // Lets the long-lived effect call the newest onScroll lambda without restarting its collection
    // when the caller passes a new one.
    val currentOnScroll by rememberUpdatedState(onScroll)
    // Keyed on carouselState only: a new state restarts the collection, but a new callback does
    // not.
    LaunchedEffect(carouselState) {
        // snapshotFlow emits only when the index differs from the last one. drop(1) skips the
        // index present when collection starts. Indexes 0, 1, 1, 2 give two calls.
        snapshotFlow { carouselState.firstVisibleItemIndex }.drop(1).collect { currentOnScroll() }
    }
    Row(
        modifier = modifier.fillMaxWidth().padding(top = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
    ) {
        // If this index falls outside articles.indices, no dot is filled.
        val current = carouselState.firstVisibleItemIndex
        // An empty list draws an empty row.
        articles.indices.forEach { index ->
            val color = if (index == current) FoodTheme.colors.primary else FoodColors.paleGray
            Box(Modifier.size(6.dp).background(color, CircleShape))
        }
    }
}
