/*
 * Provides a horizontal quantity stepper: a title, a decrement button, the counter text and an
 * increment button, all built in code and styled from countViewStyle attributes. count and
 * maxQuantity are the shared state. setCount and setMaxQuantity change them and then refresh the
 * counter text and the enabled state of both buttons through updateState. setCount also notifies
 * the data binding inverse listener. SavedState carries both values across recreation, and
 * restoring applies the maximum before the count.
 */
package com.gardenor.food.design

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.InverseBindingListener
import com.garritia.tdg.R
import com.google.android.material.textview.MaterialTextView
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import androidx.core.widget.TextViewCompat
import androidx.core.widget.ImageViewCompat
import app.design.listeners.CountDecrementListener
import app.design.listeners.CountIncrementListener

/**
 * Simple layout to display the recipe quantity (eg: 4 portions). It will inflate the decrement,
 * the counter and the increment button programmatically.
 */
class CountView(
    _context: Context,
    attrs: AttributeSet?)
    : LinearLayout(MaterialThemeOverlay.wrap(_context, attrs, R.attr.countViewStyle, 0), attrs, R.attr.countViewStyle, 0) {

    companion object {

        private const val DEFAULT_VALUE = 0
    }

    interface OnCountChangedListener

    /**
     * Width 0 with weight 1 makes the title take all leftover width, which pushes the three
     * controls to the end of the row.
     */
    private val titleView = MaterialTextView(context, null).apply {
        id = R.id.count_title
        layoutParams = LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_VERTICAL
            weight = 1F
        }
    }
    private val decrementButton = AppCompatImageView(context, null).apply {
        id = R.id.count_decrement
        layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
    }

    private val counterView = MaterialTextView(context, null).apply {
        id = R.id.count_counter
        layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
    }
    private val incrementButton = AppCompatImageView(context, null).apply {
        id = R.id.count_increment
        layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
    }
    /**
     * A format string resource that receives the quantity description to build the title text;
     * when it is ID_NULL, the title is cleared.
     */
    private val quantityDescriptionResId: Int

    private var maxQuantity: Int = Int.MAX_VALUE
    private var count: Int = DEFAULT_VALUE
    var countInverseBindingListener: InverseBindingListener? = null
    var onCountChanged: OnCountChangedListener? = null

    class SavedState : BaseSavedState {

        /**
         * These fields are written and read in the same order, maxQuantity then count, and the
         * constructors and writeToParcel must keep that order.
         */
        var maxQuantity = Int.MAX_VALUE
        var count: Int = 0

        constructor(superState: Parcelable?) : super(superState)

        constructor(parcel: Parcel) : super(parcel) {
            maxQuantity = parcel.readInt()
            count = parcel.readInt()
        }
        constructor(parcel: Parcel, classLoader: ClassLoader?) : super(parcel, classLoader) {
            maxQuantity = parcel.readInt()
            count = parcel.readInt()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeInt(maxQuantity)
            dest.writeInt(count)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun createFromParcel(source: Parcel, loader: ClassLoader?): SavedState {
                    // The ClassLoader constructor of BaseSavedState exists only from API 24, so
                    // older releases fall back to the plain Parcel constructor.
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

    override fun onRestoreInstanceState(state: Parcelable?) {
        // A state this view did not produce is passed straight to the superclass.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        // The maximum is restored first; if count were restored first, a lower stored maximum
        // could not clamp it, and a higher one would leave it unchanged either way.
        setMaxQuantity(state.maxQuantity)
        setCount(state.count)
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val state = SavedState(superState)
        state.maxQuantity = maxQuantity
        state.count = count
        return state
    }

    init {
        orientation = HORIZONTAL
        val array = context.obtainStyledAttributes(attrs, R.styleable.CountView, R.attr.countViewStyle, 0)
        val buttonMargin = array.getDimensionPixelOffset(R.styleable.CountView_countButtonMargin, 0)
        val propertyTextAppearance = array.getResourceId(R.styleable.CountView_countTitleTextAppearance, Resources.ID_NULL)
        if (propertyTextAppearance != Resources.ID_NULL) {
            TextViewCompat.setTextAppearance(titleView, propertyTextAppearance)
        }
        if (propertyTextAppearance != Resources.ID_NULL) {
            TextViewCompat.setTextAppearance(counterView, propertyTextAppearance)
        }
        // The children were given LinearLayout.LayoutParams, which extend MarginLayoutParams, so
        // these casts hold; the same start margin spaces the decrement button, the counter and the
        // increment button.
        val buttonMarginLayoutParams = counterView.layoutParams as ViewGroup.MarginLayoutParams
        buttonMarginLayoutParams.marginStart = buttonMargin
        counterView.layoutParams = buttonMarginLayoutParams

        val colorStateList = array.getColorStateList(R.styleable.CountView_countButtonTint)
        decrementButton.setImageDrawable(array.getDrawable(R.styleable.CountView_countDecrementIcon))
        ImageViewCompat.setImageTintList(decrementButton, colorStateList)

        val decrementButtonMarginLayoutParams = decrementButton.layoutParams as ViewGroup.MarginLayoutParams
        decrementButtonMarginLayoutParams.marginStart = buttonMargin
        decrementButton.layoutParams = decrementButtonMarginLayoutParams

        incrementButton.setImageDrawable(array.getDrawable(R.styleable.CountView_countIncrementIcon))
        ImageViewCompat.setImageTintList(incrementButton, colorStateList)

        val incrementButtonMarginLayoutParams = incrementButton.layoutParams as ViewGroup.MarginLayoutParams
        incrementButtonMarginLayoutParams.marginStart = buttonMargin
        incrementButton.layoutParams = incrementButtonMarginLayoutParams
        // The count comes through setCount so the counter text updates; no binding listener is
        // attached yet at this point, so none is notified.
        setCount(array.getInt(R.styleable.CountView_countCount, count))
        quantityDescriptionResId = array.getResourceId(R.styleable.CountView_countTitleFormat, Resources.ID_NULL)

        // The description may be given either as a string or as plurals
        val descriptionId = array.getResourceId(R.styleable.CountView_countDescription, Resources.ID_NULL)
        setQuantityDescription(when (descriptionId.takeIf { it != Resources.ID_NULL }?.let { array.resources.getResourceTypeName(it) }) {
            "plurals" -> array.resources.getQuantityString(descriptionId, Int.MAX_VALUE)
            "string" -> array.resources.getString(descriptionId)
            else -> null
        })

        // This is assigned directly rather than through setMaxQuantity, so a countCount above
        // countMax is not clamped here; updateState at the end then sets the button states against
        // this limit.
        maxQuantity = array.getInt(R.styleable.CountView_countMax, maxQuantity)
        setCanChangeQuantity(array.getBoolean(R.styleable.CountView_countCanChange, true))

        array.recycle()

        decrementButton.setOnClickListener(CountDecrementListener(this))
        incrementButton.setOnClickListener(CountIncrementListener(this))

        addView(titleView)
        addView(decrementButton)
        addView(counterView)
        addView(incrementButton)
        // Runs once more after all attributes are read, so the buttons reflect the final
        // maxQuantity.
        updateState(count)
    }

    /**
     * Lowering the maximum below the current count clamps the count. For example, with count 6,
     * setMaxQuantity(4) calls setCount(4); raising the maximum leaves the count as it is.
     */
    fun setMaxQuantity(maxQuantity: Int) {
        if (this.maxQuantity != maxQuantity) {
            this.maxQuantity = maxQuantity
            if (count > maxQuantity) {
                setCount(maxQuantity)
            }
        }
    }

    fun setQuantityDescription(quantityDescription: String?) {
        // A null description leaves the previous content descriptions and title untouched.
        if (quantityDescription == null) {
            return
        }

        incrementButton.contentDescription = context.getString(
            R.string.recipe_portions_increment,
            quantityDescription
        )
        decrementButton.contentDescription = context.getString(
            R.string.recipe_portions_decrement,
            quantityDescription
        )

        titleView.text = quantityDescriptionResId.takeIf { it != Resources.ID_NULL }?.let { resId ->
            resources.getString(resId, quantityDescription)
        }
    }

    fun setCanChangeQuantity(canChangeQuantity: Boolean) {
        incrementButton.visibility = if (canChangeQuantity) View.VISIBLE else View.GONE
        // Both buttons share one visibility, so the view shows either both controls or neither.
        decrementButton.visibility = if (canChangeQuantity.not()) View.GONE else View.VISIBLE
    }

    fun getCount(): Int = count

    fun setCount(quantity: Int) {
        // Setting the current value again does nothing, so the inverse binding listener fires only
        // on a real change.
        if (quantity != count) {
            count = quantity

            updateState(count)
            countInverseBindingListener?.onChange()
        }
    }

    /**
     * With maxQuantity 4, a count of 4 disables increment and a count of 1 disables decrement, so
     * the buttons never step below 1 or past the maximum; the count itself is not limited here.
     */
    private fun updateState(count: Int) {
        counterView.text = count.toString()
        incrementButton.isEnabled = count < maxQuantity
        decrementButton.isEnabled = count > 1
    }
}
