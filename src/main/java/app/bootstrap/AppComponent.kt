package app.bootstrap

import android.content.Context

import accountstore.AccountCommentsStoreFactory
import accountstore.AccountInfosStoreFactory
import accountstore.AccountNotesStoreFactory
import accountstore.FavoriteRecipesStoreFactory
import accountstore.PublishedRecipesStoreFactory
import accountstore.UserPhotosStoreFactory
import advertising.AdTargeting
import analytics.Analytics as AnalyticsHelper
import analytics.Analytics as DefaultAnalyticsHelper
import app.network.ApiConverterFactory
import app.network.ArticleApi
import app.network.ArticleServiceFactory
import app.network.DaldaLorApi
import app.network.PlainTextConverterFactory
import app.network.SearchApi
import app.network.DefaultClientConfigurer
import app.network.TrendsApi
import app.network.FavoritesApi
import app.network.ClientConfigurer
import okhttp3.logging.HttpLoggingInterceptor
import app.network.PageApi
import app.network.RecipeDataStore
import app.network.UserApi
import app.network.ProfileApi
import app.network.ProfileApiFactory
import app.account.lists.NetworkModule
import appinfo.DeviceInfo
import app.account.lists.NetworkModule as AppProviders
import article.ArticleContentStoreFactory
import article.ArticleStoreFactory
import article.ArticleVideoInfoStoreFactory
import app.article2.ArticleVideoInfo
import article.EditorialArticlesStoreFactory
import article.LastArticlesStoreFactory
import article.RelatedArticlesStoreFactory
import datasource.ArticleDataSource
import app.auth.AuthManager
import auth.AuthStorage
import auth.PreferencesAuthStorage
import app.billing.BillingManager
import daldalor.DaldaLorArticlesStoreFactory
import daldalor.DaldaLorRecipesFetch
import daldalor.BrandChannelsStoreFactory
import daldalor.DaldaLorProductsStoreFactory
import daldalor.DetailedDaldaLorStoreFactory
import daldalor.HighlightRecipesStore
import common.NoKey
import consent.ConsentConfig
import consent.ConsentPreferences
import consent.ConsentSettings
import consent.ConsentStorage
import consent.ConsentVendor
import consent.DefaultConsentPreferences
import consent.DefaultConsentSettings
import consent.DefaultConsentStorage
import consent.DefaultConsentVendor
import consent.ReleaseConsentStorage
import consent.ReleaseConsentVendor
import contentstores.ContentStores
import app.articles2.ArticleDao
import app.articles2.DaldaLorDao
import favorite.FavoriteDao
import app.articles2.PageDao
import app.articles2.RecipeRepository as RecipeDao
import app.articles2.RequestPageDao as RequestDao
import app.articles2.SearchCategoryDao
import app.articles2.EventTracker as TaggingDao
import app.article2.AdviceSerializer as DeeplinkJsonAdapter
import app.article2.AdviceConverter as DeeplinkTypeConverter
import app.article2.ReadOnlyInstantList as PagedData
import deferred.LazyValue
import device.DeviceProfile
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import androidx.lifecycle.lifecycleScope
import favorite.FavoriteManager
import favorite.FavoriteRecipesFetcher
import favorite.FavoriteStorage
import favorite.PreferencesFavoriteStorage
import comment.report.RatingManager as HistoryManager
import okhttp3.OkHttpClient
import app.imageloader.HttpClientFactory as ImageHttpClientFactory
import app.imageloader.ImageLoaderFactory
import app.imageloader.ContextTransformer as ImageLoaderPlugin
import app.imageloader.DefaultFactory as ImagePluginFactory
import coil.ImageLoader as ImageCache
import imagenet.DefaultImageInterceptor
import inject.Providers
import integration.AppWorkerFactory
import integration.BrandChannelApiFactory
import app.data.ArticlePartMigration
import app.data.DatabaseOpenCallback as DatabaseCallback
import migration.Migrations
import app.context.AppContextHolder
import app.debug.DebugManager
import app.profile.AppProfileManager
import notification.NotificationChannelHelper
import onboarding.OnboardingManager
import pages.PageStoreFactory
import androidx.room.Room
import photos.PhotoHelper
import preferences.PreloadSettings
import preferences.PreferenceHolder as UserPreferences
import preload.Preloader as PreloadTask
import premium.PremiumManager
import privacy.DefaultUserConsentManager
import app.splash.UserConsentManager
import provision.InstanceProvider
import app.recipe.paging.RecipeStoreCache as RecipeStores
import recipestore.CommentsStoreFactory
import recipestore.RecipePagedStores
import recipestore.RecipePhotosStoreFactory
import recipestore.RecipeServicesFactory
import recipestore.RecipeStoreFactory
import recipestore.RelatedRecipesFetch
import app.config.RemoteConfigManager
import retrofit2.Retrofit
import scoping.OnceProviders
import scoping.ScopedProviders
import app.search2.ArticleSearchStoreFactory
import app.search2.SearchCategoryStoreFactory
import app.search2.SearchStoreLambda
import search.SearchHistoryFetch
import kotlinx.serialization.json.Json as JsonParser
import app.json.serializers.PolymorphicJsonConfig as JsonSetup
import app.onboarding2.AppStartManager
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.Store as KeyedStore
import com.dropbox.android.external.store4.StoreBuilder
import stores.FixedDataPreloadTask
import app.store.PagedStore
import stores.SearchVideosFetch
import app.store.TodayRecipesStoreFactory
import app.store.TopRecipesFetcher
import app.recipe2.RecipeTimeTracker as TaggingRepository
import toprecipes.TopRecipesPreloadTask
import validation.Checks
import widget.RecipeWidgetManager
import review.InAppReviewManager
import com.gardenor.food.update.InAppUpdateHelper

import dagger.internal.Preconditions
import com.google.common.collect.ImmutableMap
import com.google.common.collect.ImmutableSet
import com.google.common.collect.UnmodifiableIterator
import com.garritia.tdg.R
import com.gardenor.food.Application
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.AdManagerBannerLoader
import com.gardenor.food.ads.PlacementAdsConfig
import com.gardenor.food.ads.DfpInterstitialLoader
import com.gardenor.food.ads.AdTargetingFactory
import com.gardenor.food.ads.AdViewFactory
import com.gardenor.food.db.Database
import com.gardenor.food.deeplink.DeeplinkResolver
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Article
import com.gardenor.food.model.DaldaLor
import com.gardenor.food.model.Comment
import com.gardenor.food.model.DetailedDaldaLor
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Note
import com.gardenor.food.model.Page
import com.gardenor.food.model.Photo
import com.gardenor.food.model.Product
import com.gardenor.food.model.Recipe
import com.gardenor.food.model.RecipeService
import com.gardenor.food.model.ArticlePartSerializer as ResourceAdapter
import com.gardenor.food.model.SearchCategory
import com.gardenor.food.model.User
import com.gardenor.food.model.UserPhoto
import com.gardenor.food.recipe.full.RecipeAdsController
import com.gardenor.food.recipe.timer.TimerManager
import com.gardenor.food.recipe.timer.background.TimerCancelWorkerFactory
import com.gardenor.food.recipe.timer.background.TimerPauseWorkerFactory
import com.gardenor.food.recipe.timer.background.TimerWorkerFactory
import com.gardenor.food.schedule.WorkScheduler
import com.gardenor.food.search.advanced.filter.SearchFilters
import com.gardenor.food.splash.SplashInterstitialManager
import com.gardenor.food.store.AccountCommentsKey
import com.gardenor.food.store.AccountInfosKey
import com.gardenor.food.store.AccountNotesKey
import com.gardenor.food.store.AccountPublishedRecipesKey
import com.gardenor.food.store.ArticleSearchKey
import com.gardenor.food.store.DaldaLorArticlesKey
import com.gardenor.food.store.DaldaLorHighlightRecipesKey
import com.gardenor.food.store.DaldaLorProductsKey
import com.gardenor.food.store.DaldaLorRecipesKey
import com.gardenor.food.store.CommentsKey
import com.gardenor.food.store.FavoriteKey
import com.gardenor.food.store.FixedDataRequestKey
import com.gardenor.food.store.RecipePhotosKey
import com.gardenor.food.store.RelatedArticlesKey
import com.gardenor.food.store.RelatedRecipesKey
import com.gardenor.food.store.SearchKey
import com.gardenor.food.store.SearchRecipesVideosKey
import com.gardenor.food.store.TodayRecipesKey
import com.gardenor.food.store.TopRecipesKey
import com.gardenor.food.store.UserPhotosKey
import com.gardenor.food.tagging.TaggingManager

import java.time.Clock
import java.time.ZoneOffset

import java.util.Arrays

import kotlinx.coroutines.GlobalScope

import poll.PollController

class AppComponent(module: AppContextHolder) : BaseAppComponent() {
  @JvmField val self: AppComponent = this
  @JvmField val module: AppContextHolder = module
  @JvmField var consentPreferencesProvider: InstanceProvider<ConsentPreferences>
  @JvmField var consentSettingsProvider: InstanceProvider<ConsentSettings>
  @JvmField var releaseConsentStorageProvider: InstanceProvider<ConsentStorage>
  @JvmField var billingManagerProvider: InstanceProvider<BillingManager>
  @JvmField var lifecycleScopeProvider: InstanceProvider<androidx.lifecycle.LifecycleCoroutineScope>
  @JvmField var premiumManagerProvider: InstanceProvider<PremiumManager>
  @JvmField var userConsentManagerProvider: InstanceProvider<UserConsentManager>
  @JvmField var authStorageProvider: InstanceProvider<AuthStorage>
  @JvmField var deeplinkResolverProvider: InstanceProvider<DeeplinkResolver>
  @JvmField var jsonParserProvider: InstanceProvider<JsonParser>
  @JvmField var converterFactoryProvider: InstanceProvider<ApiConverterFactory>
  @JvmField var httpClientPluginProvider: InstanceProvider<ClientConfigurer>
  @JvmField var accountApiProvider: InstanceProvider<UserApi>
  @JvmField var favoriteStorageProvider: InstanceProvider<FavoriteStorage>
  @JvmField var favoriteApiProvider: InstanceProvider<FavoritesApi>
  @JvmField var databaseProvider: InstanceProvider<Database>
  @JvmField var favoriteDaoProvider: InstanceProvider<FavoriteDao>
  @JvmField var recipeApiProvider: InstanceProvider<RecipeDataStore>
  @JvmField var recipeDaoProvider: InstanceProvider<RecipeDao>
  @JvmField var recipeStoreProvider: InstanceProvider<KeyedStore<Long, Recipe>>
  @JvmField var utcClockProvider: InstanceProvider<Clock>
  @JvmField var favoriteManagerProvider: InstanceProvider<FavoriteManager>
  @JvmField var systemClockProvider: InstanceProvider<Clock>
  @JvmField var historyManagerProvider: InstanceProvider<HistoryManager>
  @JvmField var analyticsHelperProvider: InstanceProvider<AnalyticsHelper>
  @JvmField var authManagerProvider: InstanceProvider<AuthManager>
  @JvmField var userPreferencesProvider: InstanceProvider<UserPreferences>
  @JvmField var adTargetingProvider: InstanceProvider<AdTargeting>
  @JvmField var adManagerProvider: InstanceProvider<AdManager>
  @JvmField var defaultConsentStorageProvider: InstanceProvider<ConsentStorage>
  @JvmField var consentStoragesProvider: SwitchingProvider<Any>
  @JvmField var releaseConsentVendorProvider: InstanceProvider<ConsentVendor>
  @JvmField var defaultConsentVendorProvider: InstanceProvider<ConsentVendor>
  @JvmField var consentVendorsProvider: SwitchingProvider<Any>
  @JvmField var consentConfigProvider: InstanceProvider<ConsentConfig>
  @JvmField var taggingDaoProvider: InstanceProvider<TaggingDao>
  @JvmField var cancelTaggingWorkerFactoryProvider: InstanceProvider<Any>
  @JvmField var requestDaoProvider: InstanceProvider<RequestDao>
  @JvmField var cleanerWorkerFactoryProvider: InstanceProvider<Any>
  @JvmField var contentApiProvider: InstanceProvider<SearchApi>
  @JvmField var debugFavoriteWorkerFactoryProvider: InstanceProvider<Any>
  @JvmField var favoriteImportWorkerFactoryProvider: InstanceProvider<Any>
  @JvmField var topRecipesStoreProvider: InstanceProvider<PagedStore<TopRecipesKey, LightRecipe>>
  @JvmField var topRecipesPreloadTaskProvider: InstanceProvider<PreloadTask>
  @JvmField var todayRecipesStoreProvider: InstanceProvider<KeyedStore<NoKey, PagedData<LightRecipe>>>
  @JvmField var todayRecipesPreloadTaskProvider: InstanceProvider<PreloadTask>
  @JvmField var articleDaoProvider: InstanceProvider<ArticleDao>
  @JvmField var lastArticlesStoreProvider: InstanceProvider<KeyedStore<NoKey, PagedData<LightArticle>>>
  @JvmField var lastArticlesPreloadTaskProvider: InstanceProvider<PreloadTask>
  @JvmField var searchCategoryDaoProvider: InstanceProvider<SearchCategoryDao>
  @JvmField var searchCategoriesStoreProvider: InstanceProvider<KeyedStore<NoKey, PagedData<SearchCategory>>>
  @JvmField var searchCategoriesPreloadTaskProvider: InstanceProvider<PreloadTask>
  @JvmField var preloadSettingsProvider: InstanceProvider<PreloadSettings>
  @JvmField var preloadWorkerFactoryProvider: InstanceProvider<Any>
  @JvmField var sendRecipeImageWorkerFactoryProvider: InstanceProvider<Any>
  @JvmField var taggingWorkerFactoryProvider: InstanceProvider<Any>
  @JvmField var timerManagerProvider: InstanceProvider<TimerManager>
  @JvmField var timerCancelWorkerFactoryProvider: InstanceProvider<Any>
  @JvmField var timerPauseWorkerFactoryProvider: InstanceProvider<Any>
  @JvmField var timerWorkerFactoryProvider: InstanceProvider<Any>
  @JvmField var updateFavoritesWorkerFactoryProvider: InstanceProvider<Any>
  @JvmField var workerFactoryProvider: SwitchingProvider<Any>
  @JvmField var syncApiProvider: InstanceProvider<ProfileApi>
  @JvmField var deviceInfoProvider: InstanceProvider<DeviceInfo>
  @JvmField var taggingRepositoryProvider: InstanceProvider<TaggingRepository>
  @JvmField var taggingManagerProvider: InstanceProvider<TaggingManager>
  @JvmField var splashAdLoaderFactoryProvider: InstanceProvider<Any>
  @JvmField var splashAdLoaderProvider: InstanceProvider<AdViewFactory>
  @JvmField var splashInterstitialManagerProvider: InstanceProvider<SplashInterstitialManager>
  @JvmField var recipeAdsControllerProvider: InstanceProvider<RecipeAdsController>
  @JvmField var remoteConfigManagerProvider: InstanceProvider<RemoteConfigManager>
  @JvmField var notificationChannelHelperProvider: InstanceProvider<NotificationChannelHelper>
  @JvmField var appStartManagerProvider: InstanceProvider<AppStartManager>
  @JvmField var onboardingManagerProvider: InstanceProvider<OnboardingManager>
  @JvmField var imageHttpClientProvider: InstanceProvider<OkHttpClient>
  @JvmField var imageLoaderPluginProvider: InstanceProvider<ImageLoaderPlugin>
  @JvmField var imageCacheProvider: InstanceProvider<ImageCache>
  @JvmField var deviceProfileProvider: InstanceProvider<DeviceProfile>
  @JvmField var favoriteRecipesStoreProvider: InstanceProvider<KeyedStore<FavoriteKey, List<LightRecipe>>>
  @JvmField var accountNotesStoreProvider: InstanceProvider<PagedStore<AccountNotesKey, Note>>
  @JvmField var accountCommentsStoreProvider: InstanceProvider<PagedStore<AccountCommentsKey, Comment>>
  @JvmField var userPhotosStoreProvider: InstanceProvider<PagedStore<UserPhotosKey, UserPhoto>>
  @JvmField var accountPublishedRecipesStoreProvider: InstanceProvider<PagedStore<AccountPublishedRecipesKey, LightRecipe>>
  @JvmField var accountInfosStoreProvider: InstanceProvider<KeyedStore<AccountInfosKey, User>>
  @JvmField var editorialApiProvider: InstanceProvider<TrendsApi>
  @JvmField var editorialArticlesStoreProvider: InstanceProvider<KeyedStore<NoKey, PagedData<LightArticle>>>
  @JvmField var articleSearchStoreProvider: InstanceProvider<PagedStore<ArticleSearchKey, LightArticle>>
  @JvmField var daldaLorApiProvider: InstanceProvider<DaldaLorApi>
  @JvmField var daldaLorArticlesStoreProvider: InstanceProvider<PagedStore<DaldaLorArticlesKey, LightArticle>>
  @JvmField var articleApiProvider: InstanceProvider<ArticleApi>
  @JvmField var relatedArticlesStoreProvider: InstanceProvider<PagedStore<RelatedArticlesKey, LightArticle>>
  @JvmField var debugArticlesStoreProvider: InstanceProvider<KeyedStore<*, *>>
  @JvmField var articleStoresProvider: InstanceProvider<ArticleDataSource>
  @JvmField var articleContentStoreProvider: InstanceProvider<KeyedStore<Long, Article>>
  @JvmField var articleStoreProvider: InstanceProvider<KeyedStore<Long, Article>>
  @JvmField var articleVideoInfoStoreProvider: InstanceProvider<KeyedStore<Long, ArticleVideoInfo>>
  @JvmField var daldaLorDaoProvider: InstanceProvider<DaldaLorDao>
  @JvmField var brandChannelsStoreProvider: InstanceProvider<KeyedStore<NoKey, PagedData<DaldaLor>>>
  @JvmField var detailedDaldaLorStoreProvider: InstanceProvider<KeyedStore<Long, DetailedDaldaLor>>
  @JvmField var commentsStoreProvider: InstanceProvider<PagedStore<CommentsKey, Comment>>
  @JvmField var recipeServicesProvider: InstanceProvider<List<RecipeService>>
  @JvmField var searchFiltersProvider: InstanceProvider<SearchFilters>
  @JvmField var searchStoreProvider: InstanceProvider<PagedStore<SearchKey, LightRecipe>>
  @JvmField var searchHistoryStoreProvider: InstanceProvider<KeyedStore<NoKey, List<LightRecipe>>>
  @JvmField var searchRecipesVideosStoreProvider: InstanceProvider<PagedStore<SearchRecipesVideosKey, LightRecipe>>
  @JvmField var workSchedulerProvider: InstanceProvider<WorkScheduler>
  @JvmField var contentStoresProvider: InstanceProvider<ContentStores>
  @JvmField var daldaLorProductsStoreProvider: InstanceProvider<PagedStore<DaldaLorProductsKey, Product>>
  @JvmField var recipePhotosStoreProvider: InstanceProvider<PagedStore<RecipePhotosKey, Photo>>
  @JvmField var daldaLorRecipesStoreProvider: InstanceProvider<PagedStore<DaldaLorRecipesKey, LightRecipe>>
  @JvmField var daldaLorHighlightRecipesStoreProvider: InstanceProvider<KeyedStore<DaldaLorHighlightRecipesKey, List<LightRecipe>>>
  @JvmField var favoriteAbstractRecipesStoreProvider: InstanceProvider<KeyedStore<FavoriteKey, List<AbstractRecipe>>>
  @JvmField var relatedRecipesStoreProvider: InstanceProvider<PagedStore<RelatedRecipesKey, LightRecipe>>
  @JvmField var recipeStoresProvider: InstanceProvider<RecipeStores>
  @JvmField var recipeWidgetManagerProvider: InstanceProvider<RecipeWidgetManager>
  @JvmField var photoHelperProvider: InstanceProvider<PhotoHelper>
  @JvmField var pageApiProvider: InstanceProvider<PageApi>
  @JvmField var pageDaoProvider: InstanceProvider<PageDao>
  @JvmField var pageStoreProvider: InstanceProvider<KeyedStore<Long, Page>>
  @JvmField var inAppReviewManagerProvider: InstanceProvider<InAppReviewManager>
  @JvmField var inAppUpdateManagerProvider: InstanceProvider<InAppUpdateHelper>
  @JvmField var debugManagerProvider: InstanceProvider<DebugManager>
  @JvmField var appProfileManagerProvider: InstanceProvider<AppProfileManager>
  @JvmField var pollControllerProvider: InstanceProvider<PollController>

  init {
    consentPreferencesProvider = Providers.create(this, 1)
    consentSettingsProvider = Providers.create(this, 2)
    releaseConsentStorageProvider = Providers.create(this, 4)
    billingManagerProvider = Providers.create(this, 8)
    lifecycleScopeProvider = Providers.create(this, 9)
    premiumManagerProvider = Providers.create(this, 7)
    userConsentManagerProvider = Providers.create(this, 10)
    authStorageProvider = ScopedProviders.scoped(SwitchingProvider(this, 12))
    deeplinkResolverProvider = Providers.create(this, 16)
    jsonParserProvider = Providers.create(this, 15)
    converterFactoryProvider = Providers.create(this, 14)
    httpClientPluginProvider = Providers.create(this, 17)
    accountApiProvider = Providers.create(this, 13)
    favoriteStorageProvider = ScopedProviders.scoped(SwitchingProvider(this, 19))
    favoriteApiProvider = Providers.create(this, 20)
    databaseProvider = Providers.create(this, 22)
    favoriteDaoProvider = Providers.create(this, 21)
    recipeApiProvider = Providers.create(this, 24)
    recipeDaoProvider = Providers.create(this, 25)
    recipeStoreProvider = Providers.create(this, 23)
    utcClockProvider = ScopedProviders.scoped(SwitchingProvider(this, 26))
    favoriteManagerProvider = Providers.create(this, 18)
    systemClockProvider = Providers.create(this, 28)
    historyManagerProvider = Providers.create(this, 27)
    analyticsHelperProvider = Providers.create(this, 29)
    authManagerProvider = Providers.create(this, 11)
    userPreferencesProvider = Providers.create(this, 30)
    adTargetingProvider = Providers.create(this, 31)
    adManagerProvider = ScopedProviders.scoped(SwitchingProvider(this, 6))
    defaultConsentStorageProvider = ScopedProviders.scoped(SwitchingProvider(this, 5))
    consentStoragesProvider = SwitchingProvider(this, 3)
    releaseConsentVendorProvider = Providers.create(this, 33)
    defaultConsentVendorProvider = ScopedProviders.scoped(SwitchingProvider(this, 34))
    consentVendorsProvider = SwitchingProvider(this, 32)
    consentConfigProvider = Providers.create(this, 0)
    taggingDaoProvider = Providers.create(this, 37)
    cancelTaggingWorkerFactoryProvider = OnceProviders.once(SwitchingProvider(this, 36))
    requestDaoProvider = Providers.create(this, 39)
    cleanerWorkerFactoryProvider = OnceProviders.once(SwitchingProvider(this, 38))
    contentApiProvider = Providers.create(this, 41)
    debugFavoriteWorkerFactoryProvider = OnceProviders.once(SwitchingProvider(this, 40))
    favoriteImportWorkerFactoryProvider = OnceProviders.once(SwitchingProvider(this, 42))
    topRecipesStoreProvider = Providers.create(this, 45)
    topRecipesPreloadTaskProvider = Providers.create(this, 44)
    todayRecipesStoreProvider = Providers.create(this, 47)
    todayRecipesPreloadTaskProvider = Providers.create(this, 46)
    articleDaoProvider = Providers.create(this, 50)
    lastArticlesStoreProvider = Providers.create(this, 49)
    lastArticlesPreloadTaskProvider = Providers.create(this, 48)
    searchCategoryDaoProvider = Providers.create(this, 53)
    searchCategoriesStoreProvider = Providers.create(this, 52)
    searchCategoriesPreloadTaskProvider = Providers.create(this, 51)
    preloadSettingsProvider = Providers.create(this, 54)
    preloadWorkerFactoryProvider = OnceProviders.once(SwitchingProvider(this, 43))
    sendRecipeImageWorkerFactoryProvider = OnceProviders.once(SwitchingProvider(this, 55))
    taggingWorkerFactoryProvider = OnceProviders.once(SwitchingProvider(this, 56))
    timerManagerProvider = Providers.create(this, 58)
    timerCancelWorkerFactoryProvider = OnceProviders.once(SwitchingProvider(this, 57))
    timerPauseWorkerFactoryProvider = OnceProviders.once(SwitchingProvider(this, 59))
    timerWorkerFactoryProvider = OnceProviders.once(SwitchingProvider(this, 60))
    updateFavoritesWorkerFactoryProvider = OnceProviders.once(SwitchingProvider(this, 61))
    workerFactoryProvider = SwitchingProvider(this, 35)
    syncApiProvider = Providers.create(this, 62)
    deviceInfoProvider = Providers.create(this, 63)
    taggingRepositoryProvider = Providers.create(this, 64)
    taggingManagerProvider = Providers.create(this, 65)
    splashAdLoaderFactoryProvider = OnceProviders.once(SwitchingProvider(this, 67))
    @Suppress("UNCHECKED_CAST")
    splashAdLoaderProvider = ScopedProviders.scoped(splashAdLoaderFactoryProvider) as InstanceProvider<AdViewFactory>
    splashInterstitialManagerProvider = Providers.create(this, 66)
    recipeAdsControllerProvider = Providers.create(this, 68)
    remoteConfigManagerProvider = Providers.create(this, 69)
    notificationChannelHelperProvider = Providers.create(this, 70)
    appStartManagerProvider = Providers.create(this, 72)
    onboardingManagerProvider = Providers.create(this, 71)
    imageHttpClientProvider = Providers.create(this, 74)
    imageLoaderPluginProvider = Providers.create(this, 75)
    imageCacheProvider = Providers.create(this, 73)
    deviceProfileProvider = Providers.create(this, 76)
    favoriteRecipesStoreProvider = Providers.create(this, 77)
    accountNotesStoreProvider = Providers.create(this, 78)
    accountCommentsStoreProvider = Providers.create(this, 79)
    userPhotosStoreProvider = Providers.create(this, 80)
    accountPublishedRecipesStoreProvider = Providers.create(this, 81)
    accountInfosStoreProvider = Providers.create(this, 82)
    editorialApiProvider = Providers.create(this, 84)
    editorialArticlesStoreProvider = Providers.create(this, 83)
    articleSearchStoreProvider = Providers.create(this, 85)
    daldaLorApiProvider = Providers.create(this, 87)
    daldaLorArticlesStoreProvider = Providers.create(this, 86)
    articleApiProvider = Providers.create(this, 90)
    relatedArticlesStoreProvider = Providers.create(this, 89)
    debugArticlesStoreProvider = Providers.create(this, 91)
    articleStoresProvider = Providers.create(this, 88)
    articleContentStoreProvider = Providers.create(this, 92)
    articleStoreProvider = Providers.create(this, 93)
    articleVideoInfoStoreProvider = Providers.create(this, 121)
    daldaLorDaoProvider = Providers.create(this, 95)
    brandChannelsStoreProvider = Providers.create(this, 94)
    detailedDaldaLorStoreProvider = Providers.create(this, 96)
    commentsStoreProvider = Providers.create(this, 97)
    recipeServicesProvider = Providers.create(this, 98)
    searchFiltersProvider = Providers.create(this, 99)
    searchStoreProvider = Providers.create(this, 100)
    searchHistoryStoreProvider = Providers.create(this, 101)
    searchRecipesVideosStoreProvider = Providers.create(this, 102)
    workSchedulerProvider = Providers.create(this, 103)
    contentStoresProvider = Providers.create(this, 104)
    daldaLorProductsStoreProvider = Providers.create(this, 105)
    recipePhotosStoreProvider = Providers.create(this, 106)
    daldaLorRecipesStoreProvider = Providers.create(this, 107)
    daldaLorHighlightRecipesStoreProvider = Providers.create(this, 109)
    favoriteAbstractRecipesStoreProvider = Providers.create(this, 110)
    relatedRecipesStoreProvider = Providers.create(this, 111)
    recipeStoresProvider = Providers.create(this, 108)
    recipeWidgetManagerProvider = Providers.create(this, 112)
    photoHelperProvider = Providers.create(this, 113)
    pageApiProvider = Providers.create(this, 115)
    pageDaoProvider = Providers.create(this, 116)
    pageStoreProvider = Providers.create(this, 114)
    inAppReviewManagerProvider = Providers.create(this, 117)
    inAppUpdateManagerProvider = Providers.create(this, 118)
    debugManagerProvider = ScopedProviders.scoped(SwitchingProvider(this, 119))
    appProfileManagerProvider = ScopedProviders.scoped(SwitchingProvider(this, 120))
    pollControllerProvider = Providers.create(this, 122)
  }

  override fun injectApplication(application: Application) {
    application.debugManager = debugManagerProvider.get()
    application.consentConfig = consentConfigProvider.get()
    workSchedulerProvider.get().schedule()
  }

  override fun getDebugManager(): DebugManager {
    return debugManagerProvider.get()
  }

  val appProfileManager: AppProfileManager
    get() = appProfileManagerProvider.get()

  override fun getEmptySet(): ImmutableSet<*> {
    return ImmutableSet.of<Any>()
  }

  override fun createAdManagerBannerLoader(): AdManagerBannerLoader {
    val context = module.context
    Preconditions.checkNotNullFromProvides(context)
    return AdManagerBannerLoader(context)
  }

  override fun getAuthManager(): AuthManager {
    return authManagerProvider.get()
  }

  override fun getImageCache(): ImageCache {
    return imageCacheProvider.get()
  }

  override fun getImageLoader(): coil.ImageLoader {
    return imageCacheProvider.get()
  }

  override fun getConsentConfig(): ConsentConfig {
    return consentConfigProvider.get()
  }

  override fun getFavoriteManager(): FavoriteManager {
    return favoriteManagerProvider.get()
  }

  override fun getPremiumManager(): PremiumManager {
    return premiumManagerProvider.get()
  }

  override fun getDeeplinkResolver(): DeeplinkResolver {
    return deeplinkResolverProvider.get()
  }

  override fun getTaggingRepository(): TaggingRepository {
    return taggingRepositoryProvider.get()
  }

  override fun getTimerManager(): TimerManager {
    return timerManagerProvider.get()
  }

  override fun getLazySyncApi(): LazyValue<ProfileApi> {
    return ScopedProviders.lazy(syncApiProvider)
  }

  override fun getUserPreferences(): UserPreferences {
    return userPreferencesProvider.get()
  }

  override fun getHistoryManager(): HistoryManager {
    return historyManagerProvider.get()
  }

  override fun getDeviceInfo(): DeviceInfo {
    return deviceInfoProvider.get()
  }

  override fun getRecipeApi(): RecipeDataStore {
    return recipeApiProvider.get()
  }

  override fun getLazyWorkerFactory(): LazyValue<AppWorkerFactory> {
    @Suppress("UNCHECKED_CAST")
    return ScopedProviders.lazy(workerFactoryProvider) as LazyValue<AppWorkerFactory>
  }

  override fun getAdManager(): AdManager {
    return adManagerProvider.get()
  }

  override fun childComponentBuilder(): ChildComponentBuilder {
    return ChildComponentBuilder(self)
  }

  /** Creates every binding of the component from its numeric id. */
  class SwitchingProvider<T>(
    @JvmField val component: AppComponent,
    @JvmField val id: Int,
  ) : InstanceProvider<T> {

    /** Creates the bindings with ids 100 to 199. */
    @Suppress("UNCHECKED_CAST")
    fun getAboveHundred(): T {
      when (id) {
        100 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          val store = RecipePagedStores.create(context, component.contentApiProvider.get(), SearchStoreLambda())
          Preconditions.checkNotNullFromProvides(store)
          return store as T
        }
        101 -> {
          val historyFetch = SearchHistoryFetch(component.recipeDaoProvider.get())
          return StoreBuilder.from(Fetcher.ofFlow(historyFetch)).scope(GlobalScope).build() as T
        }
        102 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          val store = RecipePagedStores.create(context, component.contentApiProvider.get(), SearchVideosFetch())
          Preconditions.checkNotNullFromProvides(store)
          return store as T
        }
        103 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          return WorkScheduler(context) as T
        }
        104 -> {
          val stores = ImmutableMap.of("article", component.articleStoreProvider.get(), "recipe", component.recipeStoreProvider.get())
          return ContentStores(stores) as T
        }
        105 -> return DaldaLorProductsStoreFactory.create(component.daldaLorApiProvider.get()) as T
        106 -> {
          val store = RecipePhotosStoreFactory.create(component.recipeApiProvider.get(), component.recipeDaoProvider.get(), component.requestDaoProvider.get())
          Preconditions.checkNotNullFromProvides(store)
          return store as T
        }
        107 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          val store = RecipePagedStores.create(context, component.daldaLorApiProvider.get(), DaldaLorRecipesFetch())
          Preconditions.checkNotNullFromProvides(store)
          return store as T
        }
        108 -> {
          Checks.checkNonNegative(8, "expectedSize")
          val builder = ImmutableMap.builderWithExpectedSize<Any, Any>(8)
          builder.put(DaldaLorHighlightRecipesKey::class.java, component.daldaLorHighlightRecipesStoreProvider.get())
          builder.put(DaldaLorRecipesKey::class.java, component.daldaLorRecipesStoreProvider.get())
          builder.put(FavoriteKey::class.java, component.favoriteAbstractRecipesStoreProvider.get())
          builder.put(TopRecipesKey::class.java, component.topRecipesStoreProvider.get())
          builder.put(TodayRecipesKey::class.java, component.todayRecipesStoreProvider.get())
          builder.put(SearchRecipesVideosKey::class.java, component.searchRecipesVideosStoreProvider.get())
          builder.put(RelatedRecipesKey::class.java, component.relatedRecipesStoreProvider.get())
          builder.put(SearchKey::class.java, component.searchStoreProvider.get())
          val stores: ImmutableMap<*, *> = builder.buildOrThrow()
          val historyStores = ImmutableMap.of("searchHistory", component.searchHistoryStoreProvider.get())
          return RecipeStores(stores, historyStores) as T
        }
        109 -> {
          val channelStore = component.detailedDaldaLorStoreProvider.get()
          return HighlightRecipesStore(channelStore) as T
        }
        110 -> {
          val favoritesFetcher = FavoriteRecipesFetcher(component.favoriteManagerProvider.get())
          return StoreBuilder.from(Fetcher.ofFlow(favoritesFetcher)).scope(GlobalScope).build() as T
        }
        111 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          val store = RecipePagedStores.create(context, component.recipeApiProvider.get(), RelatedRecipesFetch())
          Preconditions.checkNotNullFromProvides(store)
          return store as T
        }
        112 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          val userPreferences = component.userPreferencesProvider.get()
          val lifecycleScope = component.lifecycleScopeProvider.get()
          return RecipeWidgetManager(context, userPreferences, lifecycleScope) as T
        }
        113 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          return PhotoHelper(context) as T
        }
        114 -> return PageStoreFactory.create(component.pageApiProvider.get(), component.pageDaoProvider.get()) as T
        115 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          val converterFactory = component.converterFactoryProvider.get()
          val plugins = AppComponent.apiPlugins(component)
          val restBuilder = Retrofit.Builder()
          restBuilder.baseUrl(context.getString(R.string.api_host))
          var clientBuilder = OkHttpClient.Builder()
          val iterator = plugins.iterator()
          while (true) {
            val pluginIterator = iterator as UnmodifiableIterator<*>
            if (!pluginIterator.hasNext()) {
              break
            }
            clientBuilder = (pluginIterator.next() as ClientConfigurer).configure(clientBuilder, context)
          }
          val interceptor = HttpLoggingInterceptor()
          interceptor.level = HttpLoggingInterceptor.Level.BASIC
          clientBuilder.addInterceptor(interceptor)
          restBuilder.client(clientBuilder.build())
          restBuilder.addConverterFactory(PlainTextConverterFactory)
          restBuilder.addConverterFactory(converterFactory)
          restBuilder.validateEagerly(false)
          val api = restBuilder.build().create(PageApi::class.java)
          Preconditions.checkNotNullFromProvides(api)
          return api as T
        }
        116 -> {
          val database = component.databaseProvider.get()
          val pageDao = database.pageDao()
          Preconditions.checkNotNullFromProvides(pageDao)
          return pageDao as T
        }
        117 -> {
          val context = component.module.context
          return InAppReviewManager(context) as T
        }
        118 -> {
          val context = component.module.context
          return InAppUpdateHelper(context) as T
        }
        119 -> return DebugManager(component.module.context) as T
        120 -> return AppProfileManager(component.module.context) as T
        121 -> return ArticleVideoInfoStoreFactory.create(component.articleStoreProvider.get()) as T
        122 -> return PollController(component.module.context, component.appProfileManagerProvider.get().profileState) as T
        else -> {
          throw AssertionError(id)
        }
      }
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
      val hundreds = id / 100
      if (hundreds != 0) {
        if (hundreds != 1) {
          throw AssertionError(id)
        }
        return getAboveHundred()
      }
      // Ids 3 and 32 build a release/default map from the two values picked below.
      val releaseValue: Any
      val defaultValue: Any
      when (id) {
        0 -> {
          val preferences = ImmutableMap.of("default", component.consentPreferencesProvider.get())
          val settings = ImmutableMap.of("default", component.consentSettingsProvider.get())
          val storages = ScopedProviders.lazy(component.consentStoragesProvider)
          val vendors = ScopedProviders.lazy(component.consentVendorsProvider)
          return ConsentConfig(preferences, settings, storages, vendors) as T
        }
        1 -> {
          return DefaultConsentPreferences as T
        }
        2 -> {
          return DefaultConsentSettings as T
        }
        3 -> {
          releaseValue = component.releaseConsentStorageProvider.get()
          defaultValue = component.defaultConsentStorageProvider.get()
        }
        4 -> return ReleaseConsentStorage as T
        5 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          val adManager = component.adManagerProvider.get()
          return DefaultConsentStorage(context, adManager) as T
        }
        6 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          val premiumManager = component.premiumManagerProvider.get()
          val userConsentManager = component.userConsentManagerProvider.get()
          val authManager = component.authManagerProvider.get()
          val userPreferences = component.userPreferencesProvider.get()
          val deeplinkResolver = component.deeplinkResolverProvider.get()
          val adTargeting = component.adTargetingProvider.get()
          return PlacementAdsConfig(context, premiumManager, userConsentManager, authManager, userPreferences, deeplinkResolver, adTargeting) as T
        }
        7 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          val billingManager = component.billingManagerProvider.get()
          val lifecycleScope = component.lifecycleScopeProvider.get()
          return PremiumManager(context, billingManager, lifecycleScope) as T
        }
        8 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          val existing = BillingManager.instance
          if (existing == null) {
            synchronized(BillingManager::class.java) {
              var created = BillingManager.instance
              if (created == null) {
                created = BillingManager(context)
                BillingManager.instance = created
              }
              return created as T
            }
          }
          return existing as T
        }
        9 -> {
          val processOwner = androidx.lifecycle.ProcessLifecycleOwner.get()
          return processOwner.lifecycleScope as T
        }
        10 -> return DefaultUserConsentManager as T
        11 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          val authStorage = component.authStorageProvider.get()
          val accountApi = component.accountApiProvider.get()
          val jsonParser = component.jsonParserProvider.get()
          return AuthManager(context, authStorage, accountApi, jsonParser) as T
        }
        12 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          return PreferencesAuthStorage(context) as T
        }
        13 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          val converterFactory = component.converterFactoryProvider.get()
          val plugins = AppComponent.apiPlugins(component)
          val restBuilder = Retrofit.Builder()
          restBuilder.baseUrl(context.getString(R.string.api_host))
          var clientBuilder = OkHttpClient.Builder()
          val iterator = plugins.iterator()
          while (true) {
            val pluginIterator = iterator as UnmodifiableIterator<*>
            if (!pluginIterator.hasNext()) {
              break
            }
            clientBuilder = (pluginIterator.next() as ClientConfigurer).configure(clientBuilder, context)
          }
          val interceptor = HttpLoggingInterceptor()
          interceptor.level = HttpLoggingInterceptor.Level.BASIC
          clientBuilder.addInterceptor(interceptor)
          restBuilder.client(clientBuilder.build())
          restBuilder.addConverterFactory(PlainTextConverterFactory)
          restBuilder.addConverterFactory(converterFactory)
          restBuilder.validateEagerly(false)
          val api = restBuilder.build().create(UserApi::class.java)
          Preconditions.checkNotNullFromProvides(api)
          return api as T
        }
        14 -> {
          val jsonParser = component.jsonParserProvider.get()
          return ApiConverterFactory(jsonParser) as T
        }
        15 -> {
          val deeplinkResolver = component.deeplinkResolverProvider.get()
          val deeplinkAdapter = DeeplinkJsonAdapter(deeplinkResolver)
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          val resourceAdapter = ResourceAdapter(context)
          return JsonParser(builderAction = JsonSetup(deeplinkAdapter, resourceAdapter)) as T
        }
        16 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          return DeeplinkResolver(context, component.authManagerProvider) as T
        }
        17 -> return DefaultClientConfigurer() as T
        18 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          val favoriteStorage = component.favoriteStorageProvider.get()
          val authManager = component.authManagerProvider.get()
          val favoriteApi = component.favoriteApiProvider.get()
          val jsonParser = component.jsonParserProvider.get()
          val favoriteDao = component.favoriteDaoProvider.get()
          val recipeStore = component.recipeStoreProvider.get()
          val clock = component.utcClockProvider.get()
          val lifecycleScope = component.lifecycleScopeProvider.get()
          return FavoriteManager(context, favoriteStorage, authManager, favoriteApi, jsonParser, favoriteDao, recipeStore, clock, lifecycleScope) as T
        }
        19 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          return PreferencesFavoriteStorage(context) as T
        }
        20 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          val converterFactory = component.converterFactoryProvider.get()
          val plugins = AppComponent.apiPlugins(component)
          val restBuilder = Retrofit.Builder()
          restBuilder.baseUrl(context.getString(R.string.api_host))
          var clientBuilder = OkHttpClient.Builder()
          val iterator = plugins.iterator()
          while (true) {
            val pluginIterator = iterator as UnmodifiableIterator<*>
            if (!pluginIterator.hasNext()) {
              break
            }
            clientBuilder = (pluginIterator.next() as ClientConfigurer).configure(clientBuilder, context)
          }
          val interceptor = HttpLoggingInterceptor()
          interceptor.level = HttpLoggingInterceptor.Level.BASIC
          clientBuilder.addInterceptor(interceptor)
          restBuilder.client(clientBuilder.build())
          restBuilder.addConverterFactory(PlainTextConverterFactory)
          restBuilder.addConverterFactory(converterFactory)
          restBuilder.validateEagerly(false)
          val api = restBuilder.build().create(FavoritesApi::class.java)
          Preconditions.checkNotNullFromProvides(api)
          return api as T
        }
        21 -> {
          val database = component.databaseProvider.get()
          val favoriteDao = database.favoriteDao()
          Preconditions.checkNotNullFromProvides(favoriteDao)
          return favoriteDao as T
        }
        22 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          val deeplinkResolver = component.deeplinkResolverProvider.get()
          val typeConverter = DeeplinkTypeConverter(deeplinkResolver)
          val favoriteStorage = component.favoriteStorageProvider.get()
          val authStorage = component.authStorageProvider.get()
          val builder = Room.databaseBuilder(context, Database::class.java, "database")
          builder.addTypeConverter(typeConverter)
          val versions = (0 until 34).toList().toIntArray()
          val startVersions = Arrays.copyOf(versions, versions.size)
          builder.fallbackToDestructiveMigrationFrom(*startVersions)
          builder.fallbackToDestructiveMigrationOnDowngrade()
          val callback = DatabaseCallback(favoriteStorage, authStorage)
          builder.addCallback(callback)
          builder.addMigrations(ArticlePartMigration(context), *Migrations.legacy)
          return builder.build() as T
        }
        23 -> return RecipeStoreFactory.create(component.recipeApiProvider.get(), component.recipeDaoProvider.get()) as T
        24 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          val converterFactory = component.converterFactoryProvider.get()
          val plugins = AppComponent.apiPlugins(component)
          val restBuilder = Retrofit.Builder()
          restBuilder.baseUrl(context.getString(R.string.api_host))
          var clientBuilder = OkHttpClient.Builder()
          val iterator = plugins.iterator()
          while (true) {
            val pluginIterator = iterator as UnmodifiableIterator<*>
            if (!pluginIterator.hasNext()) {
              break
            }
            clientBuilder = (pluginIterator.next() as ClientConfigurer).configure(clientBuilder, context)
          }
          val interceptor = HttpLoggingInterceptor()
          interceptor.level = HttpLoggingInterceptor.Level.BASIC
          clientBuilder.addInterceptor(interceptor)
          restBuilder.client(clientBuilder.build())
          restBuilder.addConverterFactory(PlainTextConverterFactory)
          restBuilder.addConverterFactory(converterFactory)
          restBuilder.validateEagerly(false)
          val api = restBuilder.build().create(RecipeDataStore::class.java)
          Preconditions.checkNotNullFromProvides(api)
          return api as T
        }
        25 -> {
          val database = component.databaseProvider.get()
          val recipeDao = database.recipeDao()
          Preconditions.checkNotNullFromProvides(recipeDao)
          return recipeDao as T
        }
        26 -> {
          val offset = ZoneOffset.UTC
          return Clock.system(offset) as T
        }
        27 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          val recipeApi = component.recipeApiProvider.get()
          val recipeDao = component.recipeDaoProvider.get()
          val authManager = component.authManagerProvider.get()
          val clock = component.systemClockProvider.get()
          return HistoryManager(context, recipeApi, recipeDao, authManager, clock) as T
        }
        28 -> {
          val clock = Clock.systemDefaultZone()
          return clock as T
        }
        29 -> return DefaultAnalyticsHelper as T
        30 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          return UserPreferences(context) as T
        }
        31 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          return AdTargetingFactory.create(context) as T
        }
        32 -> {
          releaseValue = component.releaseConsentVendorProvider.get()
          defaultValue = component.defaultConsentVendorProvider.get()
        }
        33 -> return ReleaseConsentVendor as T
        34 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          return DefaultConsentVendor(context) as T
        }
        35 -> {
          Checks.checkNonNegative(11, "expectedSize")
          val builder = ImmutableMap.builderWithExpectedSize<Any, Any>(11)
          builder.put("com.gardenor.food.tagging.CancelTaggingWorker", component.cancelTaggingWorkerFactoryProvider)
          builder.put("com.gardenor.food.schedule.CleanerWorker", component.cleanerWorkerFactoryProvider)
          builder.put("com.gardenor.food.debug.DebugFavoriteWorker", component.debugFavoriteWorkerFactoryProvider)
          builder.put("com.gardenor.food.favorite.importing.FavoriteImportWorker", component.favoriteImportWorkerFactoryProvider)
          builder.put("com.gardenor.food.schedule.PreloadWorker", component.preloadWorkerFactoryProvider)
          builder.put("com.gardenor.food.recipe.photo.SendRecipeImageWorker", component.sendRecipeImageWorkerFactoryProvider)
          builder.put("com.gardenor.food.tagging.TaggingWorker", component.taggingWorkerFactoryProvider)
          builder.put("com.gardenor.food.recipe.timer.background.TimerCancelWorker", component.timerCancelWorkerFactoryProvider)
          builder.put("com.gardenor.food.recipe.timer.background.TimerPauseWorker", component.timerPauseWorkerFactoryProvider)
          builder.put("com.gardenor.food.recipe.timer.background.TimerWorker", component.timerWorkerFactoryProvider)
          builder.put("com.gardenor.food.favorite.UpdateFavoritesWorker", component.updateFavoritesWorkerFactoryProvider)
          val workerFactories: ImmutableMap<*, *> = builder.buildOrThrow()
          return AppWorkerFactory(workerFactories) as T
        }
        36 -> return CancelTaggingWorkerFactory(this) as T
        37 -> {
          val database = component.databaseProvider.get()
          val taggingDao = database.taggingDao()
          Preconditions.checkNotNullFromProvides(taggingDao)
          return taggingDao as T
        }
        38 -> return CleanerWorkerFactory(this) as T
        39 -> {
          val database = component.databaseProvider.get()
          val requestDao = database.requestDao()
          Preconditions.checkNotNullFromProvides(requestDao)
          return requestDao as T
        }
        40 -> return DebugFavoriteWorkerFactory(this) as T
        41 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          val converterFactory = component.converterFactoryProvider.get()
          val plugins = AppComponent.apiPlugins(component)
          val restBuilder = Retrofit.Builder()
          restBuilder.baseUrl(context.getString(R.string.api_host))
          var clientBuilder = OkHttpClient.Builder()
          val iterator = plugins.iterator()
          while (true) {
            val pluginIterator = iterator as UnmodifiableIterator<*>
            if (!pluginIterator.hasNext()) {
              break
            }
            clientBuilder = (pluginIterator.next() as ClientConfigurer).configure(clientBuilder, context)
          }
          val interceptor = HttpLoggingInterceptor()
          interceptor.level = HttpLoggingInterceptor.Level.BASIC
          clientBuilder.addInterceptor(interceptor)
          restBuilder.client(clientBuilder.build())
          restBuilder.addConverterFactory(PlainTextConverterFactory)
          restBuilder.addConverterFactory(converterFactory)
          restBuilder.validateEagerly(false)
          val api = restBuilder.build().create(SearchApi::class.java)
          Preconditions.checkNotNullFromProvides(api)
          return api as T
        }
        42 -> return FavoriteImportWorkerFactory(this) as T
        43 -> return PreloadWorkerFactory(this) as T
        44 -> {
          val store = component.topRecipesStoreProvider.get()
          return TopRecipesPreloadTask(store) as T
        }
        45 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          val store = RecipePagedStores.create(context, component.contentApiProvider.get(), TopRecipesFetcher())
          Preconditions.checkNotNullFromProvides(store)
          return store as T
        }
        46 -> {
          val store = component.todayRecipesStoreProvider.get()
          return FixedDataPreloadTask(store) as T
        }
        47 -> return TodayRecipesStoreFactory.create(component.recipeApiProvider.get(), component.recipeDaoProvider.get(), component.requestDaoProvider.get()) as T
        48 -> {
          val store = component.lastArticlesStoreProvider.get()
          return FixedDataPreloadTask(store) as T
        }
        49 -> return LastArticlesStoreFactory.create(component.contentApiProvider.get(), component.articleDaoProvider.get(), component.requestDaoProvider.get()) as T
        50 -> {
          val database = component.databaseProvider.get()
          val articleDao = database.articleDao()
          Preconditions.checkNotNullFromProvides(articleDao)
          return articleDao as T
        }
        51 -> {
          val store = component.searchCategoriesStoreProvider.get()
          return FixedDataPreloadTask(store) as T
        }
        52 -> return SearchCategoryStoreFactory.createSearchCategoryStore(component.contentApiProvider.get(), component.searchCategoryDaoProvider.get(), component.requestDaoProvider.get()) as T
        53 -> {
          val database = component.databaseProvider.get()
          val searchCategoryDao = database.searchCategoryDao()
          Preconditions.checkNotNullFromProvides(searchCategoryDao)
          return searchCategoryDao as T
        }
        54 -> {
          val userPreferences = component.userPreferencesProvider.get()
          return PreloadSettings(userPreferences) as T
        }
        55 -> return SendRecipeImageWorkerFactory(this) as T
        56 -> return TaggingWorkerFactory(this) as T
        57 -> return TimerCancelWorkerFactory(this) as T
        58 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          val clock = component.utcClockProvider.get()
          return TimerManager(context, clock) as T
        }
        59 -> return TimerPauseWorkerFactory(this) as T
        60 -> return TimerWorkerFactory(this) as T
        61 -> return UpdateFavoritesWorkerFactory(this) as T
        62 -> return ProfileApiFactory.createProfileApi(component.module.context, component.converterFactoryProvider.get()) as T
        63 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          val lifecycleScope = component.lifecycleScopeProvider.get()
          return DeviceInfo(context, lifecycleScope) as T
        }
        64 -> {
          val premiumManager = component.premiumManagerProvider.get()
          val authManager = component.authManagerProvider.get()
          return TaggingRepository(premiumManager, authManager) as T
        }
        65 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          val authManager = ScopedProviders.lazy(component.authManagerProvider)
          val premiumManager = ScopedProviders.lazy(component.premiumManagerProvider)
          return TaggingManager(context, authManager, premiumManager) as T
        }
        66 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          val adManager = component.adManagerProvider.get()
          val manager = SplashInterstitialManager(context, adManager)
          AppComponent.injectSplashAds(component, manager)
          return manager as T
        }
        67 -> {
          val context = component.module.context
          return AdViewFactory { args -> DfpInterstitialLoader(context, component.userConsentManagerProvider.get(), component.premiumManagerProvider.get(), args) } as T
        }
        68 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          val userPreferences = component.userPreferencesProvider.get()
          val clock = component.systemClockProvider.get()
          return RecipeAdsController(context, userPreferences, clock) as T
        }
        69 -> return RemoteConfigManager() as T
        70 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          return NotificationChannelHelper(context) as T
        }
        71 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          val appStartManager = component.appStartManagerProvider.get()
          return OnboardingManager(context, appStartManager) as T
        }
        72 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          return AppStartManager(context) as T
        }
        73 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          return ImageLoaderFactory.createImageLoader(context, component.imageHttpClientProvider.get(), AppComponent.configPlugins(component)) as T
        }
        74 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          return ImageHttpClientFactory.createHttpClient(context, AppComponent.imageInterceptors(component)) as T
        }
        75 -> return ImagePluginFactory.create() as T
        76 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          return DeviceProfile.Factory.create(context) as T
        }
        77 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          return FavoriteRecipesStoreFactory.create(context, component.favoriteApiProvider.get(), component.recipeApiProvider.get(), component.authManagerProvider.get()) as T
        }
        78 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          return AccountNotesStoreFactory.create(context, component.accountApiProvider.get(), component.authManagerProvider.get()) as T
        }
        79 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          return AccountCommentsStoreFactory.create(context, component.accountApiProvider.get(), component.authManagerProvider.get()) as T
        }
        80 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          return UserPhotosStoreFactory.create(context, component.accountApiProvider.get(), component.authManagerProvider.get()) as T
        }
        81 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          return PublishedRecipesStoreFactory.create(context, component.accountApiProvider.get(), component.authManagerProvider.get()) as T
        }
        82 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          return AccountInfosStoreFactory.create(context, component.accountApiProvider.get(), component.authManagerProvider.get()) as T
        }
        83 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          return EditorialArticlesStoreFactory.create(context, component.editorialApiProvider.get(), component.articleDaoProvider.get(), component.requestDaoProvider.get()) as T
        }
        84 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          return NetworkModule.provideRetrofit(context, component.converterFactoryProvider.get(), AppComponent.apiPlugins(component)) as T
        }
        85 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          return ArticleSearchStoreFactory.createArticleSearchStore(context, component.contentApiProvider.get(), component.articleDaoProvider.get(), component.requestDaoProvider.get()) as T
        }
        86 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          return DaldaLorArticlesStoreFactory.create(context, component.daldaLorApiProvider.get(), component.articleDaoProvider.get(), component.requestDaoProvider.get()) as T
        }
        87 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          return BrandChannelApiFactory.create(context, component.converterFactoryProvider.get(), AppComponent.apiPlugins(component)) as T
        }
        88 -> {
          val articleStores = AppComponent.articleStores(component)
          val debugStores = AppComponent.debugStores(component)
          return ArticleDataSource(articleStores, debugStores) as T
        }
        89 -> {
          val context = component.module.context
          Preconditions.checkNotNullFromProvides(context)
          return RelatedArticlesStoreFactory.create(context, component.articleApiProvider.get()) as T
        }
        90 -> return ArticleServiceFactory.createArticleService(component.module.context, component.converterFactoryProvider.get(), AppComponent.apiPlugins(component)) as T
        91 -> return AppProviders.provideDebugList() as T
        92 -> return ArticleContentStoreFactory.create(component.module.context, component.articleDaoProvider.get()) as T
        93 -> return ArticleStoreFactory.create(component.module.context, component.articleApiProvider.get()) as T
        94 -> return BrandChannelsStoreFactory.create(AppComponent.daldaLorApiProviderOf(component).get(), AppComponent.daldaLorDaoProviderOf(component).get(), AppComponent.requestDaoProviderOf(component).get()) as T
        95 -> return component.databaseProvider.get().productDao() as T
        96 -> return DetailedDaldaLorStoreFactory.create(AppComponent.daldaLorApiProviderOf(component).get()) as T
        97 -> return CommentsStoreFactory.create(component.module.context, component.recipeApiProvider.get()) as T
        98 -> return RecipeServicesFactory.create(component.module.context) as T
        99 -> return SearchFilters(component.module.context) as T
        else -> {
          throw AssertionError(id)
        }
      }
      return ImmutableMap.of("release", releaseValue, "default", defaultValue) as T
    }
  }

  companion object {
    @JvmStatic
    fun articleStores(component: AppComponent): ImmutableMap<*, *> {
      return ImmutableMap.of(RelatedArticlesKey::class.java, component.relatedArticlesStoreProvider.get(),
        ArticleSearchKey::class.java, component.articleSearchStoreProvider.get())
    }

    @JvmStatic
    fun debugStores(component: AppComponent): ImmutableMap<*, *> {
      return ImmutableMap.of("debugArticles", component.debugArticlesStoreProvider.get())
    }

    @JvmStatic
    fun imageInterceptors(component: AppComponent): ImmutableSet<ClientConfigurer> {
      return ImmutableSet.of(DefaultImageInterceptor)
    }

    @JvmStatic
    fun injectSplashAds(component: AppComponent, manager: SplashInterstitialManager) {
      manager.loaderFactory = component.splashAdLoaderProvider.get()
    }

    @JvmStatic
    fun apiPlugins(component: AppComponent): ImmutableSet<ClientConfigurer> {
      val plugin = component.httpClientPluginProvider.get()
      return ImmutableSet.of(plugin)
    }

    @JvmStatic
    fun configPlugins(component: AppComponent): ImmutableSet<ImageLoaderPlugin> {
      val plugin = component.imageLoaderPluginProvider.get()
      return ImmutableSet.of(plugin)
    }

    @JvmStatic
    fun recipeApiProviderOf(component: AppComponent): InstanceProvider<RecipeDataStore> {
      return component.recipeApiProvider
    }

    @JvmStatic
    fun requestDaoProviderOf(component: AppComponent): InstanceProvider<RequestDao> {
      return component.requestDaoProvider
    }

    @JvmStatic
    fun moduleOf(component: AppComponent): AppContextHolder {
      return component.module
    }

    @JvmStatic
    fun converterFactoryProviderOf(component: AppComponent): InstanceProvider<ApiConverterFactory> {
      return component.converterFactoryProvider
    }

    @JvmStatic
    fun articleApiProviderOf(component: AppComponent): InstanceProvider<ArticleApi> {
      return component.articleApiProvider
    }

    @JvmStatic
    fun articleDaoProviderOf(component: AppComponent): InstanceProvider<ArticleDao> {
      return component.articleDaoProvider
    }

    @JvmStatic
    fun daldaLorApiProviderOf(component: AppComponent): InstanceProvider<DaldaLorApi> {
      return component.daldaLorApiProvider
    }

    @JvmStatic
    fun daldaLorDaoProviderOf(component: AppComponent): InstanceProvider<DaldaLorDao> {
      return component.daldaLorDaoProvider
    }

    @JvmStatic
    fun databaseProviderOf(component: AppComponent): InstanceProvider<Database> {
      return component.databaseProvider
    }
  }
}
