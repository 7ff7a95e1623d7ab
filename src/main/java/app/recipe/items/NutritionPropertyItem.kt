package app.recipe.items

import recipeitems.NutritionPropertyItem as NutritionalValueInfo

/** A nutrition value row: the field and its amount (whole numbers without decimals). */
class NutritionPropertyItem(info: NutritionalValueInfo) {
    val type = info.type
    val formattedValue: String = if (info.value % 1.0 == 0.0) info.value.toLong().toString() else "%.1f".format(info.value)
}
