/*
 * Checks that PreloadInfoProvider reads a DesignImageView's shape attributes from an item view and
 * turns them into image transformations. preloaded builds the view from a Robolectric attribute
 * set and preloads the item. It then runs the transformations recorded under R.id.image, in turn,
 * over a solid red bitmap. The test probes pixel alpha at corners and centre to see what was cut
 * away.
 */
package app.preload

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import coil.request.ImageRequest
import coil.size.Size
import com.gardenor.food.design.DesignImageView
import com.garritia.tdg.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PreloadInfoProviderTest {

    /** The image a preload of an item holding a DesignImageView with [attributes] gives a red picture. */
    private fun preloaded(width: Int, height: Int, vararg attributes: Pair<Int, String>): Bitmap {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar)
        val attrs = Robolectric.buildAttributeSet().apply {
            attributes.forEach { (attr, value) -> addAttribute(attr, value) }
        }.build()
        val item = FrameLayout(activity).apply { addView(DesignImageView(activity, attrs).apply { id = R.id.image }) }
        // The spec only names the view id to look for. The cache key and request setup are
        // identity functions, because only the transformations are checked.
        val provider = PreloadInfoProvider(object : ItemImageSpec<String>(R.id.image) {
            override fun getCacheKey(index: Int, item: String) = item
            override fun configureRequest(request: ImageRequest.Builder) = request
        })
        provider.preloadItem(item)
        val picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // fold feeds each transformation the output of the one before, in list order. transform is
        // a suspend function, hence runBlocking.
        return provider.infos[R.id.image].transformations.fold(picture) { bitmap, transformation ->
            runBlocking { transformation.transform(bitmap, Size.ORIGINAL) }
        }
    }

    /**
     * Alpha 255 means the pixel was kept; a corner that was rounded off reads as transparent.
     */
    private fun Bitmap.opaque(x: Int, y: Int) = Color.alpha(getPixel(x, y)) == 255

    @Test
    fun thePreloadedImageIsCutToTheShapeTheViewsAttributesGive() {
        // each corner keeps its own radius: top-left and bottom-right rounded, the others square
        val corners = preloaded(
            40, 40, R.attr.imageCornerRadiusTopLeft to "12px", R.attr.imageCornerRadiusBottomRight to "12px",
        )
        // The order is top-left, top-right, bottom-right, bottom-left. With 12px radii only on
        // top-left and bottom-right, only those two corner pixels are cleared.
        assertEquals(listOf(false, true, false, true), listOf(corners.opaque(0, 0), corners.opaque(39, 0), corners.opaque(39, 39), corners.opaque(0, 39)))
        // a circle crop takes the centred square of a wide picture
        val circle = preloaded(60, 40, R.attr.imageShape to "oval", R.attr.imageCircleCrop to "true")
        // A 60×40 picture gives a 40×40 result. (0,0) then falls outside the circle and (20,20) is
        // its centre.
        assertEquals(40, circle.width)
        assertEquals(listOf(false, true), listOf(circle.opaque(0, 0), circle.opaque(20, 20)))
        // a plain view leaves the picture as it is
        assertEquals(true, preloaded(10, 10).opaque(0, 0))
    }
}
