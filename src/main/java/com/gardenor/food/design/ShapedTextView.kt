/*
 * Gives a Material text view a shaped MaterialShapeDrawable background. The outline comes from the
 * shape-appearance attributes, and the stroke width, stroke color and fill color come from its own
 * styleable attributes.
 */
package com.gardenor.food.design

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import com.garritia.tdg.R
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textview.MaterialTextView

class ShapedTextView(
    context: Context, attrs: AttributeSet?
) : MaterialTextView(context, attrs, 0) {

    init {
        val defStyleRes = 0
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapedTextView, 0, defStyleRes)
        // A missing width gives 0, and missing colors give null.
        val strokeWith = typedArray.getDimension(R.styleable.ShapedTextView_shapeStrokeWidth, 0f)
        val strokeColor = typedArray.getColorStateList(R.styleable.ShapedTextView_shapeStrokeColor)
        val fillColor = typedArray.getColorStateList(R.styleable.ShapedTextView_shapeFillColor)
        typedArray.recycle()

        // Reads the shape from the same attribute set, with no default style attribute or
        // resource.
        val shapeAppearanceModel = ShapeAppearanceModel.builder(
                context,
                attrs,
                0,
                defStyleRes
            ).build()
        val materialShapeDrawable =
            MaterialShapeDrawable(shapeAppearanceModel)
        materialShapeDrawable.setStrokeColor(strokeColor)
        materialShapeDrawable.setFillColor(fillColor)
        materialShapeDrawable.strokeWidth = strokeWith
        materialShapeDrawable.invalidateSelf()
        // A missing fill color draws only the stroke, and a missing stroke color draws only the
        // fill; with both missing, STROKE is used.
        materialShapeDrawable.setPaintStyle(
            when {
                fillColor == null -> Paint.Style.STROKE
                strokeColor == null -> Paint.Style.FILL
                else -> Paint.Style.FILL_AND_STROKE
            }
        )
        background = materialShapeDrawable
    }
}
