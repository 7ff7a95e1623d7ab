/*
 * Displays a labeled quantity as two stacked text views, with the title above the number and its
 * unit. The unit is either fixed text or a plurals resource whose form follows the rounded
 * quantity. setQuantity is the one place that formats the number, builds the unit and recomputes
 * the content description, so the title and unit must be set before calling it. Numbers are
 * formatted in the app locale, with the fraction limit taken from an attribute. SavedState stores
 * the title, the quantity and both unit fields, and restoring rebuilds the text through
 * setQuantity.
 */
package com.gardenor.food.design

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import com.garritia.tdg.R
import com.gardenor.food.util.AppLocales
import com.gardenor.food.util.TypedArrayBinder
import java.text.NumberFormat
import kotlin.math.ceil
import kotlin.math.floor
import com.google.android.material.textview.MaterialTextView
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import kotlin.math.roundToInt

class PropertyView(ctx: Context, attrs: AttributeSet?) : LinearLayout(
    MaterialThemeOverlay.wrap(ctx, attrs, R.attr.propertyViewStyle, 0),
    attrs, R.attr.propertyViewStyle, 0
) {

    /**
     * Both children are built in code with fixed ids and full width; the addView order in init
     * puts the title first.
     */
    private val titleView = MaterialTextView(context, null).apply {
        id = R.id.property_title
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private val quantityView = MaterialTextView(context, null).apply {
        id = R.id.property_quantity
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Assigned in init before the first setQuantity call, which depends on it.
     */
    private val numberFormat: NumberFormat

    private var title: String? = null
    private var quantity = 0f
    /**
     * Non-zero means the unit comes from this plurals resource and unitText is ignored.
     */
    private var pluralResId = 0
    private var unitText: String? = null

    init {
        addView(titleView)
        addView(quantityView)

        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.PropertyView,
            R.attr.propertyViewStyle,
            0
        )
        // The title is set before the quantity so the first content description can include it.
        setTitle(a.getString(R.styleable.PropertyView_propertyTitle))
        TypedArrayBinder.bindTextAppearance(a, titleView, R.styleable.PropertyView_propertyTitleTextAppearance)
        val input = a.getFloat(R.styleable.PropertyView_propertyQuantity, 0f)
        TypedArrayBinder.bindTextAppearance(a, quantityView, R.styleable.PropertyView_propertyQuantityTextAppearance)

        // The unit is either a plain string or a plurals resource
        if (a.getType(R.styleable.PropertyView_propertyUnit) != TypedValue.TYPE_STRING) {
            // A non-string value is read as a reference. A plurals resource is kept by id so its
            // form can follow the quantity, any other resource is read once as text, and a missing
            // attribute (id 0) leaves no unit.
            val resourceId = a.getResourceId(R.styleable.PropertyView_propertyUnit, 0)
            if (resourceId != 0) {
                if (a.resources.getResourceTypeName(resourceId) == "plurals") {
                    pluralResId = resourceId
                } else {
                    unitText = a.getString(R.styleable.PropertyView_propertyUnit)
                }
            }
        } else {
            unitText = a.getString(R.styleable.PropertyView_propertyUnit)
        }

        // Defaults to one fraction digit, so 2.5 shows as 2.5 while 2.25 is cut to a single
        // decimal place.
        val maxFractionDigits = a.getInt(R.styleable.PropertyView_propertyMaxFractionDigits, 1)
        a.recycle()

        numberFormat = NumberFormat.getInstance(AppLocales.locale).apply {
            maximumFractionDigits = maxFractionDigits
        }

        // Runs only after numberFormat and both unit fields are set, since it reads all three.
        setQuantity(input)

        orientation = VERTICAL
    }

    /**
     * Fields are written and read in the same order: title, quantity, plural id, unit text.
     */
    class SavedState : View.BaseSavedState {
        constructor(source: Parcel) : super(source) {
            title = source.readString()
            quantity = source.readFloat()
            pluralResId = source.readInt()
            unitText = source.readString()
        }

        @RequiresApi(Build.VERSION_CODES.N)
        constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
            title = source.readString()
            quantity = source.readFloat()
            pluralResId = source.readInt()
            unitText = source.readString()
        }

        constructor(superSaveState: Parcelable?) : super(superSaveState)

        var title: String? = null
        var quantity = 0f
        var pluralResId = 0
        var unitText: String? = null

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(title)
            out.writeFloat(quantity)
            out.writeInt(pluralResId)
            out.writeString(unitText)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<SavedState> = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(source: Parcel) =
                    SavedState(source)

                // The loader-aware constructor exists only on API 24 and above, so older devices
                // use the plain one.
                override fun createFromParcel(source: Parcel, loader: ClassLoader?): SavedState {
                    return if (Build.VERSION.SDK_INT >= 24) {
                        SavedState(source, loader)
                    } else {
                        SavedState(source)
                    }
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superSaved = super.onSaveInstanceState()
        val savedState = SavedState(superSaved)
        savedState.title = title
        savedState.quantity = quantity
        savedState.pluralResId = pluralResId
        savedState.unitText = unitText
        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        setTitle(state.title)
        // The unit fields are restored before setQuantity so the rebuilt text uses the saved unit.
        // setUnit is bypassed because the saved values are already resolved.
        pluralResId = state.pluralResId
        unitText = state.unitText
        setQuantity(state.quantity)
    }

    @SuppressLint("SetTextI18n")
    fun setQuantity(qt: Float) {
        quantity = qt
        // Whole values are shown without decimals
        val formattedQuantity = if (ceil(qt.toDouble()).toFloat() == floor(qt.toDouble()).toFloat()) {
            // ceil equals floor only for whole values. For example, 3.0 gives "3" through
            // roundToInt, which skips numberFormat and its grouping separators, so 1500 prints as
            // 1500.
            qt.roundToInt().toString()
        } else {
            // Fractional values go through numberFormat, so the decimal separator follows
            // AppLocales.locale: 2.5 shows as 2.5 in English and 2,5 in French.
            numberFormat.format(qt.toDouble())
        }
        // The plural form is chosen from the rounded quantity: 2.5 rounds to 3 and 0.4 to 0, so a
        // fractional value takes the form of its nearest whole number.
        val unit = if (pluralResId == 0) unitText else resources.getQuantityString(pluralResId, qt.roundToInt())
        quantityView.text = if (unit == null) formattedQuantity else "$formattedQuantity $unit"

        // The description is rebuilt only here, so it reflects the title set before this call, for
        // example "Protein : 12 g".
        if (titleView.text.isNullOrEmpty()) {
            contentDescription = quantityView.text
        } else {
            contentDescription = "${titleView.text} : ${quantityView.text}"
        }
    }

    /**
     * Changes only the visible title and the saved field; the content description keeps the old
     * title until setQuantity runs again.
     */
    fun setTitle(title: String?) {
        this.title = title
        titleView.text = title
    }

    /**
     * Switches between a text unit and a plurals unit, clearing the other field. Any other
     * resource type leaves both unchanged, and the shown text updates only on the next setQuantity
     * call.
     */
    fun setUnit(id: Int) {
        when (resources.getResourceTypeName(id)) {
            "string" -> {
                pluralResId = 0
                unitText = resources.getString(id)
            }
            "plurals" -> {
                pluralResId = id
                unitText = null
            }
        }
    }
}
