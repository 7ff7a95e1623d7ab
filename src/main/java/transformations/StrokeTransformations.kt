package transformations

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import coil.size.Size
import coil.transform.Transformation

/**
 * Crops the image to a shape and draws a stroke of [strokeWidth] in [strokeColor] along its edge
 * (no stroke when the width is 0 or the colour transparent).
 */
abstract class StrokeTransformation(
    private val strokeWidth: Float,
    private val strokeColor: Int,
) : Transformation {

    /** The shape's outline within [bounds]. */
    protected abstract fun outline(bounds: RectF): Path

    /** The part of [input] that is cropped; all of it unless a subclass says otherwise. */
    protected open fun source(input: Bitmap): Bitmap = input

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val source = source(input)
        val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val bounds = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        canvas.drawPath(outline(bounds), paint)
        if (strokeWidth > 0 && (strokeColor ushr 24) > 0) {
            // The stroke is centred on its path, so the path is inset by half its width to keep
            // the stroke inside the image.
            val half = strokeWidth / 2
            val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                this.strokeWidth = this@StrokeTransformation.strokeWidth
                color = strokeColor
            }
            canvas.drawPath(outline(RectF(half, half, bounds.right - half, bounds.bottom - half)), stroke)
        }
        return output
    }
}

/** A circle in the centre of the image, as wide as its shorter side. */
class CircleCropStrokeTransformation(strokeWidth: Float, strokeColor: Int) :
    StrokeTransformation(strokeWidth, strokeColor) {

    override val cacheKey: String = "${javaClass.name}-$strokeWidth,$strokeColor"

    override fun source(input: Bitmap): Bitmap {
        val side = minOf(input.width, input.height)
        return Bitmap.createBitmap(input, (input.width - side) / 2, (input.height - side) / 2, side, side)
    }

    override fun outline(bounds: RectF): Path = Path().apply { addOval(bounds, Path.Direction.CW) }
}

/** The oval that fills the image. */
class OvalStrokeTransformation(strokeWidth: Float, strokeColor: Int) :
    StrokeTransformation(strokeWidth, strokeColor) {

    override val cacheKey: String = "${javaClass.name}-$strokeWidth,$strokeColor"

    override fun outline(bounds: RectF): Path = Path().apply { addOval(bounds, Path.Direction.CW) }
}

/** Rounded corners, each with its own radius in pixels. */
class RoundedCornersStrokeTransformation(
    private val topLeft: Float,
    private val topRight: Float,
    private val bottomLeft: Float,
    private val bottomRight: Float,
    strokeWidth: Float,
    strokeColor: Int,
) : StrokeTransformation(strokeWidth, strokeColor) {

    override val cacheKey: String =
        "${javaClass.name}-$topLeft,$topRight,$bottomLeft,$bottomRight,$strokeWidth,$strokeColor"

    override fun outline(bounds: RectF): Path = Path().apply {
        // Path takes the radii clockwise from the top-left corner, an x and a y radius each.
        val radii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
        addRoundRect(bounds, radii, Path.Direction.CW)
    }
}
