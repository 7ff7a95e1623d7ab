package toprecipes

import app.store.PagedStore
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.store.TopRecipesKey
import java.time.LocalDate
import preload.Preloader

/** Fetches the first page of today's top recipes (the home tab's list) into its store. */
class TopRecipesPreloadTask(private val store: PagedStore<TopRecipesKey, LightRecipe>) : Preloader {
    override suspend fun run() {
        store.refresh(TopRecipesKey(LocalDate.now(), 1))
    }
}
