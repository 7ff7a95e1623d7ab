package fonts

import android.content.Context
import androidx.core.content.res.ResourcesCompat

/** Loads a font resource and hands it to the callback once it is ready. */
object FontLoader {
    fun load(context: Context, fontRes: Int, callback: ResourcesCompat.FontCallback) {
        ResourcesCompat.getFont(context, fontRes, callback, null)
    }
}
