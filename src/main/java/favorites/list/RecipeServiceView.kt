/*
 * Shows a service name in a TextView.
 */
package favorites.list

import android.widget.TextView
import com.garritia.tdg.R
import com.gardenor.food.model.RecipeService

internal fun TextView.setServiceName(service: RecipeService?) {
    // None shows the "other" string resource, Some shows its name, and null clears the text. Any
    // other subtype leaves the text unchanged.
    val name = when (service) {
        null -> null
        is RecipeService.None -> {
            setText(R.string.favorites_section_other)
            return
        }
        is RecipeService.Some -> service.name
        else -> return
    }
    text = name
}
