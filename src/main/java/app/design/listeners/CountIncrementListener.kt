package app.design.listeners

import android.view.View
import com.gardenor.food.design.CountView

/** The increment button of a CountView: the count goes up by one (the button is disabled at the maximum). */
class CountIncrementListener(private val countView: CountView) : View.OnClickListener {
    override fun onClick(v: View) {
        countView.setCount(countView.getCount() + 1)
    }
}
