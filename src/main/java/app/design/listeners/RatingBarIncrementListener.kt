package app.design.listeners

import android.view.View
import com.gardenor.food.design.RatingBar

/**
 * The click on the star at [index] of a RatingBar: the rating becomes that star's (index + 1).
 */
class RatingBarIncrementListener(private val ratingBar: RatingBar, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        ratingBar.rating = (index + 1).toDouble()
    }
}
