package recipeitems

import app.article2.NutritionField
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.IngredientGroup
import com.gardenor.food.model.Serving
import com.gardenor.food.model.Tool

/** The recipe's description row; [isPartial] while only the light recipe is known (its time and cost still load). */
data class RecipeDescriptionItem(val recipe: AbstractRecipe, val isPartial: Boolean)

/** The portions row: the serving, the ingredient groups it scales and whether the member may change it. */
data class PortionsItem(val serving: Serving, val groups: List<IngredientGroup?>, val canChangePortion: Boolean)

/** An ingredient or equipment row, with the serving its quantity is for; [hasPhotos] when a row of its list has a photo. */
data class ToolItem(val tool: Tool, val serving: Serving?, val hasPhotos: Boolean)

/** One nutrition value of a serving. */
data class NutritionPropertyItem(val type: NutritionField, val value: Double)
