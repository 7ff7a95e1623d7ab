package recipestore

import android.content.Context
import app.store.PagedStore
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.ResultPage
import com.gardenor.food.store.PagedRequestKey

/** The lists of recipes (search results, related recipes ...), each page fetched through fetch from api. */
object RecipePagedStores {
    @JvmStatic
    fun <A, K : PagedRequestKey> create(
        context: Context,
        api: A,
        fetch: suspend (A, K) -> ResultPage<LightRecipe>,
    ): PagedStore<K, LightRecipe> = PagedStore.of { key: K -> fetch(api, key) }
}
