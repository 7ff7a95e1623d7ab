/*
 * Pairs a Holiday with the listener that receives its selection by id and title.
 */
package app.holiday

import com.gardenor.food.model.Holiday

class HolidayViewModel(
    val holiday: Holiday,
    val listener: HolidayListener
) {
    interface HolidayListener {
        fun onHolidaySelected(id: Long, title: String)
    }
}
