package model

import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.load

/** Loads a picture by URL into a view, showing the placeholder until it arrives; no URL shows the placeholder. */
object ImageLoader : (ImageView, String?, Drawable?) -> Unit {
    override fun invoke(view: ImageView, url: String?, placeholder: Drawable?) {
        if (url == null) {
            view.setImageDrawable(placeholder)
        } else {
            view.load(url) { placeholder(placeholder) }
        }
    }
}
