/*
 * Shows a row of clickable star images and a text label inside a ConstraintLayout, set up from
 * styled attributes and redrawn whenever rating changes. The init block reads the attributes and
 * builds the label and one StarImageView per star. It then lays them out in one of two ways: as a
 * packed horizontal chain of stars followed by the label, or as a label centred above a horizontal
 * Flow of stars. Assigning rating notifies the data-binding inverse listener and calls
 * updateState. updateState maps the value onto full, half and empty star drawables, picks the
 * label text, and decides whether the bar is shown and clickable. Each star keeps its own
 * StarState and saves it through a custom SavedState parcel.
 */
package com.gardenor.food.design

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.databinding.InverseBindingListener
import com.garritia.tdg.R
import com.gardenor.food.util.TypedArrayBinder
import app.design.listeners.RatingBarIncrementListener
import app.design.listeners.RatingBarResetListener
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import com.google.android.material.textview.MaterialTextView
import kotlin.math.floor
import kotlin.math.min
import kotlin.math.round

/**
 * The same default style is passed to MaterialThemeOverlay.wrap, to the superclass and to
 * obtainStyledAttributes below.
 */
class RatingBar(_context: Context, attrs: AttributeSet?) :
    ConstraintLayout(
        MaterialThemeOverlay.wrap(_context, attrs, 0, R.style.DesignSystem_RatingBar_Medium),
        attrs,
        0,
        R.style.DesignSystem_RatingBar_Medium
    ) {

    /**
     * Added as the first child in init; the constraints and the label-to-stars margin refer to it
     * by its generated id.
     */
    private val labelView: MaterialTextView = MaterialTextView(context, null).apply {
        id = View.generateViewId()
        layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    /**
     * One star per configured count, index 0 first; updateState indexes it from 0 to size - 1.
     */
    private val stars: Array<StarImageView>
    /**
     * Holds LAYOUT_MODE_CHAIN or LAYOUT_MODE_FLOW; it decides both the constraints built in init
     * and how updateState fills the label.
     */
    private val layoutMode: Int
    /**
     * Flow-mode label texts, indexed by the rounded rating minus one; null when the ratingLabels
     * attribute is absent.
     */
    private val labels: Array<String>?
    private val halfStepEnabled: Boolean
    /**
     * Label text for chain mode at rating 0.0, and for flow mode when no label matches the rounded
     * rating.
     */
    private val placeholderText: String?

    var rating: Double = 0.0
        set(value) {
            // An equal value returns early, so neither the binding listener nor a redraw fires;
            // the listener is told before the stars change.
            if (field != value) {
                field = value
                ratingInverseBindingListener?.onChange()
                updateState(value)
            }
        }

    var onOpenRating: OnOpenRatingListener? = null
    var ratingInverseBindingListener: InverseBindingListener? = null

    init {
        addView(labelView)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DesignRatingBar, 0, R.style.DesignSystem_RatingBar_Medium)

        val starCount = typedArray.getInt(R.styleable.DesignRatingBar_ratingStarCount, DEFAULT_STAR_COUNT)
        // Any value below two is rejected, zero and negatives included.
        if (starCount < 2) throw IllegalStateException("At least two stars are required")
        val fullStarDrawable = typedArray.getDrawable(R.styleable.DesignRatingBar_ratingFullStar)
        val halfStarDrawable = typedArray.getDrawable(R.styleable.DesignRatingBar_ratingHalfStar)
        val emptyStarDrawable = typedArray.getDrawable(R.styleable.DesignRatingBar_ratingEmptyStar)
        // Half steps are on unless the attribute is false; they change the rounding in updateState
        // and, in flow mode, whether the bar gets a reset click listener.
        halfStepEnabled = typedArray.getBoolean(R.styleable.DesignRatingBar_ratingHalfStep, true)
        labelView.visibility = if (typedArray.getBoolean(R.styleable.DesignRatingBar_ratingShowLabel, true)) View.VISIBLE else View.GONE
        TypedArrayBinder.bindTextAppearance(typedArray, labelView, R.styleable.DesignRatingBar_ratingLabelTextAppearance)
        // The attribute is used as an array index, so it must be 0 (flow) or 1 (chain), and any
        // other value throws; when absent it defaults to 1, which gives chain mode.
        layoutMode = intArrayOf(LAYOUT_MODE_FLOW, LAYOUT_MODE_CHAIN)[typedArray.getInt(R.styleable.DesignRatingBar_ratingLayoutMode, 1)]
        // A resource id of 0 means the attribute is missing, which leaves labels null.
        labels = typedArray.getResourceId(R.styleable.DesignRatingBar_ratingLabels, 0)
            .takeIf { it != 0 }
            ?.let { typedArray.resources.getStringArray(it) }
        // Applied below as a margin: on the label's start side in chain mode, on the flow's top
        // side in flow mode.
        val endPadding = typedArray.getDimensionPixelOffset(R.styleable.DesignRatingBar_ratingLabelSpacing, 0)
        placeholderText = typedArray.getString(R.styleable.DesignRatingBar_ratingPlaceholder)
        // Assigned to rating only after the views and constraints exist, because the setter
        // redraws them.
        val initialRating = typedArray.getFloat(R.styleable.DesignRatingBar_ratingValue, 0f).toDouble()
        typedArray.recycle()

        // Each star is added as a child here, before the ConstraintSet below clones the layout, so
        // the clone includes it.
        stars = Array(starCount) {
            StarImageView(context, emptyStarDrawable, halfStarDrawable, fullStarDrawable).also { star ->
                star.setOnClickListener(RatingBarIncrementListener(this, it))
                addView(star)
            }
        }

        // View and side that receive the spacing between the label and the stars
        val marginViewId: Int
        val marginAnchor: Int
        val constraintSet: ConstraintSet = if (layoutMode == LAYOUT_MODE_CHAIN) {
            marginViewId = labelView.id
            marginAnchor = ConstraintSet.START
            ConstraintSet().apply {
                clone(this@RatingBar)
                // Stars followed by the label, packed in one horizontal chain
                val chainIds = IntArray(starCount + 1) { index ->
                    (if (index < starCount) stars[index] else labelView).id
                }
                if (chainIds.size < 2) {
                    throw IllegalArgumentException("must have 2 or more widgets in a chain")
                }
                // Chain style is set on the head of the chain, the first star; with 5 stars the
                // chain runs star0 to star4, then the label.
                setHorizontalChainStyle(chainIds[0], ConstraintSet.CHAIN_PACKED)
                connect(chainIds[0], ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, -1)
                // Each neighbouring pair is linked in both directions, which is what makes
                // ConstraintLayout treat the views as one chain.
                for (i in 1 until chainIds.size) {
                    connect(chainIds[i], ConstraintSet.START, chainIds[i - 1], ConstraintSet.END, -1)
                    connect(chainIds[i - 1], ConstraintSet.END, chainIds[i], ConstraintSet.START, -1)
                }
                connect(chainIds[chainIds.size - 1], ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, -1)
            }
        } else {
            // The Flow helper positions the stars by their ids, so the stars get no direct
            // constraints in this branch.
            val flow = Flow(context).apply {
                id = View.generateViewId()
                layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setOrientation(Flow.HORIZONTAL)
                referencedIds = stars.map { it.id }.toIntArray()
            }
            addView(flow)
            marginViewId = flow.id
            marginAnchor = ConstraintSet.TOP
            ConstraintSet().apply {
                clone(this@RatingBar)
                // Label and flow are each centred horizontally and then stacked, label over flow,
                // in a packed vertical chain.
                centerHorizontally(labelView.id, ConstraintSet.PARENT_ID)
                centerHorizontally(flow.id, ConstraintSet.PARENT_ID)
                // Label above the stars, packed in one vertical chain
                val chainIds = intArrayOf(labelView.id, flow.id)
                setVerticalChainStyle(chainIds[0], ConstraintSet.CHAIN_PACKED)
                connect(chainIds[0], ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
                connect(chainIds[1], ConstraintSet.TOP, chainIds[0], ConstraintSet.BOTTOM, 0)
                connect(chainIds[0], ConstraintSet.BOTTOM, chainIds[1], ConstraintSet.TOP, 0)
                connect(chainIds[1], ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
            }
        }
        // The margin goes on the view and side chosen above, and applyTo then sets the set's
        // constraints on this layout.
        constraintSet.apply {
            setMargin(marginViewId, marginAnchor, endPadding)
            applyTo(this@RatingBar)
        }

        // For the default 0.0 the setter does nothing because the value is unchanged, so the
        // explicit call below draws the initial stars, label and visibility; a non-zero value is
        // drawn twice with the same result.
        rating = initialRating
        updateState(initialRating)
    }

    /**
     * Rewrites each star's state, the label text, this view's visibility and its click listener
     * from the given value.
     */
    private fun updateState(rating: Double) {
        val count = stars.size
        // Chain mode treats exactly 0.0 as no rating; flow mode falls through to the branch below
        // and shows every star empty.
        if (layoutMode == LAYOUT_MODE_CHAIN && rating == 0.0) {
            // Without a rating, a single full star is shown next to the placeholder text
            if (placeholderText != null && count > 0 && labelView.isVisible) {
                visibility = View.VISIBLE
                stars.first().run {
                    isVisible = true
                    setState(StarState.FULL, false)
                }
                stars.forEachIndexed { i, star -> if (i > 0) star.isVisible = false }
                labelView.text = placeholderText
            } else {
                visibility = View.GONE
            }
        } else {
            visibility = View.VISIBLE
            stars.forEach { it.isVisible = true }

            // kotlin.math.round sends ties to even, so 2.5 gives 2 and 3.5 gives 4; 3.7 gives 4,
            // which selects labels[3].
            val fullStars = round(rating).toInt()
            // Flow mode falls back to placeholderText when labels is null or the index is out of
            // range; for example, 0.4 rounds to 0 and looks up index -1.
            labelView.text = when (layoutMode) {
                LAYOUT_MODE_CHAIN -> context.getString(R.string.rating_short, rating)
                else -> labels?.getOrNull(fullStars - 1) ?: placeholderText
            }
            // With half steps the value is rounded to the nearest 0.5: 3.3 gives round(6.6) / 2 =
            // 3.5, and 3.25 gives round(6.5) / 2 = 3.0 because the tie goes to even. Without half
            // steps, 3.3 gives 3.0.
            val effectiveRating = if (halfStepEnabled) round(2 * rating) / 2 else round(rating)
            // Capped at the star count, so 7.0 on five stars fills all five.
            val filledRating = min(effectiveRating, count.toDouble())
            // For 3.5 on five stars, stars 0 to 2 are FULL, star 3 is HALF and star 4 is EMPTY;
            // for 3.0 stars 3 and 4 are EMPTY.
            val filledStars = floor(filledRating).toInt()
            repeat(filledStars) { stars[it].setState(StarState.FULL, false) }
            if (filledRating > filledStars) {
                stars[filledStars].setState(StarState.HALF, false)
                repeat(count - filledStars - 1) {
                    stars[it + filledStars + 1].setState(StarState.EMPTY, false)
                }
            } else {
                repeat(count - filledStars) {
                    stars[it + filledStars].setState(StarState.EMPTY, false)
                }
            }
        }
        // isVisible here is the bar's own visibility, so in chain mode a bar hidden at rating 0.0
        // loses its listener; a null argument clears any earlier listener.
        setOnClickListener(
            if (
                (layoutMode == LAYOUT_MODE_FLOW && halfStepEnabled) ||
                (layoutMode == LAYOUT_MODE_CHAIN && isVisible)
            ) {
                RatingBarResetListener(this)
            } else {
                null
            }
        )
    }

    /**
     * The constant names are written to and read back from the saved-state parcel, so renaming one
     * breaks restoring a state saved under the old name.
     */
    enum class StarState {
        EMPTY,
        HALF,
        FULL,
    }

    /**
     * A star image that switches between three drawables by StarState and keeps its state through
     * instance-state save and restore; a null drawable clears the image.
     */
    @SuppressLint("ViewConstructor")
    private class StarImageView : AppCompatImageView {

        private val fullStarDrawable: Drawable?
        private val halfStarDrawable: Drawable?
        private val emptyStarDrawable: Drawable?
        var state: StarState? = null
            /**
             * Only setState changes it, and the constructor sets EMPTY, so it is never null
             * afterwards.
             */
            private set

        constructor(
            context: Context,
            emptyStarDrawable: Drawable?,
            halfStarDrawable: Drawable?,
            fullStarDrawable: Drawable?
        ) : super(context, null) {
            // The generated id lets the chain, the Flow and instance-state saving refer to this
            // star.
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            this.emptyStarDrawable = emptyStarDrawable
            this.halfStarDrawable = halfStarDrawable
            this.fullStarDrawable = fullStarDrawable
            // Forced because the view starts with no image.
            setState(StarState.EMPTY, true)
        }

        /**
         * Unwraps the SavedState before passing the parent state up, then redraws from the saved
         * star; a null saved star keeps the current state.
         */
        override fun onRestoreInstanceState(state: Parcelable?) {
            if (state is SavedState) {
                super.onRestoreInstanceState(state.superState)
                state.starState?.let { setState(it, true) }
            } else {
                super.onRestoreInstanceState(state)
            }
        }

        override fun onSaveInstanceState(): Parcelable = SavedState(super.onSaveInstanceState()).apply {
            starState = state
        }

        /**
         * Skips setImageDrawable when the state is unchanged, unless forced.
         */
        fun setState(state: StarState, forceSetDrawable: Boolean) {
            if (forceSetDrawable || state != this.state) {
                this.state = state
                setImageDrawable(
                    when (state) {
                        StarState.EMPTY -> emptyStarDrawable
                        StarState.HALF -> halfStarDrawable
                        StarState.FULL -> fullStarDrawable
                    }
                )
            }
        }

        /**
         * Parcels the base view state followed by the star state name as a nullable string; both
         * reading constructors read that string back the same way.
         */
        class SavedState : View.BaseSavedState {

            var starState: StarState? = null

            @RequiresApi(Build.VERSION_CODES.N)
            constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
                // The class-loader constructor of BaseSavedState needs API 24, so CREATOR falls
                // back to the plain constructor on older versions.
                starState = source.readString()?.let { StarState.valueOf(it) }
            }

            constructor(source: Parcel) : super(source) {
                starState = source.readString()?.let { StarState.valueOf(it) }
            }

            constructor(parcelable: Parcelable?) : super(parcelable)

            override fun writeToParcel(out: Parcel, flags: Int) {
                super.writeToParcel(out, flags)
                // Writes null when no state is set, and the reading constructors turn that back
                // into null.
                out.writeString(starState?.name)
            }

            companion object Companion {

                @JvmField
                val CREATOR: Parcelable.ClassLoaderCreator<SavedState> = object : Parcelable.ClassLoaderCreator<SavedState> {
                    override fun createFromParcel(source: Parcel): SavedState = SavedState(source)

                    override fun createFromParcel(source: Parcel, loader: ClassLoader?): SavedState =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) SavedState(source, loader) else SavedState(source)

                    override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
                }
            }
        }
    }

    interface OnOpenRatingListener

    companion object {

        private const val DEFAULT_STAR_COUNT = 5

        /**
         * Used only inside this class: init picks between them by attribute index 0 or 1, not by
         * their values.
         */
        private const val LAYOUT_MODE_CHAIN = 2
        private const val LAYOUT_MODE_FLOW = 1
    }
}
