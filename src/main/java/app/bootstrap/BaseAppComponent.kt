/*
 * Declares, as abstract getters, the objects that the generated graph supplies. On top of them it
 * implements the entry points that Hilt's runtime and code outside the graph call. Several
 * interface getters just forward to another getter under a different name, so two entry points
 * hand out what one getter returns. Worker creation and image view injection read the graph at
 * call time. A concrete subclass must implement every abstract getter, since the forwarding
 * methods here depend on them.
 */
package app.bootstrap

import androidx.work.WorkerFactory
import app.auth.AuthManager
import app.auth.AuthStorageProvider
import app.food.AppDependencies
import app.network.ProfileApi
import app.network.RecipeDataStore
import appinfo.DeviceInfo
import com.gardenor.food.Application
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.AdManagerBannerLoader
import com.gardenor.food.auth.actions.AuthentifiedAction
import com.gardenor.food.design.DesignImageView
import com.gardenor.food.deeplink.DeeplinkResolver
import com.gardenor.food.recipe.timer.TimerManager
import com.google.common.collect.ImmutableSet
import consent.ConsentConfig
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.internal.GeneratedComponent
import deferred.LazyValue
import favorite.FavoriteManager
import comment.report.RatingManager as HistoryManager
import coil.ImageLoader as ImageCache
import integration.AppWorkerFactory
import java.util.Optional
import javax.inject.Provider
import preferences.PreferenceHolder as UserPreferences
import premium.PremiumManager
import app.recipe2.RecipeTimeTracker as TaggingRepository

/**
 * The application's graph as the program and Hilt's runtime read it: the application's injector,
 * the values code outside the graph (and the composition's locals) asks for, and the builder of
 * each activity's retained part.
 */
abstract class BaseAppComponent : GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    BaseApplication.WorkerEntryPoint, AuthStorageProvider, AppDependencies,
    AuthentifiedAction.AuthentifiedActionDependencies, DesignImageView.Injector,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    /** No module binds the flag (Hilt's default): the Hilt fragments' context keeps its old behaviour. */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    abstract fun injectApplication(application: Application)

    abstract fun getEmptySet(): ImmutableSet<*>

    abstract fun createAdManagerBannerLoader(): AdManagerBannerLoader

    abstract override fun getAuthManager(): AuthManager

    abstract fun getImageCache(): ImageCache

    abstract fun getConsentConfig(): ConsentConfig

    abstract override fun getFavoriteManager(): FavoriteManager

    abstract fun getPremiumManager(): PremiumManager

    abstract fun getDeeplinkResolver(): DeeplinkResolver

    abstract fun getTaggingRepository(): TaggingRepository

    abstract override fun getTimerManager(): TimerManager

    abstract fun getLazySyncApi(): LazyValue<ProfileApi>

    abstract fun getUserPreferences(): UserPreferences

    abstract fun getHistoryManager(): HistoryManager

    abstract fun getDeviceInfo(): DeviceInfo

    abstract fun getRecipeApi(): RecipeDataStore

    abstract fun getLazyWorkerFactory(): LazyValue<AppWorkerFactory>

    abstract override fun getAdManager(): AdManager

    /**
     * Path manager requests are answered by getDeeplinkResolver, so both names return whatever
     * that getter gives.
     */
    override fun getPathManager(): DeeplinkResolver = getDeeplinkResolver()

    override fun getFavoriteRepository(): FavoriteManager = getFavoriteManager()

    override fun getRatingRepository(): HistoryManager = getHistoryManager()

    /**
     * Comment repository requests are answered by the recipe data store.
     */
    override fun getCommentRepository(): RecipeDataStore = getRecipeApi()

    abstract fun childComponentBuilder(): ChildComponentBuilder

    /**
     * Hilt's retained component manager asks for this builder, and each call yields whatever
     * childComponentBuilder returns.
     */
    override fun retainedComponentBuilder(): ChildComponentBuilder = childComponentBuilder()

    override fun injectDesignImageView(view: DesignImageView) {
        // The image loader is read from the graph at the moment of injection, so each view
        // injected calls getImageCache again.
        view.imageLoader = getImageCache()
        // No global listener is bound.
        view.globalListener = Optional.empty()
    }

    /**
     * getLazyWorkerFactory is called only when the provider's get runs, not when the provider is
     * made, so the worker factory is resolved on first use.
     */
    override fun getWorkerFactoryProvider(): Provider<WorkerFactory> = Provider { getLazyWorkerFactory().get() }

    /**
     * Auth storage is the AuthManager itself.
     */
    override val storage: AuthManager
        get() = getAuthManager()
}
