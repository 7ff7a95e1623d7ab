/*
 * Draws an ImageSource in Compose by picking a painter for each kind of source: a drawable through
 * a drawable painter, a non-zero resource id through painterResource, and anything else through
 * Coil with the loader from LocalImageLoader. AsyncImage wraps that content in a Box and keeps two
 * flags, success and error. For cacheable sources the flags come from isValid, and for other
 * sources they come from Coil's state callback. The flags decide whether the placeholder colour,
 * the error placeholder or the overlay is stacked around the image. AsyncImageWithPainter does the
 * same kind of dispatch with no layers and drops a Coil image once its load fails.
 */
package app.ui.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import app.food.LocalFoodColors
import app.food.LocalImageLoader
import app.imageloader.ImageSource
import app.imageloader.ImageSource.DrawableSource
import app.imageloader.ImageSource.EmptySource
import app.imageloader.ImageSource.ResourceSource
import coil.compose.AsyncImage as CoilAsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import coil.transform.Transformation
import androidx.compose.ui.platform.LocalContext
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.garritia.tdg.R

/**
 * Stacks up to four layers in order: the placeholder colour until success, the image, then either
 * the error placeholder or the overlay on top. Its alpha defaults to 0.8f, whereas
 * AsyncImageWithPainter uses DefaultAlpha.
 */
@Composable
fun AsyncImage(
    image: ImageSource<*>,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Crop,
    alpha: Float = 0.8f,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = DrawScope.DefaultFilterQuality,
    placeholderColor: Color? = LocalFoodColors.current.placeholderBackground,
    placeholder: Painter? = painterResource(R.drawable.ic_image_placeholder),
    callToAction: CallToActionViewProperty? = null,
    overlay: Brush? = null,
    transformation: Transformation? = null
) {
    // An invalid image with nothing to show in its place is skipped entirely
    if (image.cacheable && !image.isValid && placeholderColor == null && placeholder == null && overlay == null) return
    // The caller's modifier sizes this Box, and every layer inside it fills the Box.
    Box(modifier, contentAlignment = alignment) {
        // Keyed on image, so a new source starts with fresh flags; for cacheable
        // sources the next lines overwrite them on every recomposition.
        val successVisible = remember(image) { mutableStateOf(false) }
        val errorVisible = remember(image) { mutableStateOf(false) }
        if (image.cacheable) {
            successVisible.value = image.isValid
            errorVisible.value = !image.isValid
        }
        // The colour is drawn before the image so that it sits beneath it, and it is removed once
        // the load succeeds.
        if (!successVisible.value) {
            placeholderColor?.let {
                Box(modifier = Modifier.fillMaxSize().background(color = it, shape = RectangleShape))
            }
        }
        // Only the Coil branch ever calls onState. For a non-cacheable drawable or resource
        // source, both flags stay false, so the placeholder colour remains beneath the image and
        // neither the error placeholder nor the overlay appears.
        AsyncImageContent(
            image = image,
            contentDescription = contentDescription,
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = colorFilter,
            filterQuality = filterQuality,
            transformation = transformation,
            onState = remember(successVisible, errorVisible) {
                { state: AsyncImagePainter.State ->
                    if (state is AsyncImagePainter.State.Success) {
                        // Loading and Empty states match neither branch, so the flags keep their
                        // last values while the same source reloads.
                        successVisible.value = true
                        errorVisible.value = false
                    } else if (state is AsyncImagePainter.State.Error) {
                        successVisible.value = false
                        errorVisible.value = true
                    }
                }
            })
        // The error placeholder is drawn at the callToAction size when one is given, and at the
        // painter's own size otherwise.
        if (placeholder != null && errorVisible.value) PainterIcon(placeholder, callToAction)
        // The overlay appears only after a successful load, so it never tints the placeholder
        // colour.
        if (overlay != null && successVisible.value) Box(modifier = Modifier.fillMaxSize().background(overlay))
    }
}

/**
 * Every branch fills the parent's bounds. filterQuality, transformation and onState reach only
 * Coil, while drawable and resource sources use the other options directly.
 */
@Composable
fun AsyncImageContent(
    image: ImageSource<*>,
    contentDescription: String?,
    alignment: Alignment,
    contentScale: ContentScale,
    alpha: Float,
    colorFilter: ColorFilter?,
    filterQuality: FilterQuality,
    transformation: Transformation? = null,
    onState: (AsyncImagePainter.State) -> Unit
) {
    when (image) {
        is EmptySource -> {}
        is DrawableSource -> {
            val painter = rememberDrawablePainter(image.data)
            Image(
                painter = painter,
                contentDescription = contentDescription,
                modifier = Modifier.fillMaxSize(),
                alignment = alignment,
                contentScale = contentScale,
                alpha = alpha,
                colorFilter = colorFilter
            )
        }
        is ResourceSource -> {
            // Android treats 0 as the null resource id, so a zero id draws nothing and leaves only
            // the surrounding layers.
            if (image.data != 0) {
                val painter = painterResource(image.data)
                Image(
                    painter = painter,
                    contentDescription = contentDescription,
                    modifier = Modifier.fillMaxSize(),
                    alignment = alignment,
                    contentScale = contentScale,
                    alpha = alpha,
                    colorFilter = colorFilter
                )
            }
        }
        else -> {
            val data = image.data
            // A transformation goes with the request, so the loader caches the transformed image.
            val context = LocalContext.current
            // With a transformation, the model is a request that carries it. Without one, the raw
            // data goes straight to Coil, which maps it to a request itself.
            CoilAsyncImage(
                model = transformation?.let { ImageRequest.Builder(context).data(data).transformations(it).build() } ?: data,
                contentDescription = contentDescription,
                imageLoader = LocalImageLoader.current,
                modifier = Modifier.fillMaxSize(),
                onState = onState,
                alignment = alignment,
                contentScale = contentScale,
                alpha = alpha,
                colorFilter = colorFilter,
                filterQuality = filterQuality
            )
        }
    }
}

/**
 * Has no placeholders, overlay or state callback, and the caller's modifier goes straight onto the
 * Image instead of onto a wrapping Box.
 */
@Composable
fun AsyncImageWithPainter(
    image: ImageSource<*>,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Crop,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = DrawScope.DefaultFilterQuality
) {
    // An empty source composes nothing at all, so the caller's modifier takes up no space.
    if (image is EmptySource) return
    when (image) {
        is DrawableSource -> {
            val painter = rememberDrawablePainter(image.data)
            Image(
                painter = painter,
                contentDescription = contentDescription,
                modifier = modifier,
                alignment = alignment,
                contentScale = contentScale,
                alpha = alpha,
                colorFilter = colorFilter
            )
        }
        is ResourceSource -> {
            // A zero resource id draws nothing here as well.
            if (image.data != 0) {
                val painter = painterResource(image.data)
                Image(
                    painter = painter,
                    contentDescription = contentDescription,
                    modifier = modifier,
                    alignment = alignment,
                    contentScale = contentScale,
                    alpha = alpha,
                    colorFilter = colorFilter
                )
            }
        }
        else -> {
            // Once loading fails, the image is no longer shown for this source
            val failed = remember(image) { mutableStateOf(false) }
            // Once the error callback sets the flag, the Coil image leaves the composition, and
            // its modifier goes with it. Because the flag is remembered per source, passing a
            // different ImageSource restarts loading with the flag cleared, while the same source
            // stays hidden.
            if (!failed.value) {
                val data = image.data
                CoilAsyncImage(
                    model = data,
                    contentDescription = contentDescription,
                    imageLoader = LocalImageLoader.current,
                    modifier = modifier,
                    onError = remember(failed) {
                        { _: AsyncImagePainter.State.Error ->
                            failed.value = true
                        }
                    },
                    alignment = alignment,
                    contentScale = contentScale,
                    alpha = alpha,
                    colorFilter = colorFilter,
                    filterQuality = filterQuality
                )
            }
        }
    }
}

/**
 * Has no content description, so accessibility services treat it as decorative. A null
 * callToAction leaves the painter at its intrinsic size.
 */
@Composable
fun PainterIcon(
    placeholder: Painter,
    callToAction: CallToActionViewProperty?
) {
    Image(
        painter = placeholder,
        contentDescription = null,
        modifier = callToAction?.let { Modifier.size(it.size) } ?: Modifier,
    )
}

/** The size the error placeholder of [AsyncImage] is drawn at (its own size when there is none). */
class CallToActionViewProperty(val size: Dp)
