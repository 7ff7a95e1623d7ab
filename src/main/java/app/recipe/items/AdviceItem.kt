package app.recipe.items

import com.gardenor.food.model.Advice
import recipeui.RecipeItemListener

/** The recipe's advice row: the advice's formatted text. */
class AdviceItem(advice: Advice, val listener: RecipeItemListener) {
    val text: CharSequence = advice.content
}
