package app.recipe.items

import com.gardenor.food.model.Serving

/** The nutrition header row: the serving the values are for. */
class NutritionHeaderItem(val serving: Serving)
