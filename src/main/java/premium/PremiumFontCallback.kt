package premium

import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.garritia.tdg.R
import com.gardenor.food.premium.PremiumActivity

/** Sets the loaded font on the premium screen's title; a font that fails to load leaves the default. */
class PremiumFontCallback(private val activity: PremiumActivity) : ResourcesCompat.FontCallback() {
    override fun onFontRetrieved(typeface: Typeface) {
        activity.findViewById<TextView>(R.id.title)?.typeface = typeface
    }

    override fun onFontRetrievalFailed(reason: Int) {
    }
}
