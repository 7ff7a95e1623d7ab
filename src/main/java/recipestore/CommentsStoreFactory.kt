package recipestore

import android.content.Context
import app.network.RecipeDataStore
import app.recipe.store.CommentsFetchCoroutine
import app.store.PagedStore
import com.gardenor.food.model.Comment
import com.gardenor.food.store.CommentsKey

/**
 * The comments of a recipe, page by page. They are kept in memory only, so that a refresh shows
 * the comments posted since.
 */
object CommentsStoreFactory {
    @JvmStatic
    fun create(context: Context, api: RecipeDataStore): PagedStore<CommentsKey, Comment> =
        PagedStore.of(CommentsFetchCoroutine(api)::invoke)
}
