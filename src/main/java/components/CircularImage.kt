/*
 * Sizes an image to an optional width-to-height ratio, clips it to a circle and passes it to
 * AsyncImageWithPainter, which loads and draws it.
 */
package components

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import app.imageloader.ImageSource
import app.ui.buttons.AsyncImageWithPainter

/** The width-to-height ratio an image keeps. */
@Immutable
data class ImageRatio(val ratio: Float)

/** [image] clipped to a circle, at [aspectRatio] when one is given. */
@Composable
fun BasicCircularImage(
    image: ImageSource<*>,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Crop,
    aspectRatio: ImageRatio? = null,
) {
    /**
     * With no ratio the caller's modifier is used unchanged. ImageRatio(1f) makes the box square,
     * so the clip is a true circle; on a wider box CircleShape rounds the ends into a pill.
     */
    val sized = aspectRatio?.let { modifier.aspectRatio(it.ratio) } ?: modifier
    /**
     * The clip comes after the ratio, so it follows the sized bounds.
     */
    AsyncImageWithPainter(image, contentDescription, sized.clip(CircleShape), alignment, contentScale)
}
