/*
 * Extends ImageView to load images through Coil and to give them a shape. It reads a shape, corner
 * radii, a stroke, a fill background, a placeholder and a foreground gradient from styled
 * attributes. It turns these into Coil transformations and GradientDrawables. setImage is the
 * entry point: a null or empty source shows the fill background and placeholder, or hides the
 * view, and any other source is enqueued on the injected ImageLoader, whose target callbacks
 * switch between placeholder state and the result. Below API 23 this class draws, lays out and
 * updates the foreground itself through foregroundState; in the layout editor the preview is
 * rendered synchronously.
 */
package com.gardenor.food.design

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ScaleDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.isDigitsOnly
import app.widget.BaseImageView
import coil.ImageLoader
import dagger.hilt.android.EntryPointAccessors
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.size.Size
import coil.target.ImageViewTarget
import coil.transform.Transformation
import com.garritia.tdg.R
import compat.foregroundState
import compat.setForegroundCompat
import app.imageloader.ImageSource
import java.util.Optional
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import app.reflection.FieldInfo
import app.reflection.ReflectionUtil
import app.reflection.SubClassInfo
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import transformations.CircleCropStrokeTransformation
import transformations.OvalStrokeTransformation
import transformations.RoundedCornersStrokeTransformation

class DesignImageView : BaseImageView {
    /**
     * Guards the pair of view tags (modified_background, original_background) so the saved
     * original background and its flag are read and written together.
     */
    private val backgroundLock = Any()

    /**
     * Injected by Injector in the init block; left uninitialized in edit mode, so it is read only
     * through checks on isInEditMode.
     */
    lateinit var globalListener: Optional<ImageRequest.Listener>

    lateinit var imageLoader: ImageLoader

    init {
        // The graph hands the view its image loader and listener as it is made (not in the editor).
        if (!isInEditMode) {
            EntryPointAccessors.fromApplication(context, Injector::class.java).injectDesignImageView(this)
        }
    }

    /**
     * Guards the original_scale_type tag, which holds the scale type to restore once a placeholder
     * is no longer shown.
     */
    private val scaleTypeLock = Any()

    /**
     * Shape code passed to GradientDrawable.setShape; value 1 selects the circle or oval
     * transformations, and only 0 receives corner radii.
     */
    private var shape = 0

    private var cornerRadius = 0f

    /**
     * Per-corner radii in the order top-left, top-right, bottom-right, bottom-left; set only when
     * imageCornerRadius is absent and at least one corner is nonzero.
     */
    private var cornerRadii: FloatArray? = null

    private var fillColor: ColorStateList? = null

    /**
     * Non-null only when imagePlaceholderEnabled is true and a placeholder drawable is given.
     */
    private var placeholderDrawable: AspectRatioDrawable? = null

    private val foregroundEnabled: Boolean

    private val circleCrop: Boolean

    private val strokeWidth: Float

    private val strokeColor: Int

    /**
     * From imageHideWhenEmpty: when true, empty, failed or still-loading images set the view to
     * GONE instead of showing background and placeholder.
     */
    private val visibilityToggle: Boolean

    /**
     * Built only when imageBackgroundEnabled is true and a fill color exists; swapped in as the
     * view background while no image is shown.
     */
    private val backgroundDrawable: GradientDrawable?

    private val foregroundDrawable: GradientDrawable?

    val transformations: List<Transformation>
        get() {
            // The first matching case wins, so shape 1 overrides any radius and a uniform radius
            // overrides per-corner radii. With shape 0, radius 0 and no cornerRadii, no
            // transformation is applied.
            return when {
                shape == 1 ->
                    listOf(
                        if (circleCrop) CircleCropStrokeTransformation(strokeWidth, strokeColor)
                        else OvalStrokeTransformation(strokeWidth, strokeColor)
                    )

                // Holds only when imageCornerRadius was present and nonzero; an explicit radius of
                // 0 leaves cornerRadii null as well, so the else branch is taken.
                cornerRadius != 0f -> listOf(
                    RoundedCornersStrokeTransformation(
                        cornerRadius,
                        cornerRadius,
                        cornerRadius,
                        cornerRadius,
                        strokeWidth,
                        strokeColor
                    )
                )

                cornerRadii != null -> cornerRadii!!.run {
                    // Passes stored indices 0, 1, 3, 2, that is top-left, top-right, bottom-left,
                    // bottom-right, in that order to the transformation.
                    listOf(RoundedCornersStrokeTransformation(this[0], this[1], this[3], this[2], strokeWidth, strokeColor))
                }

                else -> emptyList()
            }
        }

    private val hasStroke: Boolean
        get() = (strokeColor shr 24 and 255) > 0 && strokeWidth > 0

    private val globalListenerOrNull: ImageRequest.Listener?
        get() {
            // Accessing the lateinit globalListener before injection would throw, so edit mode
            // yields null instead.
            return if (isInEditMode) null else globalListener.orElse(null)
        }

    /**
     * The context is wrapped with the style's Material theme overlay before reaching the
     * superclass, so getContext() below returns the themed context.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(
        MaterialThemeOverlay.wrap(
            context,
            attrs,
            R.attr.designImageViewStyle,
            0
        ), attrs, 0
    ) {
        // By the time this body runs, the init block has already injected imageLoader, so setImage
        // at the end can enqueue requests.
        val ctx = getContext()
        // Before API 23 the foreground is emulated, so its attributes are read here.
        if (Build.VERSION.SDK_INT < 23) {
            getContext()?.let { themedContext ->
                themedContext.obtainStyledAttributes(attrs, R.styleable.DesignImageViewForeground, R.attr.designImageViewStyle, 0).run {
                    val holder = foregroundState(this@DesignImageView)
                    holder.gravity = getInt(R.styleable.DesignImageViewForeground_android_foregroundGravity, holder.gravity)
                    getDrawable(R.styleable.DesignImageViewForeground_android_foreground)?.let { setForegroundCompat(this@DesignImageView, it) }
                    holder.fillBounds = getBoolean(R.styleable.DesignImageViewForeground_android_foregroundInsidePadding, true)
                    recycle()
                }
            }
        }
        // imageCornerRadius takes precedence: the four per-corner attributes are read only when it
        // is absent.
        val typedArray = ctx.obtainStyledAttributes(attrs, R.styleable.DesignImageView, R.attr.designImageViewStyle, 0)
        shape = typedArray.getInt(R.styleable.DesignImageView_imageShape, shape)
        if (typedArray.hasValue(R.styleable.DesignImageView_imageCornerRadius)) {
            cornerRadius = typedArray.getDimension(R.styleable.DesignImageView_imageCornerRadius, 0f)
        } else {
            val topLeft = typedArray.getDimension(R.styleable.DesignImageView_imageCornerRadiusTopLeft, 0f)
            val topRight = typedArray.getDimension(R.styleable.DesignImageView_imageCornerRadiusTopRight, 0f)
            val bottomRight = typedArray.getDimension(R.styleable.DesignImageView_imageCornerRadiusBottomRight, 0f)
            val bottomLeft = typedArray.getDimension(R.styleable.DesignImageView_imageCornerRadiusBottomLeft, 0f)
            cornerRadii = if (topLeft != 0f || topRight != 0f || bottomRight != 0f || bottomLeft != 0f) {
                floatArrayOf(topLeft, topRight, bottomRight, bottomLeft)
            } else {
                null
            }
        }
        // Keeps the field's prior null when the attribute is missing, which later prevents a
        // background drawable from being built.
        fillColor = typedArray.getColorStateList(R.styleable.DesignImageView_imageFillColor) ?: fillColor
        val hasBackground = typedArray.getBoolean(R.styleable.DesignImageView_imageBackgroundEnabled, false)
        val hasPlaceholder = typedArray.getBoolean(R.styleable.DesignImageView_imagePlaceholderEnabled, false)
        if (hasPlaceholder) {
            placeholderDrawable = AspectRatioDrawable.create(
                typedArray.getDrawable(R.styleable.DesignImageView_imagePlaceholder),
                typedArray.getString(R.styleable.DesignImageView_imagePlaceholderRatio)
            )
        }
        foregroundEnabled = typedArray.getBoolean(R.styleable.DesignImageView_imageForegroundEnabled, false)
        // Any foreground gradient resource that is not a GradientDrawable fails construction with
        // an IllegalStateException.
        val baseGradient = typedArray.getDrawable(R.styleable.DesignImageView_imageForegroundGradient).let { drawable ->
            check(!(drawable != null && drawable !is GradientDrawable)) { "Base gradient must be a GradientDrawable" }
            drawable
        }
        circleCrop = typedArray.getBoolean(R.styleable.DesignImageView_imageCircleCrop, false)
        strokeWidth = typedArray.getDimension(R.styleable.DesignImageView_imageStrokeWidth, 0f)
        strokeColor = typedArray.getColor(R.styleable.DesignImageView_imageStrokeColor, 0)
        val previewImageDrawable = typedArray.getDrawable(R.styleable.DesignImageView_imagePreview)
        visibilityToggle = typedArray.getBoolean(R.styleable.DesignImageView_imageHideWhenEmpty, false)
        typedArray.recycle()
        // Background and foreground both take their shape, and for shape 0 their radii, from the
        // same fields as the transformations, so the fill matches the cropped image outline.
        backgroundDrawable = fillColor.takeIf { hasBackground }?.let { color ->
            GradientDrawable().apply {
                setShape(this@DesignImageView.shape)
                setColor(color)
                if (hasStroke) {
                    setStroke(strokeWidth.toInt(), strokeColor)
                }
                applyCornerRadius(this)
            }
        }
        // mutate() gives this view its own drawable state, so setting shape and radii does not
        // alter other drawables loaded from the same resource.
        foregroundDrawable = (baseGradient?.mutate() as? GradientDrawable)?.let { drawable ->
            drawable.setShape(shape)
            applyCornerRadius(drawable)
            drawable
        }
        // In the editor no loader exists, so the preview is drawn directly; at runtime a preview
        // is loaded like any other source.
        if (isInEditMode) {
            setPreviewImage(previewImageDrawable)
        } else if (previewImageDrawable != null) {
            setImage(ImageSource.DrawableSource(previewImageDrawable))
        }
    }

    /**
     * Renders the preview into a bitmap and runs it through the same transformations the loader
     * would use, so the editor shows the shaped result. A null drawable falls back to the
     * empty-source path.
     */
    private fun setPreviewImage(previewImageDrawable: Drawable?) {
        if (previewImageDrawable == null) {
            setImage(ImageSource.EmptySource.EMPTY)
            return
        }
        restoreScaleType()
        restoreBackground()
        // Mutable holder for the bitmap as it is replaced by each transformation.
        val bitmap = Ref.ObjectRef<Bitmap>()
        // A drawable without an intrinsic size reports -1, which Bitmap.createBitmap rejects, so
        // each side is kept at least one pixel.
        val width = previewImageDrawable.intrinsicWidth.coerceAtLeast(1)
        val height = previewImageDrawable.intrinsicHeight.coerceAtLeast(1)
        if (previewImageDrawable is BitmapDrawable) {
            val original: Bitmap? = previewImageDrawable.bitmap
            requireNotNull(original) { "bitmap is null" }
            // Reuses the drawable's own bitmap when its size already matches, otherwise makes a
            // filtered scaled copy.
            bitmap.element = if (width == original.width && height == original.height) {
                original
            } else {
                Bitmap.createScaledBitmap(original, width, height, true)
            }
        } else {
            // The drawable is drawn into a fresh ARGB_8888 bitmap at its intrinsic size, then its
            // previous bounds are put back so its other users still see the old layout.
            val previousBounds: Rect = previewImageDrawable.bounds
            val left: Int = previousBounds.left
            val top: Int = previousBounds.top
            val right: Int = previousBounds.right
            val bottom: Int = previousBounds.bottom
            bitmap.element =
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            previewImageDrawable.setBounds(0, 0, width, height)
            previewImageDrawable.draw(Canvas(bitmap.element))
            previewImageDrawable.setBounds(left, top, right, bottom)
        }

        // transform is a suspend function, so each call blocks here; each output feeds the next
        // transformation, in list order.
        for (transformation in transformations) {
            bitmap.element = runBlocking { transformation.transform(bitmap.element, Size.ORIGINAL) }
        }

        setImageBitmap(bitmap.element)
        if (foregroundEnabled) {
            setForeground(foregroundDrawable)
        }
    }

    /**
     * Below API 23 the foreground is painted after the content. Its bounds are recomputed only
     * when layout has marked them dirty.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (Build.VERSION.SDK_INT < 23) {
            val mForeground = foregroundState(this).drawable
            if (mForeground != null) {
                if (foregroundState(this).dirty) {
                    foregroundState(this).dirty = false
                    // right and bottom become the view's width and height, since local bounds
                    // start at 0,0.
                    val right = getRight() - left
                    val bottom = getBottom() - top
                    val gravity = foregroundState(this).gravity
                    val boundsFill = foregroundState(this).fillBounds
                    val bounds = foregroundState(this).bounds
                    // Indexed assignment calls Rect.set. With fillBounds, the area is the whole
                    // view; otherwise it lies inside padding. For example, a 100x100 view with
                    // padding 10 gives (10, 10, 90, 90).
                    if (boundsFill) {
                        bounds[0, 0, right] = bottom
                    } else {
                        bounds[getPaddingLeft(), getPaddingTop(), right - getPaddingRight()] =
                            bottom - getPaddingBottom()
                    }
                    val frameBounds = foregroundState(this).outBounds
                    // Places the foreground at its intrinsic size within the area according to the
                    // stored gravity, writing the result into outBounds.
                    Gravity.apply(
                        gravity,
                        mForeground.intrinsicWidth,
                        mForeground.intrinsicHeight,
                        bounds,
                        frameBounds
                    )
                    mForeground.bounds = frameBounds
                }
                mForeground.draw(canvas)
            }
        }
    }

    /**
     * Forwards the touch hotspot so the emulated foreground can place effects such as ripples
     * below API 23.
     */
    override fun drawableHotspotChanged(x: Float, y: Float) {
        super.drawableHotspotChanged(x, y)
        if (Build.VERSION.SDK_INT < 23) {
            val mForeground = foregroundState(this).drawable
            if (mForeground != null) {
                mForeground.setHotspot(x, y)
            }
        }
    }

    /**
     * Passes pressed, focused and similar states to a stateful emulated foreground so it redraws
     * to match.
     */
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        if (Build.VERSION.SDK_INT < 23) {
            val drawable = foregroundState(this).drawable
            if (drawable != null && drawable.isStateful) {
                foregroundState(this).drawable?.setState(drawableState)
            }
        }
    }

    /**
     * Saves the current background in a tag only on the first swap, so a repeated call does not
     * overwrite the saved original with the fill drawable. Does nothing when there is no fill
     * drawable or it is already set.
     */
    fun applyBackground() {
        if (backgroundDrawable != null && background != backgroundDrawable) {
            synchronized(backgroundLock) {
                val lastKnownBackgroundExists = getTag(R.id.modified_background) == true
                if (!lastKnownBackgroundExists) {
                    setTag(R.id.original_background, background)
                    setTag(R.id.modified_background, true)
                }
            }
            background = backgroundDrawable
        }
    }

    /**
     * Lets the emulated foreground skip its state transition animations, as the framework does for
     * its own drawables.
     */
    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        if (Build.VERSION.SDK_INT < 23) {
            val drawable = foregroundState(this).drawable
            if (drawable != null) {
                drawable.jumpToCurrentState()
            }
        }
    }

    /**
     * ORs rather than assigns, so a pending dirty flag survives a layout pass that reports no
     * change.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (Build.VERSION.SDK_INT < 23) {
            foregroundState(this).dirty = changed or foregroundState(this).dirty
        }
    }

    /**
     * Below API 23 the gravity is stored only when it changes. If a gravity has no bits in the
     * first mask, or none in the second, a default value for that mask is ORed in. Relayout then
     * marks the foreground dirty.
     */
    override fun setForegroundGravity(foregroundGravity: Int) {
        var result = foregroundGravity

        if (Build.VERSION.SDK_INT >= 23) {
            super.setForegroundGravity(result)
        } else if (foregroundState(this).gravity != result) {
            if ((result and 8388615) == 0) {
                result = result or 8388611
            }
            if ((result and 112) == 0) {
                result = result or 48
            }
            foregroundState(this).gravity = result
            if (result == 119 && foregroundState(this).drawable != null) {
                val padding = Rect()
                foregroundState(this).drawable?.getPadding(padding)
            }
            requestLayout()
        }
    }

    override fun setForeground(foreground: Drawable?) {
        if (Build.VERSION.SDK_INT >= 23) {
            super.setForeground(foreground)
        } else {
            setForegroundCompat(this, foreground)
        }
    }

    /**
     * A null source clears the image; an EmptySource shows the placeholder; any other source is
     * loaded asynchronously. With visibilityToggle set, each no-image path hides the view.
     */
    fun setImage(imageSource: ImageSource<*>?) {
        if (imageSource == null) {
            if (visibilityToggle) {
                setVisibility(View.GONE)
            }
            applyBackground()
            setImageDrawable(null)
            if (foregroundEnabled) {
                setForeground(null)
            }
        } else {
            // With visibilityToggle the view is only hidden; otherwise the fill background and
            // placeholder are shown and the foreground is removed.
            if (imageSource is ImageSource.EmptySource) {
                try {
                    if (visibilityToggle) {
                        setVisibility(View.GONE)
                    } else {
                        applyBackground()
                        if (foregroundEnabled) {
                            setForeground(null)
                        }
                        placeholderDrawable?.let {
                            // Records the scale type in use before the placeholder changes it,
                            // only if none is already saved, so the first original is kept across
                            // repeated calls.
                            synchronized(scaleTypeLock) {
                                if (getTag(R.id.original_scale_type) == null) {
                                    setTag(R.id.original_scale_type, getScaleType())
                                }
                            }
                            setScaleType(it.scaleType)
                            setImageDrawable(it)
                        }
                    }
                } finally {
                    // In finally, so the global listener hears of the empty source as an error
                    // even if showing the placeholder threw. The request is built only to fill the
                    // callback's arguments.
                    globalListenerOrNull?.let { listener ->
                        val request = ImageRequest.Builder(context).target(this).build()
                        listener.onError(request, ErrorResult(null, request, DesignImageViewException()))
                    }
                }
            } else {
                // The request carries the view's shape transformations. Its target mirrors the
                // empty-source handling while loading or failing and restores the saved state on
                // success.
                imageLoader.enqueue(
                    ImageRequest.Builder(
                        context
                    ).apply {
                        transformations(this@DesignImageView.transformations)
                        data(imageSource.data)
                        target(object : ImageViewTarget(this@DesignImageView) {
                            override fun onError(error: Drawable?) {
                                if (view.visibilityToggle) {
                                    view.setVisibility(View.GONE)
                                }

                                view.applyBackground()
                                if (view.foregroundEnabled) {
                                    view.setForeground(null)
                                }
                            }

                            // While loading, the view is hidden (when toggled) or shows background
                            // and placeholder. The foreground is removed until a result arrives.
                            override fun onStart(placeholder: Drawable?) {
                                if (view.visibilityToggle) {
                                    view.setVisibility(View.GONE)
                                }

                                view.applyBackground()
                                view.placeholderDrawable?.let {
                                    synchronized(view.scaleTypeLock) {
                                        if (view.getTag(R.id.original_scale_type) == null) {
                                            view.setTag(R.id.original_scale_type, view.getScaleType())
                                        }
                                    }
                                    view.setScaleType(it.scaleType)
                                    drawable = it
                                }

                                if (view.foregroundEnabled) {
                                    view.setForeground(null)
                                }
                            }

                            // Drops the placeholder if it is still shown, restores the saved scale
                            // type and background, then shows the result and its foreground. With
                            // visibilityToggle the view becomes visible again.
                            override fun onSuccess(result: Drawable) {
                                if (view.visibilityToggle) {
                                    view.setVisibility(View.VISIBLE)
                                }
                                val placeholder = view.placeholderDrawable
                                if (placeholder != null && drawable == placeholder) {
                                    drawable = null
                                }
                                view.restoreScaleType()
                                view.restoreBackground()
                                updateDrawable(result)

                                if (view.foregroundEnabled) {
                                    view.setForeground(view.foregroundDrawable)
                                }
                            }

                            override val view: DesignImageView
                                get() = super.view as DesignImageView
                        })
                        // Same rule as globalListenerOrNull: no listener in edit mode, where
                        // injection was skipped.
                        listener(
                            if (isInEditMode) null else globalListener.orElse(null)
                        )
                    }.build()
                )
            }
        }
    }

    /**
     * Returns -1 when there is no placeholder. The setter re-lays out the placeholder within its
     * last bounds. If the placeholder is showing, the scale type is refreshed, since moving the
     * ratio into or out of 0..1 switches between FIT_XY and CENTER_INSIDE.
     */
    var placeholderWidthRatio: Float
        get() = placeholderDrawable?.ratio ?: -1f
        set(widthRatio) {
            val placeholder = placeholderDrawable ?: return
            if (placeholder.ratio != widthRatio) {
                placeholder.ratio = widthRatio
                placeholder.layoutDrawable(placeholder.boundsCopy)
                placeholder.invalidateSelf()
            }
            if (drawable == placeholder) {
                setScaleType(placeholder.scaleType)
            }
        }

    /**
     * Below API 23 the emulated foreground must be recognized here, or its invalidations would not
     * redraw the view.
     */
    override fun verifyDrawable(who: Drawable): Boolean {
        return if (Build.VERSION.SDK_INT >= 23) {
            super.verifyDrawable(who)
        } else {
            super.verifyDrawable(who) || who == foregroundState(this).drawable
        }
    }

    /**
     * GradientDrawable takes eight values as x/y pairs per corner, so each stored radius is
     * doubled: radii (4, 8, 0, 2) become (4, 4, 8, 8, 0, 0, 2, 2).
     */
    fun applyCornerRadius(dr: GradientDrawable) {
        if (shape != 0) {
            return
        }
        if (cornerRadius != 0f) {
            dr.cornerRadius = cornerRadius
        } else if (cornerRadii != null) {
            dr.cornerRadii = cornerRadii!!.run {
                floatArrayOf(this[0], this[0], this[1], this[1], this[2], this[2], this[3], this[3])
            }
        }
    }

    /**
     * Runs only after applyBackground saved an original. It puts that drawable back, possibly
     * null, and clears both tags so the next swap saves afresh.
     */
    fun restoreBackground() {
        synchronized(backgroundLock) {
            if (getTag(R.id.modified_background) == true) {
                background = getTag(R.id.original_background) as? Drawable
                setTag(R.id.modified_background, false)
                setTag(R.id.original_background, null)
            }
        }
    }

    /**
     * Always clears the tag, so the next placeholder records the scale type current at that time.
     */
    fun restoreScaleType() {
        synchronized(scaleTypeLock) {
            val scaleType = getTag(R.id.original_scale_type) as? ImageView.ScaleType
            if (scaleType != null && scaleType !== getScaleType()) {
                setScaleType(scaleType)
            }
            setTag(R.id.original_scale_type, null)
        }
    }

    /**
     * Passed in the ErrorResult that setImage sends to the global listener for an empty source.
     */
    internal class DesignImageViewException : Exception()

    /**
     * Wraps the placeholder so it can be drawn at a fraction of the view width; draw and
     * onBoundsChange are overridden, so only layoutDrawable places the inner drawable.
     */
    internal class AspectRatioDrawable(drawable: Drawable, var ratio: Float) :
        ScaleDrawable(drawable, 17, -1f, -1f) {
        private val gravityBounds = Rect()

        /**
         * Last bounds received, kept so a ratio change can re-lay out without new bounds.
         */
        val boundsCopy = Rect()

        private val mDrawable: Drawable?
            get() = getInnerDrawable(this)

        /**
         * A ratio in 0..1 is laid out by layoutDrawable itself, so the view must stretch to fit;
         * any other ratio, including the default -1, is centered unscaled.
         */
        val scaleType: ImageView.ScaleType
            get() {
                return if (ratio in 0f..1f) {
                    ImageView.ScaleType.FIT_XY
                } else {
                    ImageView.ScaleType.CENTER_INSIDE
                }
            }

        /**
         * With a ratio in 0..1, the width is that share of the bounds and the height keeps the
         * intrinsic aspect, centered. For example, bounds 200x100, ratio 0.5 and an intrinsic size
         * of 40x20 give 100x50 at (50, 25, 150, 75).
         */
        fun layoutDrawable(bounds: Rect) {
            val drawable = mDrawable ?: return
            if (ratio !in 0f..1f) {
                drawable.bounds = bounds
            } else {
                val gb = gravityBounds
                val drawableWidth = drawable.intrinsicWidth.toFloat()
                val resultWidth = bounds.width() * ratio
                val resultHeight = drawable.intrinsicHeight * (resultWidth / drawableWidth)
                Gravity.apply(
                    17,
                    resultWidth.toInt(),
                    resultHeight.toInt(),
                    bounds,
                    gb,
                    DrawableCompat.getLayoutDirection(drawable)
                )
                drawable.setBounds(gb.left, gb.top, gb.right, gb.bottom)
            }
        }

        override fun draw(canvas: Canvas) {
            val drawable: Drawable? = mDrawable
            drawable?.draw(canvas)
        }

        /**
         * TRANSPARENT when the inner drawable cannot be reached, which can happen on the
         * reflection path.
         */
        override fun getOpacity(): Int {
            val drawable: Drawable? = mDrawable
            if (drawable == null) return PixelFormat.TRANSPARENT
            return drawable.opacity
        }

        override fun onBoundsChange(bounds: Rect) {
            this.boundsCopy.set(bounds)
            this.layoutDrawable(bounds)
        }

        companion object {
            // Before API 23 the wrapped drawable is only reachable through the hidden state fields.
            private fun getInnerDrawable(dr: ScaleDrawable): Drawable? {
                return if (Build.VERSION.SDK_INT >= 23) {
                    dr.drawable
                } else {
                    // API 22 names the state field mState, older levels mScaleState. A class from
                    // the subclass cache supplies the mDrawable field, and a null at any step
                    // yields null.
                    val stateName = if (Build.VERSION.SDK_INT == 22) "mState" else "mScaleState"
                    val stateField = ReflectionUtil.fieldCache.get(FieldInfo(ScaleDrawable::class.java, stateName))
                    val state = stateField?.get(dr)
                    val scaleStateClass = ReflectionUtil.subClassCache.get(SubClassInfo()) as? Class<*>
                    val mDrawableField = scaleStateClass?.let {
                        ReflectionUtil.fieldCache.get(FieldInfo(it, "mDrawable"))
                    }
                    (mDrawableField?.get(state) as? Drawable)
                }
            }

            /**
             * A null placeholder gives null, and a null ratio gives -1. "0.5" parses directly;
             * "16/9" gives about 1.78, which is outside 0..1 and so is centered. "3:4" fails the
             * check with an IllegalStateException.
             */
            fun create(placeholderDrawable: Drawable?, ratio: String?): AspectRatioDrawable? {
                return placeholderDrawable?.let {
                    // The ratio is either a plain number or a fraction such as "16/9".
                    val ratioParsed = ratio?.let { parseRatio ->
                        parseRatio.toFloatOrNull() ?: run {
                            val ratioDividers = parseRatio.split('/')
                            val isRatio = (ratioDividers.size == 2) && ratioDividers.all { value ->
                                value.isDigitsOnly()
                            }
                            check(isRatio) { "$parseRatio is not a fraction" }
                            ratioDividers[0].toFloat() / ratioDividers[1].toFloat()
                        }
                    } ?: -1f
                    AspectRatioDrawable(it, ratioParsed)
                }
            }
        }
    }

    /** The graph's injector of the view: it hands the view its image loader and listener. */
    interface Injector {
        /**
         * Called from the init block for every instance created outside edit mode, before the
         * constructor body runs.
         */
        fun injectDesignImageView(view: DesignImageView)
    }

    companion object
}
