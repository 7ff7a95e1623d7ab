package recipestore

import android.content.Context
import com.gardenor.food.model.RecipeService
import com.garritia.tdg.R

/** The services (sections) the favorites are grouped in, in order, as the app's settings name them. */
object RecipeServicesFactory {
    @JvmStatic
    fun create(context: Context): List<RecipeService> =
        context.resources.getStringArray(R.array.recipe_services).map { RecipeService.Some(it) }
}
