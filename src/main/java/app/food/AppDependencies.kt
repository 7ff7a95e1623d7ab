/*
 * Defines the getters that ProvideAppLocals resolves from the application with Hilt's
 * EntryPointAccessors, so that composables can receive the image loader and the app's managers
 * through composition locals.
 */
package app.food

import app.auth.AuthManager
import com.gardenor.food.ads.AdManager
import com.gardenor.food.deeplink.DeeplinkResolver
import com.gardenor.food.recipe.timer.TimerManager
import app.debug.DebugManager
import favorite.FavoriteManager

/**
 * Entry point giving the composition access to the app's managers.
 */
interface AppDependencies {
    fun getImageLoader(): coil.ImageLoader
    fun getDebugManager(): DebugManager
    fun getFavoriteManager(): FavoriteManager
    fun getPathManager(): DeeplinkResolver
    fun getTimerManager(): TimerManager
    fun getAuthManager(): AuthManager
    fun getAdManager(): AdManager
}
