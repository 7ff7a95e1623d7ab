/*
 * Draws a round favorite toggle: an inset icon over a white oval, with both tints taken from color
 * state lists read from attributes. setFavorite stores the flag and resolves each list for either
 * the favorite state set or its default color. It applies each result as a single-color tint,
 * cross-fading both tints when asked to and when a list has state entries. The constructor calls
 * setFavorite with force after reading the checked attribute, because the flag already matches by
 * then. SavedState carries the flag across instance-state saves, and restoring applies it again
 * without animation.
 */
package com.gardenor.food.design

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import com.garritia.tdg.R

class FavoriteButton(
    context: Context,
    attrs: AttributeSet?
) : AppCompatImageView(context, attrs, 0) {
    companion object {
        /**
         * Used in this file only as the lookup key in ColorResolver.
         */
        @JvmField
        val favoriteStateSet = intArrayOf(R.attr.state_favorite)
    }

    private object ColorResolver {
        /**
         * Returns the list's color for the favorite state set when stateset is true, else its
         * default. For example, a list mapping state_favorite to red over a gray default gives red
         * for true and gray for false. If no entry matches the favorite set, getColorForState also
         * falls back to the default.
         */
        fun resolveColor(colors: ColorStateList, stateset: Boolean): Int {
            return if (stateset) {
                colors.getColorForState(favoriteStateSet, colors.defaultColor)
            } else {
                colors.defaultColor
            }
        }
    }

    /**
     * Parcelable state that appends the favorite flag after the superclass state, so the write and
     * read order must stay in step.
     */
    class SavedState : View.BaseSavedState {
        constructor(superSaveState: Parcelable?) : super(superSaveState)

        @RequiresApi(Build.VERSION_CODES.N)
        constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
            favorite = source.readInt() != 0
        }

        constructor(source: Parcel) : super(source) {
            favorite = source.readInt() != 0
        }

        var favorite = false

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // The constructors read this value back as an int, which both branches write.
            if (Build.VERSION.SDK_INT >= 29) {
                out.writeBoolean(favorite)
            } else {
                out.writeInt(if (favorite) 1 else 0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<SavedState> = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(source: Parcel) =
                    SavedState(source)

                // The loader-aware constructor exists only on API 24 and above, so older devices
                // fall back to the plain one.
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

    /**
     * The AnimatorSet currently cross-fading the tints, or null. It is claimed when an animation
     * starts and cleared when that same animation ends.
     */
    private var runningAnimator: Animator? = null

    /**
     * Placeholder lists: init replaces both from attributes before any tint is applied.
     */
    private var iconColors: ColorStateList = ColorStateList.valueOf(0)
    private var backgroundColors: ColorStateList = ColorStateList.valueOf(0)

    var favorite = false
        private set

    init {
        scaleType = ImageView.ScaleType.CENTER_INSIDE

        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.FavoriteButton,
            0,
            R.style.DesignSystem_Buttons_Favorite_Big
        )
        // From here favorite already holds the attribute value, which is why the last setFavorite
        // call in init needs force.
        favorite = a.getBoolean(R.styleable.FavoriteButton_favoriteButtonChecked, false)

        val bg = a.getColorStateList(R.styleable.FavoriteButton_favoriteButtonBackgroundTint)
        // checkNotNull throws IllegalStateException when the attribute is missing from both the
        // layout and the default style.
        checkNotNull(bg) { "Attribute value was not a color or color state list." }
        backgroundColors = bg

        val iconTint = a.getColorStateList(R.styleable.FavoriteButton_favoriteButtonIconTint)
        checkNotNull(iconTint) { "Attribute value was not a color or color state list." }
        iconColors = iconTint

        // A missing icon attribute makes this throw NullPointerException. The inset pads the icon
        // by the same pixel count on every side.
        val iconDrawable = a.getDrawable(R.styleable.FavoriteButton_favoriteButtonIcon)!!
        val inset = a.getDimensionPixelOffset(R.styleable.FavoriteButton_favoriteButtonInset, 0)
        setImageDrawable(InsetDrawable(iconDrawable, inset))
        a.recycle()

        // The oval is always filled white; its visible color comes from the background tint that
        // setFavorite applies.
        val base = GradientDrawable()
        base.shape = GradientDrawable.OVAL
        base.setColor(Color.WHITE)
        background = base

        setFavorite(favorite, animate = false, force = true)
    }

    fun setFavorite(favorite: Boolean, animate: Boolean, force: Boolean) {
        // Without force, setting the current value returns early, so repeated calls do not restart
        // animations or rewrite tints.
        if (this.favorite == favorite && !force) return
        this.favorite = favorite

        val iconTint = iconColors
        val backgroundTint = backgroundColors
        // Animation runs only when a list has state entries. With two plain lists, start and end
        // resolve to the same default color, so the direct branch sets them once.
        if (animate && (backgroundTint.isStateful || iconTint.isStateful)) {
            // Ending, rather than cancelling, snaps the previous set to its final colors. Its end
            // callback then clears runningAnimator so the new set can claim the field.
            runningAnimator?.end()
            val set = AnimatorSet()

            // The start color is the opposite state's color: turning favorite on fades from the
            // default color to the favorite color, and turning it off fades back.
            val start = !favorite

            val background = ValueAnimator.ofArgb(
                ColorResolver.resolveColor(backgroundTint, start),
                ColorResolver.resolveColor(backgroundTint, favorite)
            )
            background.addUpdateListener {
                // Each frame replaces the tint with a one-color list, so the resolved colors
                // decide what is shown, not the view's drawable state.
                setBackgroundTintList(ColorStateList.valueOf(it.animatedValue as Int))
            }
            val image = ValueAnimator.ofArgb(
                ColorResolver.resolveColor(iconTint, start),
                ColorResolver.resolveColor(iconTint, favorite)
            )
            image.addUpdateListener {
                setImageTintList(ColorStateList.valueOf(it.animatedValue as Int))
            }

            set.playTogether(background, image)
            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    if (runningAnimator == null) {
                        runningAnimator = animation
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (runningAnimator == animation) {
                        runningAnimator = null
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            set.start()
        } else {
            // Cancelling stops a running cross-fade so its later frames cannot overwrite the tints
            // set just below.
            runningAnimator?.cancel()
            setBackgroundTintList(
                ColorStateList.valueOf(
                    ColorResolver.resolveColor(
                        backgroundTint,
                        favorite
                    )
                )
            )
            setImageTintList(ColorStateList.valueOf(ColorResolver.resolveColor(iconTint, favorite)))
        }

        // The description is refreshed on every change, animated or not, so it always names the
        // current state.
        val description = if (favorite) {
            context.getString(R.string.recipe_favorite_on_description)
        } else {
            context.getString(R.string.recipe_favorite_off_description)
        }
        contentDescription = description
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superSaved = super.onSaveInstanceState()
        val savedState = SavedState(superSaved)
        savedState.favorite = favorite
        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // State that is not a SavedState goes to the superclass unchanged.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        // Without force, a restored flag equal to the one read from attributes leaves the tints
        // untouched.
        setFavorite(state.favorite, animate = false, force = false)
    }
}
