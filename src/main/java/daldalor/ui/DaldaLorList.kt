/*
 * Shows a list of channels as clickable image tiles, with a spinner in place of the list while
 * loading and no channels are present. DaldaLorListScreen reads the view model's channels and
 * loading state and builds the click handler, which logs an analytics event and then emits the
 * tapped channel. It passes all of these to DaldaLorContent. ChannelGrid chooses the layout from
 * columns: zero gives up to eight large tiles in rows of four, followed by a scrolling row of mini
 * tiles for any remaining channels. Any other value wraps every channel as a mini tile. Both tile
 * kinds draw a cover image with a circular logo, half the tile's width, centred over it.
 */
package daldalor.ui

import analytics.Analytics
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.coroutines.emitInScope
import app.food.LocalFoodColors as localFoodColors
import app.food.LocalFoodTypography as localFoodTypography
import app.article2.toImageSource
import app.food.FoodSpacing
import app.imageloader.ImageSource
import app.ui.buttons.AsyncImage
import app.ui.buttons.AsyncImageWithPainter
import androidx.compose.material3.Card as ClickableCard
import com.google.accompanist.flowlayout.FlowRow
import com.garritia.tdg.R
import com.gardenor.food.home.daldalor.DaldaLorListViewModel
import com.gardenor.food.model.DaldaLor

/**
 * Entry point that ties the view model to the stateless DaldaLorContent, so the content can be
 * previewed or tested with plain values.
 */
@Composable
fun DaldaLorListScreen(
    viewModel: DaldaLorListViewModel,
    columns: Int,
    modifier: Modifier = Modifier
) {
    // Both collectAsState calls recompose this screen whenever the channel list or the loading
    // flag changes. The click lambda is remembered per view model, so the same instance survives
    // recompositions until the view model changes.
    DaldaLorContent(
        channels = viewModel.channels.collectAsState().value,
        columns = columns,
        onClick = remember(viewModel) {
            { daldaLor: DaldaLor ->
                Analytics
                    .event("HomeCard_Branded_Channel")
                    .apply { putString("Branded_Channel_brand", daldaLor.title.orEmpty()) }
                    .send()

                // The analytics event is sent before the emit and records an empty brand when the
                // title is null. The view model is passed as the first argument to emitInScope,
                // together with the tapped channel.
                viewModel.daldaLorEvents.emitInScope(
                    viewModel,
                    daldaLor
                )
            }
        },
        loading = viewModel.loadingState.collectAsState().value,
        modifier = modifier
    )
}

/**
 * Stateless list view. The spinner appears only when loading is true and the list is empty. For
 * example, loading with three channels already present still shows those three tiles.
 */
@Composable
fun DaldaLorContent(
    channels: List<DaldaLor>,
    columns: Int,
    onClick: (DaldaLor) -> Unit,
    loading: Boolean,
    modifier: Modifier = Modifier
) {

    // The remember key compares channels by equality, so the derived state is rebuilt only when a
    // different list arrives.
    val isEmpty = remember(channels) { derivedStateOf { channels.isEmpty() } }
    val showLoading = isEmpty.value && loading

    // Runs a transition whenever showLoading flips between spinner and list.
    AnimatedContent(
        targetState = showLoading,
    ) { isLoading ->
        if (isLoading) {
            // The spinner takes the caller's modifier plus a fixed 62dp height, so the section
            // keeps some height while it loads.
            Box(
                modifier = modifier.height(62.dp),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        } else {
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.spacedBy(15.dp)
            ) {
                Text(
                    text = stringResource(R.string.brand_channel_list_title),
                    modifier = Modifier.fillMaxWidth(),
                    style = localFoodTypography.current.boldTitle
                )
                // The grid gets a fresh Modifier, so the caller's modifier applies only once, on
                // the surrounding Column.
                ChannelGrid(channels, Modifier, columns, onClick)
            }
        }
    }
}

@Composable
fun ChannelGrid(
    channels: List<DaldaLor>,
    modifier: Modifier,
    columns: Int,
    onClick: (DaldaLor) -> Unit
) {
    // Columns is only compared with zero here and is not otherwise used. Any value other than
    // zero, negative ones included, selects the wrapping layout.
    if (columns == 0) {
        // Splits at eight. For example, 11 channels give 8 large tiles and 3 mini ones, while 5
        // channels give 5 large tiles and no mini row.
        val regularChannels = channels.take(8)
        val miniChannels = channels.drop(8)
        // Remembered only in this branch, so the mini row keeps its scroll position across
        // recompositions while columns stays zero.
        val listState = rememberLazyListState()
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(verticalItemSpacing()),
        ) {
            // Groups the large tiles four per row. Eight channels make two full rows, and six make
            // rows of four and two.
            regularChannels.chunked(4)
                .forEach {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(horizontalItemSpacing())
                    ) {
                        // Always fills four slots, putting weighted Spacers in the empty ones, so
                        // a short row keeps quarter-width cards. A row of two gets two cards and
                        // two spacers.
                        repeat(4) { x ->
                            val channel = it.getOrNull(x)
                            if (channel != null) {
                                ChannelCard(
                                    channel = channel,
                                    modifier = Modifier.weight(1f),
                                    onClick = onClick
                                )
                            } else {
                                Spacer(modifier = Modifier.weight(1f))
                            }
                        }
                    }

                }
            // The subtitle and scrolling row appear only when there are more than eight channels.
            if (miniChannels.isNotEmpty()) {
                Text(
                    text = stringResource(R.string.mini_brand_channel_list_title),
                    modifier = Modifier.fillMaxWidth(),
                    style = localFoodTypography.current.semiBoldSubtitle
                )

                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    state = listState,
                    horizontalArrangement = Arrangement.spacedBy(horizontalItemSpacing())
                ) {
                    daldaLorContent(miniChannels, onClick = onClick)
                }
            }
        }

    } else {
        // Every channel becomes a mini tile here with no width set, unlike the fixed 180dp width
        // used in the scrolling row.
        FlowRow(
            modifier = modifier,
            mainAxisSpacing = horizontalItemSpacing(),
            crossAxisSpacing = verticalItemSpacing()
        ) {
            channels.forEach {
                DaldaLorItem(
                    channel = it,
                    onClick = onClick
                )
            }
        }
    }
}

/**
 * Adapts a channel to a large tile by converting its icon and cover to image sources and passing
 * the channel itself back on click.
 */
@Composable
fun ChannelCard(
    channel: DaldaLor,
    modifier: Modifier = Modifier,
    onClick: (DaldaLor) -> Unit
) {
    DaldaLorTile(
        title = channel.title,
        logo = channel.icon.toImageSource(),
        background = channel.cover.toImageSource(),
        modifier = modifier,
        onClick = { onClick(channel) }
    )
}

/**
 * Large square tile with the title shown under the image, always taking the height of two title
 * lines.
 */
@Composable
fun DaldaLorTile(
    title: String?,
    logo: ImageSource<*>,
    background: ImageSource<*>,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {

    val colorScheme = localFoodColors.current
    ClickableCard(
        onClick = onClick,
        modifier = modifier.semantics {
            if (title != null) {
                contentDescription = title
            }
        },
        colors = CardDefaults.cardColors(containerColor = colorScheme.cardColor),
        border = if (isSystemInDarkTheme()) {
            BorderStroke(0.dp, SolidColor(colorScheme.cardColor))
        } else {
            null
        }
    ) {
        // The cover is drawn first and fills a square, so the centred circular logo sits on top of
        // it.
        Box(modifier = Modifier.fillMaxWidth()) {
            AsyncImage(
                image = background,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f),
            )

            AsyncImageWithPainter(
                image = logo,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .aspectRatio(1f)
                    .clip(CircleShape)
                    .align(Alignment.Center)
            )
        }

        // Holds the title's line count from its latest layout. It starts at 0, so the first
        // composition pads with two blank lines until the layout callback reports the real count.
        var lines by remember { mutableIntStateOf(0) }

        Spacer(
            modifier = Modifier
                .height(5.dp)
        )

        // The title is limited to two lines and truncated with an ellipsis, so a tile never grows
        // past two lines.
        Text(
            text = title.orEmpty(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 5.dp),
            textAlign = TextAlign.Center,
            style = localFoodTypography.current.mediumLabel,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            onTextLayout = {
                lines = it.lineCount
            }
        )

        // Pad with empty lines so every tile keeps the height of two title lines
        if (lines < 2) {
            // A one-line title gives lines = 1, so one blank Text of the same style is added. A
            // two-line title adds none.
            repeat(2 - lines) {
                Text(
                    text = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 5.dp),
                    style = localFoodTypography.current.mediumLabel
                )
            }
        }

        Spacer(
            modifier = Modifier
                .height(5.dp)
        )
    }
}

/**
 * Adds one lazy item per mini channel, each with a fixed 180dp width, for the horizontal row in
 * ChannelGrid.
 */
private fun LazyListScope.daldaLorContent(
    channels: List<DaldaLor>,
    onClick: (DaldaLor) -> Unit
) {
    items(channels) {
        DaldaLorItem(
            channel = it,
            modifier = Modifier.width(180.dp),
            onClick
        )
    }
}

/**
 * Mini counterpart of ChannelCard that feeds the same channel fields into MiniDaldaLorTile.
 */
@Composable
fun DaldaLorItem(
    channel: DaldaLor,
    modifier: Modifier = Modifier,
    onClick: (DaldaLor) -> Unit
) {
    MiniDaldaLorTile(
        title = channel.title,
        logo = channel.icon.toImageSource(),
        background = channel.cover.toImageSource(),
        modifier = modifier,
        onClick = { onClick(channel) }
    )
}

/**
 * Compact tile with a cover at a 1.25 width-to-height ratio, so it is wider than tall, and no
 * visible title. The title is exposed only as the card's content description.
 */
@Composable
fun MiniDaldaLorTile(
    title: String?,
    logo: ImageSource<*>,
    background: ImageSource<*>,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {

    val colorScheme = localFoodColors.current
    ClickableCard(
        onClick = onClick,
        modifier = modifier.semantics {
            if (title != null) {
                contentDescription = title
            }
        },
        colors = CardDefaults.cardColors(containerColor = colorScheme.cardColor),
        border = if (isSystemInDarkTheme()) {
            BorderStroke(0.dp, SolidColor(colorScheme.cardColor))
        } else {
            null
        }
    ) {
        Box(modifier = Modifier.fillMaxWidth()) {
            AsyncImage(
                image = background,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.25f),
            )

            AsyncImageWithPainter(
                image = logo,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .aspectRatio(1f)
                    .clip(CircleShape)
                    .align(Alignment.Center)
            )
        }
    }
}

/** The space between two tiles of a row. */
private fun horizontalItemSpacing() = FoodSpacing.cell

/** The space between two rows of tiles. */
private fun verticalItemSpacing() = FoodSpacing.cell
