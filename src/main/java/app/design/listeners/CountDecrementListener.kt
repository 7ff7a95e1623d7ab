package app.design.listeners

import android.view.View
import com.gardenor.food.design.CountView

/** The decrement button of a CountView: the count goes down by one (the button is disabled at 1). */
class CountDecrementListener(private val countView: CountView) : View.OnClickListener {
    override fun onClick(v: View) {
        countView.setCount(countView.getCount() - 1)
    }
}
