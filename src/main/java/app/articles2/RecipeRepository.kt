package app.articles2

import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.User

/**
 * The recipe cache: recipes and their authors (tables `LightRecipe` and `User`). RecipeDaoImpl is
 * its Room implementation.
 */
abstract class RecipeRepository {

    abstract suspend fun insertUsers(users: List<User>)

    abstract suspend fun insertLightRecipes(recipes: List<LightRecipe>)

    /** Stores the recipes with their authors (in a transaction). */
    open suspend fun insertRecipes(recipes: List<LightRecipe>) {
        insertUsers(recipes.mapNotNull { it.author })
        insertLightRecipes(recipes)
    }
}
