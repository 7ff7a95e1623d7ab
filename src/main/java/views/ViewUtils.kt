package views

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import model.ImageLoader

/** The bindings' view adapters. */
object ViewUtils {
    /** Visible for true, gone for false or null. */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean?) {
        view.visibility = if (visible == true) View.VISIBLE else View.GONE
    }

    /** Clips the view to a rounded rectangle of the given radius in pixels. */
    @JvmStatic
    fun setCornerRadius(view: View, radius: Float) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        view.clipToOutline = true
    }

    /** Loads the picture at the URL into the view; none clears it. */
    @JvmStatic
    fun setImageUrl(view: ImageView, url: String?) {
        ImageLoader(view, url, null)
    }
}
