/*
 * Each factory pairs one worker class with the graph objects its constructor needs, pulling them
 * from the switching provider's component inside create. Because the providers are read there,
 * each worker gets what they return when WorkManager asks for it, not when the factory is built. A
 * factory holds no state besides the provider, so one instance can create any number of workers.
 */
package app.bootstrap

import android.content.Context
import androidx.work.WorkerParameters
import com.gardenor.food.debug.DebugFavoriteWorker
import com.gardenor.food.favorite.UpdateFavoritesWorker
import com.gardenor.food.favorite.importing.FavoriteImportWorker
import com.gardenor.food.recipe.photo.SendRecipeImageWorker
import com.gardenor.food.schedule.CleanerWorker
import com.gardenor.food.schedule.PreloadWorker
import com.gardenor.food.tagging.CancelTaggingWorker
import com.gardenor.food.tagging.TaggingWorker
import integration.WorkerAssistedFactory

/*
 * The graph's factories of the app's workers: each builds its worker with what the graph holds,
 * beside WorkManager's own arguments (AppWorkerFactory finds them by the worker's class name).
 */

class CancelTaggingWorkerFactory(private val provider: AppComponent.SwitchingProvider<*>) : WorkerAssistedFactory<CancelTaggingWorker> {
    override fun create(context: Context, params: WorkerParameters) =
        CancelTaggingWorker(context, params, provider.component.taggingDaoProvider.get())
}

class CleanerWorkerFactory(private val provider: AppComponent.SwitchingProvider<*>) : WorkerAssistedFactory<CleanerWorker> {
    /**
     * CleanerWorker gets the request DAO and the system clock, both read on each create.
     */
    override fun create(context: Context, params: WorkerParameters) =
        CleanerWorker(context, params, provider.component.requestDaoProvider.get(), provider.component.systemClockProvider.get())
}

class DebugFavoriteWorkerFactory(private val provider: AppComponent.SwitchingProvider<*>) : WorkerAssistedFactory<DebugFavoriteWorker> {
    /**
     * with runs the block on the component, so the provider names inside it resolve against the
     * component.
     */
    override fun create(context: Context, params: WorkerParameters) = with(provider.component) {
        DebugFavoriteWorker(context, params, contentApiProvider.get(), favoriteApiProvider.get(), favoriteDaoProvider.get(),
            recipeStoreProvider.get(), authManagerProvider.get())
    }
}

class FavoriteImportWorkerFactory(private val provider: AppComponent.SwitchingProvider<*>) : WorkerAssistedFactory<FavoriteImportWorker> {
    override fun create(context: Context, params: WorkerParameters) = with(provider.component) {
        FavoriteImportWorker(context, params, favoriteDaoProvider.get(), favoriteApiProvider.get(), recipeStoreProvider.get(),
            authManagerProvider.get(), favoriteManagerProvider.get())
    }
}

class PreloadWorkerFactory(private val provider: AppComponent.SwitchingProvider<*>) : WorkerAssistedFactory<PreloadWorker> {
    override fun create(context: Context, params: WorkerParameters) = with(provider.component) {
        // The four preload tasks and the preload settings are gathered into a Set and reach the
        // worker as one collection, so a new preloader needs its provider added here. If two
        // providers returned equal objects, the set would keep only one.
        val preloaders = setOf(topRecipesPreloadTaskProvider.get(), todayRecipesPreloadTaskProvider.get(),
            lastArticlesPreloadTaskProvider.get(), searchCategoriesPreloadTaskProvider.get(), preloadSettingsProvider.get())
        PreloadWorker(context, params, preloaders, systemClockProvider.get())
    }
}

class SendRecipeImageWorkerFactory(private val provider: AppComponent.SwitchingProvider<*>) : WorkerAssistedFactory<SendRecipeImageWorker> {
    /**
     * Only the recipe API is passed beside WorkManager's arguments.
     */
    override fun create(context: Context, params: WorkerParameters) =
        SendRecipeImageWorker(context, params, provider.component.recipeApiProvider.get())
}

class TaggingWorkerFactory(private val provider: AppComponent.SwitchingProvider<*>) : WorkerAssistedFactory<TaggingWorker> {
    /**
     * Built like CancelTaggingWorker, from the same tagging DAO provider.
     */
    override fun create(context: Context, params: WorkerParameters) =
        TaggingWorker(context, params, provider.component.taggingDaoProvider.get())
}

class UpdateFavoritesWorkerFactory(private val provider: AppComponent.SwitchingProvider<*>) : WorkerAssistedFactory<UpdateFavoritesWorker> {
    override fun create(context: Context, params: WorkerParameters) = with(provider.component) {
        // Six graph objects are passed besides WorkManager's context and parameters, among them
        // the favorite storage and the clock.
        UpdateFavoritesWorker(context, params, favoriteApiProvider.get(), favoriteDaoProvider.get(), favoriteStorageProvider.get(),
            recipeStoreProvider.get(), authManagerProvider.get(), systemClockProvider.get())
    }
}
