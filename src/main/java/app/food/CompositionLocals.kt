/*
 * Declares the composition locals that carry the theme values and the app's managers. Each local
 * is created through a CompositionLocalDelegate property delegate. ProvideAppLocals fills the
 * manager and image-loader locals from the Hilt application component. The typography and colour
 * locals are filled by AppTheme instead.
 */
package app.food

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import app.auth.AuthManager
import com.gardenor.food.ads.AdManager
import com.gardenor.food.deeplink.DeeplinkResolver
import com.gardenor.food.recipe.timer.TimerManager
import dagger.hilt.android.EntryPointAccessors
import app.debug.DebugManager
import favorite.FavoriteManager

val LocalImageLoader: ProvidableCompositionLocal<coil.ImageLoader> by CompositionLocalDelegate()

val LocalFoodTypography: ProvidableCompositionLocal<FoodTypography> by CompositionLocalDelegate()

val LocalFoodColors: ProvidableCompositionLocal<FoodColors> by CompositionLocalDelegate()

val LocalTimerManager: ProvidableCompositionLocal<TimerManager> by CompositionLocalDelegate()

val LocalAuthManager: ProvidableCompositionLocal<AuthManager> by CompositionLocalDelegate()

val LocalDebugManager: ProvidableCompositionLocal<DebugManager> by CompositionLocalDelegate()

val LocalAdManager: ProvidableCompositionLocal<AdManager> by CompositionLocalDelegate()

val LocalPathManager: ProvidableCompositionLocal<DeeplinkResolver> by CompositionLocalDelegate()

val LocalFavoriteManager: ProvidableCompositionLocal<FavoriteManager> by CompositionLocalDelegate()

@Composable
fun ProvideAppLocals(content: @Composable () -> Unit) {
    // In previews there is no Hilt application to query, so the entry-point lookup is skipped and
    // none of these locals are provided.
    if (LocalInspectionMode.current) {
        // preview mode
        content()
    } else {
        val context = LocalContext.current
        // Keyed on the context, so the entry point is looked up once per context rather than on
        // every recomposition.
        val dependencies = remember(context) {
            EntryPointAccessors.fromApplication(context, AppDependencies::class.java)
        }
        // The getters are called again on every recomposition of this function; only the entry
        // point itself is remembered.
        CompositionLocalProvider(
            LocalImageLoader provides dependencies.getImageLoader(),
            LocalTimerManager provides dependencies.getTimerManager(),
            LocalAuthManager provides dependencies.getAuthManager(),
            LocalDebugManager provides dependencies.getDebugManager(),
            LocalAdManager provides dependencies.getAdManager(),
            LocalPathManager provides dependencies.getPathManager(),
            LocalFavoriteManager provides dependencies.getFavoriteManager(),
            content = content,
        )
    }
}
