package app.design.listeners

import android.view.View
import com.gardenor.food.design.RatingBar

/**
 * The click on a RatingBar beside its stars: the rating goes back to none (0).
 */
class RatingBarResetListener(private val ratingBar: RatingBar) : View.OnClickListener {
    override fun onClick(v: View) {
        ratingBar.rating = 0.0
    }
}
