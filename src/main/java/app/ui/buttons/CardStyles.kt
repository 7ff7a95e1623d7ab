package app.ui.buttons

import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import coil.size.Size
import coil.transform.Transformation
import android.graphics.Bitmap
import transformations.RoundedCornersStrokeTransformation

/**
 * The format loadImage draws an image in: the corner radius, in pixels, its bitmap is rounded to
 * (0: square corners) and the width-to-height ratio of its box. The article indicators' sizeFor
 * hands one per item (their Java copies call it ButtonStyle).
 */
@Immutable
data class ImageFormat(val transformation: Int, val ratio: Float) {
    companion object {
        /** A 4:3 image with square corners. */
        @JvmField
        val DEFAULT = ImageFormat(0, 4f / 3f)

        /** The first card's format: a square image with square corners. */
        @JvmField
        val EMPTY = ImageFormat(0, 1f)
    }
}

/** Rounds the bitmap's corners to [radius] pixels, as the format asks; 0 leaves it as it is. */
class FormatTransformation(private val radius: Int) : Transformation {
    private val rounded = RoundedCornersStrokeTransformation(
        radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat(), 0f, 0
    )

    override val cacheKey: String = "${FormatTransformation::class.java.name}-$radius"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap =
        if (radius == 0) input else rounded.transform(input, size)
}

/** The background and content colours of a ClickableCard; a disabled card dims its content. */
@Immutable
data class ClickableCardColors(val background: Color, val content: Color) {
    @Composable
    fun backgroundColor(enabled: Boolean): State<Color> = rememberUpdatedState(background)

    @Composable
    fun contentColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(if (enabled) content else content.copy(alpha = ContentAlpha.disabled))
}
