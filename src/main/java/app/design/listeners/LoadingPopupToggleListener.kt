package app.design.listeners

import android.view.View
import com.gardenor.food.design.LoadingPopup

/** The popup's pause or resume button: [pause] pauses the popup, otherwise it resumes. */
class LoadingPopupToggleListener(private val pause: Boolean, private val popup: LoadingPopup) : View.OnClickListener {
    override fun onClick(view: View) = popup.setPaused(pause)
}
