/*
 * Animates recycler view items fading in and out; items of the classic view type also slide
 * vertically by a quarter of their height and start with a delay that grows with their position.
 */
package app.recipe2

import androidx.recyclerview.widget.RecyclerView
import app.animation.BaseItemAnimator
import com.garritia.tdg.R

class RecipeItemAnimator: BaseItemAnimator() {
    override fun animateAdd(holder: RecyclerView.ViewHolder) {
        with(holder.itemView) {
            animate().apply {
                if (holder.isElClassicViewType()) translationY(0f)
                alpha(1f)
                duration = addDuration
                interpolator = this@RecipeItemAnimator.interpolator
                setListener(AddAnimatorListener(holder))

                // The delay is a quarter of addDuration per unit of holder.c(), e.g. c() of 3 with
                // addDuration 120 gives 90 ms; abs keeps a negative value from giving a negative
                // delay.
                startDelay = if (holder.isElClassicViewType()) Math.abs(holder.c() * addDuration / 4) else 0L
            }.start()
        }
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder) {
        with(holder.itemView) {
            animate().apply {
                if (holder.isElClassicViewType()) translationY(height * 0.25f)
                alpha(0f)
                duration = removeDuration
                interpolator = this@RecipeItemAnimator.interpolator
                setListener(RemoveAnimatorListener(holder))

                // Staggers by oldPosition in the same way, e.g. 2 with removeDuration 120 gives 60
                // ms.
                startDelay = if (holder.isElClassicViewType()) Math.abs(holder.oldPosition * removeDuration / 4) else 0L
            }.start()
        }
    }

    override fun prepareForAdd(holder: RecyclerView.ViewHolder) {
        with(holder.itemView) {
            // Sets the start values that animateAdd animates back to zero offset and full opacity,
            // so both methods must keep the same offset and view type check.
            if (holder.isElClassicViewType()) translationY = height * 0.25f
            alpha = 0f
        }
    }

    private fun RecyclerView.ViewHolder.isElClassicViewType() = itemViewType == R.id.el_classic_view_type
}
