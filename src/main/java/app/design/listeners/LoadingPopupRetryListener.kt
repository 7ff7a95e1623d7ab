package app.design.listeners

import android.view.View
import com.gardenor.food.design.LoadingPopup

/** The popup's retry button, after an error: the popup shows the progress again. */
class LoadingPopupRetryListener(private val popup: LoadingPopup) : View.OnClickListener {
    override fun onClick(view: View) = popup.setHasError(false)
}
