package app.articles2

import app.article2.RecipeRating
import entities.SearchHistoryItem
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.User
import java.time.Instant
import kotlinx.coroutines.flow.Flow

/**
 * The recipe cache: recipes and their authors (tables `LightRecipe` and `User`) and the user's
 * ratings (`RecipeRating`), and the search history (`SearchHistoryItem`, of which the view
 * `LimitedHistoryTimestamp` holds the ten latest times). RecipeDaoImpl is its Room implementation.
 */
abstract class RecipeRepository {

    abstract suspend fun insertUsers(users: List<User>)

    abstract suspend fun insertLightRecipes(recipes: List<LightRecipe>)

    /** Stores the recipes with their authors (in a transaction). */
    open suspend fun insertRecipes(recipes: List<LightRecipe>) {
        insertUsers(recipes.mapNotNull { it.author })
        insertLightRecipes(recipes)
    }

    abstract suspend fun getRating(recipeId: Long): RecipeRating?

    /** The stored rating value of the recipe, null while it has none. */
    abstract fun observeRatingValue(recipeId: Long): Flow<Int?>

    abstract suspend fun insertRating(rating: RecipeRating)

    /** Sets the rating and its time, leaving tracked as it is; returns the count of rows changed. */
    abstract suspend fun updateRating(recipeId: Long, rating: Int, ratedAt: Instant?): Int

    abstract suspend fun markTracked(recipeIds: LongArray)

    abstract suspend fun clearRatings()

    /**
     * Stores the rating (in a transaction) and returns it as stored: a recipe rated before keeps
     * its tracked flag, so it is not tracked twice.
     */
    open suspend fun saveRating(rating: RecipeRating): RecipeRating {
        val stored = getRating(rating.recipeId)
        if (stored == null) {
            insertRating(rating)
            return rating
        }
        updateRating(rating.recipeId, rating.rating, rating.ratedAt)
        return stored.copy(rating = rating.rating, ratedAt = rating.ratedAt)
    }

    abstract suspend fun insertHistoryItem(item: SearchHistoryItem)

    /** The oldest of the ten latest times of the search history, null while it is empty. */
    abstract suspend fun getOldestKeptHistoryTime(): Instant?

    abstract suspend fun deleteHistoryOlderThan(time: Instant)

    /** The recipes of the search history, the latest opened first. */
    abstract fun observeSearchHistory(): Flow<List<LightRecipe>>

    /** Adds the recipe to the search history (in a transaction), which keeps its ten latest. */
    open suspend fun save(recipe: LightRecipe) {
        insertRecipes(listOf(recipe))
        insertHistoryItem(SearchHistoryItem(recipe.id, Instant.now()))
        getOldestKeptHistoryTime()?.let { deleteHistoryOlderThan(it) }
    }
}
