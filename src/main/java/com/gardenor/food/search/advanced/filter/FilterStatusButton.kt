/*
 * Draws a horizontal pill made of a count label followed by an icon, styled from the
 * filterStatusButtonStyle theme attribute through a theme-overlay-wrapped context. The constructor
 * reads one styled attribute array to configure both children, the shape background and an
 * optional ripple, then applies the initial count. setCount switches the look: a positive count
 * shows the label, fills the shape and marks the view activated, while zero or less hides the
 * label and draws only the outline. The count survives state saving through SavedState.
 */
package com.gardenor.food.search.advanced.filter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.use
import androidx.lifecycle.g1_2
import com.garritia.tdg.R
import com.gardenor.food.util.bind
import shape.ShapeModel
import shape.ShapeStyleDrawable
import com.google.android.material.textview.MaterialTextView
import com.google.android.material.theme.overlay.MaterialThemeOverlay

class FilterStatusButton @JvmOverloads constructor(
    _context: Context, attrs: AttributeSet?
) : LinearLayout(
    MaterialThemeOverlay.wrap(_context, attrs, R.attr.filterStatusButtonStyle, 0),
    attrs, R.attr.filterStatusButtonStyle, 0
) {
    /**
     * Built on the view's own context, which is the wrapped one, so the theme overlay reaches both
     * children.
     */
    private val countView = MaterialTextView(context, null).apply {
        layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_VERTICAL
        }

        // Removes the extra font ascent and descent space so the label sits tightly inside its
        // padding and oval background.
        includeFontPadding = false
    }

    private val iconView = AppCompatImageView(context, null).apply {
        layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
    }

    private var count = 0

    private val defaultPaddingStart: Int

    private val backgroundDrawable: ShapeStyleDrawable?

    init {
        orientation = HORIZONTAL

        val shapeModel = ShapeModel(ShapeModel.builder(context, attrs, R.attr.filterStatusButtonStyle, 0))
        val shapeDrawable = ShapeStyleDrawable(shapeModel)
        var background: Drawable = shapeDrawable
        // use recycles the typed array after the block, and the block's last value, the ripple
        // color, becomes its result.
        val rippleColorStateList: ColorStateList? = context.obtainStyledAttributes(attrs, g1_2.r, R.attr.filterStatusButtonStyle, 0).use {
            it.bind(countView, 5)

            val countViewPadding = it.getDimensionPixelOffset(6, 0)
            val countViewPaddingHorizontal = it.getDimensionPixelOffset(3, 0)
            countView.setPadding(countViewPaddingHorizontal, countViewPadding, countViewPaddingHorizontal, countViewPadding)

            it.getInt(1, 0)
            val countStrokeColor = it.getColorStateList(2)

            if (countStrokeColor != null) {
                val strokeColorDrawable = GradientDrawable()
                strokeColorDrawable.shape = GradientDrawable.OVAL
                strokeColorDrawable.setColor(countStrokeColor)
                countView.background = strokeColorDrawable
            }

            (countView.layoutParams as LayoutParams).let { params ->
                params.marginStart = it.getDimensionPixelOffset(4, 0)
                params.marginEnd = it.getDimensionPixelOffset(8, 0)
                countView.layoutParams = params
            }

            val borderWidth = it.getDimension(13, 0f)
            // The stroke width is set on the shape state directly, so the drawable is invalidated
            // to redraw with it.
            shapeDrawable.also { drawable ->
                drawable.shapeState.strokeWidth = borderWidth
                drawable.invalidateSelf()
                drawable.fillColor = it.getColorStateList(12)
                drawable.strokeColor = it.getColorStateList(0)
            }

            val rippleColor = it.getColorStateList(10)

            iconView.setImageDrawable(it.getDrawable(7))
            iconView.imageTintList = it.getColorStateList(9)

            // Only stored here; setCount applies it once the rest of the constructor has run.
            count = it.getInt(1, 0)
            rippleColor
        }

        defaultPaddingStart = paddingStart
        backgroundDrawable = shapeDrawable

        if (rippleColorStateList != null) {
            // The mask is a separate drawable of the same shape model, which limits the ripple to
            // the button's outline. The content stays backgroundDrawable, so later paint style
            // changes still show.
            background = RippleDrawable(
                rippleColorStateList, backgroundDrawable,
                ShapeStyleDrawable(shapeModel)
                    .apply {
                        setTint(-0x1)
                    }
            )
        }

        this.background = background

        addView(countView)
        addView(iconView)

        // Called last because setCount reads defaultPaddingStart and backgroundDrawable, both
        // assigned above.
        setCount(count)
    }

    /**
     * Android only saves and restores state for views that have an id. A state of another type is
     * handed straight to the superclass.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        setCount(state.count)
    }

    override fun onSaveInstanceState(): Parcelable = SavedState(super.onSaveInstanceState()).also {
        it.count = count
    }

    fun setCount(count: Int) {
        this.count = count
        // For example, 3 shows the label "3", fills the shape and drops the start padding to 0.
        // Zero or a negative number hides the label, strokes the outline and restores the start
        // padding resolved from the style.
        val hasCount = count > 0
        // The activated state lets colors from state lists follow whether a count is shown.
        isActivated = hasCount
        countView.text = count.toString()
        countView.visibility = if (hasCount) VISIBLE else GONE
        backgroundDrawable?.paintStyle = if (hasCount) Paint.Style.FILL else Paint.Style.STROKE

        setPaddingRelative(
            if (!hasCount) defaultPaddingStart else 0,
            paddingTop, paddingEnd, paddingBottom
        )
    }

    class SavedState : View.BaseSavedState {
        var count = 0

        constructor(source: Parcel) : super(source) {
            count = source.readInt()
        }

        constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
            count = source.readInt()
        }

        constructor(source: Parcelable?) : super(source)

        /**
         * The count is written after the superclass data, matching the order in which both parcel
         * constructors read it.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(count)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(source: Parcel) = SavedState(source)
                // The loader-taking superclass constructor exists only from API 24, so older
                // versions fall back to the plain one.
                override fun createFromParcel(source: Parcel, loader: ClassLoader?) = if (Build.VERSION.SDK_INT >= 24) SavedState(source, loader) else SavedState(source)
                override fun newArray(size: Int) = arrayOfNulls<SavedState?>(size)
            }
        }
    }
}
