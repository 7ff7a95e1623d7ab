package app.recipe.store

import app.network.RecipeDataStore
import com.gardenor.food.store.CommentsKey

class CommentsFetchCoroutine(
    private val store: RecipeDataStore
) {
    /**
     * Passes both key.page and key.recipeId to the store.
     */
    suspend operator fun invoke(key: CommentsKey) =
        store.fetchComments(key.page, key.recipeId)
}
