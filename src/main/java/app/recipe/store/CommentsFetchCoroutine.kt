package app.recipe.store

import app.network.RecipeDataStore
import com.gardenor.food.store.CommentsKey

class CommentsFetchCoroutine(
    private val store: RecipeDataStore
) {
    /**
     * Passes both key.id and key.recipeId to the store.
     */
    suspend operator fun invoke(key: CommentsKey) =
        store.fetchComments(key.id, key.recipeId)
}
