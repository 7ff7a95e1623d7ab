/*
 * Supplies one activity-level dependency component that copies objects from the application-wide
 * AppComponent onto activities and one fragment, and hands out builders for child components. Most
 * inject methods set the same five fields: three DoubleCheck lazies, a shared BillingClient and an
 * ads manager fetched on the spot. The splash screen and the settings fragment get only a consent
 * manager. The BillingClient comes from billingClientProvider, which builds it from the
 * component's own activity and the app-level billing manager the first time it is asked for. g()
 * lists view model class names, and a() turns them into the key map given to the default view
 * model factory along with a new ViewModelComponentBuilder.
 */
package app.bootstrap

import android.app.Activity
import app.article.ArticleEntryPoint
import com.google.common.collect.ImmutableSet
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.internal.DoubleCheck
import javax.inject.Provider
import com.gardenor.core.billing.BillingClient
import com.gardenor.food.account.sub_lists.AccountSubListActivity
import com.gardenor.food.article.list.all.ArticleListActivity
import com.gardenor.food.article.list.home.ArticleSubListActivity
import com.gardenor.food.auth.AuthActivity
import com.gardenor.food.base.BaseActivity
import com.gardenor.food.daldaLor.DaldaLorActivity
import com.gardenor.food.favorite.list.service.ServiceFavoritesListActivity
import com.gardenor.food.home.HomeActivity
import com.gardenor.food.page.SpecialPageActivity
import com.gardenor.food.player.PlayerActivity
import com.gardenor.food.premium.PremiumActivity
import com.gardenor.food.recipe.comment.CommentAndRateActivity
import com.gardenor.food.recipe.filter.FilteredSubListActivity
import com.gardenor.food.recipe.full.RecipeActivity
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity
import com.gardenor.food.recipe.full.comments.CommentsActivity
import com.gardenor.food.recipe.gallery.RecipeImagesActivity
import com.gardenor.food.recipe.pager.RecipePagerActivity
import com.gardenor.food.recipe.step.StepByStepActivity
import com.gardenor.food.search.advanced.filter.FilterSelectionActivity
import com.gardenor.food.settings.SettingsActivity
import com.gardenor.food.settings.SettingsFragment
import com.gardenor.food.settings.account.AccountSettingsActivity
import com.gardenor.food.splash.SplashActivity
import com.gardenor.food.tag.TagRecipesListActivity

/**
 * Keeps its three constructor values for its whole life. appComponent supplies every shared
 * dependency, activityModule is passed on to each child builder, and activity is read by
 * BillingClientProvider to build the client.
 */
class ActivityComponentImpl(
    @JvmField val appComponent: AppComponent,
    @JvmField val activityModule: ActivityModule,
    @JvmField val activity: Activity,
) : ActivityComponent(), ArticleEntryPoint {

    /**
     * Because BillingClientProvider is wrapped in DoubleCheck.provider, the first get() builds the
     * client and every later get() on this component returns that same instance, so all activities
     * injected here share it. Creating the wrapper during construction is harmless, because the
     * inner provider only stores its two references until get() is called. The field is a var, so
     * it can be replaced, and injections made after a replacement read the new provider.
     */
    @JvmField
    var billingClientProvider: Provider<BillingClient> = DoubleCheck.provider(
        BillingClientProvider<BillingClient>(appComponent, this)
    )

    /**
     * This alias of this is handed to FragmentComponentBuilder and ViewComponentBuilder, so
     * fragment and view child components are built against this component and not only against the
     * app-level one.
     */
    @JvmField
    val componentImpl: ActivityComponentImpl = this

    /**
     * Returns a new builder on every call, built from appComponent and activityModule only; unlike
     * E() and m(), it is not given this component.
     */
    override fun D(): ViewModelComponentBuilder {
        return ViewModelComponentBuilder(appComponent, activityModule)
    }

    /**
     * Pairs the names from g() with a fresh ViewModelComponentBuilder; D() builds a separate one, so the
     * two never share an instance.
     */
    override fun a(): InternalFactoryFactory {
        // Recomputed on each call, since g() builds a new set every time.
        val viewModelKeys = g()
        // Each name is loaded with Class.forName and mapped to true. A name whose class cannot be
        // loaded makes this throw ClassNotFoundException, so every entry in g() must match a class
        // present at runtime.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            viewModelKeys.associate { Class.forName(it) to true }, ViewModelComponentBuilder(appComponent, activityModule))
    }

    /**
     * Each call makes a new builder that carries componentImpl, so fragment components are created
     * under this activity component.
     */
    override fun E(): FragmentComponentBuilder {
        return FragmentComponentBuilder(appComponent, activityModule, componentImpl)
    }

    /**
     * Works like E() but for view components; each call yields a separate builder that carries
     * componentImpl.
     */
    override fun m(): ViewComponentBuilder {
        return ViewComponentBuilder(appComponent, activityModule, componentImpl)
    }

    /**
     * Copies the literal array into a new ImmutableSet on every call, and duplicate strings would
     * collapse into one entry. The two ArticleListViewModel entries both survive because their
     * package prefixes differ. Any name added here must resolve to a real class, or a() fails when
     * it loads the names.
     */
    override fun g(): ImmutableSet<String> {
        return ImmutableSet.copyOf(
            arrayOf("com.gardenor.food.account.auth.AccountAuthViewModel",
                "com.gardenor.food.settings.account.AccountSettingsViewModel",
                "com.gardenor.food.account.account.AccountViewModel",
                "com.gardenor.food.article.list.all.ArticleListViewModel",
                "com.gardenor.food.daldaLor.articles.ArticleListViewModel",
                "com.gardenor.food.article.full.pager.ArticlePagerViewModel",
                "com.gardenor.food.article.list.home.ArticleSubListViewModel",
                "com.gardenor.food.home.articles.tab.ArticleTabViewModel",
                "com.gardenor.food.article.full.video.ArticleVideoViewModel",
                "com.gardenor.food.article.full.ArticleViewModel",
                "com.gardenor.food.home.articles.tab.onboarding.ArticlesOnboardingViewModel",
                "com.gardenor.food.article.list.home.video.ArticlesVideosSubListViewModel",
                "com.gardenor.food.auth.AuthViewModel",
                "com.gardenor.food.auth.actions.AuthentifiedActionViewModel",
                "com.gardenor.food.recipe.full.BaseRecipeDisplayViewModel",
                "com.gardenor.food.base.BaseViewModel",
                "com.gardenor.food.home.daldalor.DaldaLorListViewModel",
                "com.gardenor.food.daldaLor.DaldaLorViewModel",
                "com.gardenor.food.search.suggestions.categories.CategoryListViewModel",
                "com.gardenor.food.recipe.comment.CommentAndRateViewModel",
                "com.gardenor.food.account.sub_lists.CommentsListViewModel",
                "com.gardenor.food.recipe.full.comments.CommentsViewModel",
                "com.gardenor.food.favorite.list.FavoriteListViewModel",
                "com.gardenor.food.favorite.list.results.FavoriteResultsListViewModel",
                "com.gardenor.food.favorite.FavoriteViewModel",
                "com.gardenor.food.search.advanced.filter.FilterSelectionViewModel",
                "com.gardenor.food.home.filter.FilteredListViewModel",
                "com.gardenor.food.recipe.filter.FilteredSubListViewModel",
                "com.gardenor.food.auth.forgottenPassword.ForgottenPasswordViewModel",
                "com.gardenor.food.daldaLor.highlights.HighlightsListViewModel",
                "com.gardenor.food.search.suggestions.history.HistoryListViewModel",
                "com.gardenor.food.home.HomeRecipesListViewModel",
                "com.gardenor.food.home.video.HomeRecipesVideosListViewModel",
                "com.gardenor.food.home.HomeViewModel",
                "com.gardenor.food.home.articles.LastArticlesListViewModel",
                "com.gardenor.food.recipe.step.LastStepViewModel",
                "com.gardenor.food.auth.login.LoginViewModel",
                "com.gardenor.food.account.sub_lists.NotesListViewModel",
                "com.gardenor.food.account.sub_lists.PhotosListViewModel",
                "com.gardenor.food.player.PlayerViewModel",
                "com.gardenor.food.premium.PremiumViewModel",
                "com.gardenor.food.daldaLor.products.ProductListViewModel",
                "com.gardenor.food.auth.register.provider.ProviderPrivacyViewModel",
                "com.gardenor.food.account.sub_lists.PublishedRecipesListViewModel",
                "com.gardenor.food.recipe.gallery.RecipeImagesListViewModel",
                "com.gardenor.food.daldaLor.recipes.RecipeListViewModel",
                "com.gardenor.food.recipe.pager.RecipePagerViewModel",
                "com.gardenor.food.recipe.full.RecipeViewModel",
                "com.gardenor.food.auth.register.RegisterViewModel",
                "com.gardenor.food.article.full.related.RelatedArticlesListViewModel",
                "com.gardenor.food.recipe.comment.ReportCommentViewModel",
                "com.gardenor.food.search.results.SearchResultsListViewModel",
                "com.gardenor.food.search.suggestions.SearchSuggestionsViewModel",
                "com.gardenor.food.favorite.list.service.ServiceFavoritesListViewModel",
                "com.gardenor.food.settings.SettingsViewModel",
                "com.gardenor.food.page.SpecialPageViewModel",
                "com.gardenor.food.splash.SplashViewModel",
                "com.gardenor.food.recipe.step.StepByStepViewModel",
                "com.gardenor.food.recipe.step.StepViewModel",
                "com.gardenor.food.tag.TagRecipesListViewModel",
                "com.gardenor.food.recipe.timer.config.TimerConfigurationViewModel",
                "com.gardenor.food.recipe.timer.TimerViewModel",
                "com.gardenor.food.home.today.TodayListViewModel",
                "com.gardenor.food.web.WebContentViewModel")
        )
    }

    /**
     * The body is empty, so a call changes nothing on the component or on any activity.
     */
    override fun q() {
    }

    /** ArticleActivity's injection (through its ActivityInjectListener): it has no injected fields. */
    override fun inject() {
    }

    override fun s() {
    }

    /**
     * Sets the five fields that the later activity injectors also set, in the same order. The
     * target instance is only written to, never read.
     */
    override fun injectRecipePagerActivity(recipePagerActivity: RecipePagerActivity) {
        // The three provider fields receive a lazy that DoubleCheck builds around the appComponent
        // entry, unlike adsManager and billingClient, which are fetched immediately.
        recipePagerActivity.timerManagerProvider = DoubleCheck.lazy(appComponent.timerManagerProvider)
        // Fetched once per injection; DoubleCheck.provider keeps one client for this component.
        recipePagerActivity.billingClient = billingClientProvider.get()
        // A new lazy is made for each injection, so each activity instance resolves the splash
        // interstitial manager at most once, on its first get(), and not at all if it never asks.
        recipePagerActivity.splashInterstitialManagerProvider =
            DoubleCheck.lazy(appComponent.splashInterstitialManagerProvider)
        // This field is fed from appComponent.inAppUpdateManagerProvider in every inject method here;
        // changing its source means editing each one.
        recipePagerActivity.inAppUpdateManagerProvider =
            DoubleCheck.lazy(appComponent.inAppUpdateManagerProvider)
        // Resolved on the spot, so an exception from creating the ads manager reaches the caller
        // during injection rather than on first use.
        recipePagerActivity.adsManager = appComponent.adManagerProvider.get()
    }

    /**
     * Unlike the other activity injectors, this one sets only userConsentManager, fetched eagerly.
     * billingClientProvider is not touched, so injecting the splash screen never builds a
     * BillingClient.
     */
    override fun injectSplashActivity(activity: SplashActivity) {
        activity.userConsentManager = appComponent.userConsentManagerProvider.get()
    }

    /**
     * Sets the same five fields as injectRecipePagerActivity. If the client is first built by this
     * call, it is tied to the component's activity, not to settingsActivity.
     */
    override fun injectSettingsActivity(settingsActivity: SettingsActivity) {
        settingsActivity.timerManagerProvider = DoubleCheck.lazy(appComponent.timerManagerProvider)
        settingsActivity.billingClient = billingClientProvider.get()
        settingsActivity.splashInterstitialManagerProvider =
            DoubleCheck.lazy(appComponent.splashInterstitialManagerProvider)
        settingsActivity.inAppUpdateManagerProvider =
            DoubleCheck.lazy(appComponent.inAppUpdateManagerProvider)
        settingsActivity.adsManager = appComponent.adManagerProvider.get()
    }

    /**
     * Follows injectSplashActivity: one consent manager taken at injection time, with no billing,
     * ads or lazy fields.
     */
    override fun injectSettingsFragment(settingsFragment: SettingsFragment) {
        settingsFragment.userConsentManager = appComponent.userConsentManagerProvider.get()
    }

    /**
     * No line reads anything another line writes; each reads only appComponent or
     * billingClientProvider. The five assignments could therefore be reordered without changing
     * the values the screen receives.
     */
    override fun injectStepByStepActivity(stepByStepActivity: StepByStepActivity) {
        stepByStepActivity.timerManagerProvider = DoubleCheck.lazy(appComponent.timerManagerProvider)
        stepByStepActivity.billingClient = billingClientProvider.get()
        stepByStepActivity.splashInterstitialManagerProvider =
            DoubleCheck.lazy(appComponent.splashInterstitialManagerProvider)
        stepByStepActivity.inAppUpdateManagerProvider =
            DoubleCheck.lazy(appComponent.inAppUpdateManagerProvider)
        stepByStepActivity.adsManager = appComponent.adManagerProvider.get()
    }

    /**
     * Two injections through one component hand out the same client. For example, if
     * StepByStepActivity is injected first, this call's billingClientProvider.get() returns the
     * client built then instead of making another.
     */
    override fun injectRecipeActivity(recipeActivity: RecipeActivity) {
        recipeActivity.timerManagerProvider = DoubleCheck.lazy(appComponent.timerManagerProvider)
        recipeActivity.billingClient = billingClientProvider.get()
        recipeActivity.splashInterstitialManagerProvider =
            DoubleCheck.lazy(appComponent.splashInterstitialManagerProvider)
        recipeActivity.inAppUpdateManagerProvider =
            DoubleCheck.lazy(appComponent.inAppUpdateManagerProvider)
        recipeActivity.adsManager = appComponent.adManagerProvider.get()
    }

    /**
     * The lazies are new objects on every call, so two FilterSelectionActivity instances injected
     * here each resolve the timer manager separately. Whether they end up with the same manager
     * depends on appComponent's provider.
     */
    override fun injectFilterSelectionActivity(filterSelectionActivity: FilterSelectionActivity) {
        filterSelectionActivity.timerManagerProvider =
            DoubleCheck.lazy(appComponent.timerManagerProvider)
        filterSelectionActivity.billingClient = billingClientProvider.get()
        filterSelectionActivity.splashInterstitialManagerProvider =
            DoubleCheck.lazy(appComponent.splashInterstitialManagerProvider)
        filterSelectionActivity.inAppUpdateManagerProvider =
            DoubleCheck.lazy(appComponent.inAppUpdateManagerProvider)
        filterSelectionActivity.adsManager = appComponent.adManagerProvider.get()
    }

    override fun injectTagRecipesListActivity(tagRecipesListActivity: TagRecipesListActivity) {
        tagRecipesListActivity.timerManagerProvider = DoubleCheck.lazy(appComponent.timerManagerProvider)
        tagRecipesListActivity.billingClient = billingClientProvider.get()
        tagRecipesListActivity.splashInterstitialManagerProvider =
            DoubleCheck.lazy(appComponent.splashInterstitialManagerProvider)
        tagRecipesListActivity.inAppUpdateManagerProvider =
            DoubleCheck.lazy(appComponent.inAppUpdateManagerProvider)
        tagRecipesListActivity.adsManager = appComponent.adManagerProvider.get()
    }

    override fun injectSpecialPageActivity(specialPageActivity: SpecialPageActivity) {
        specialPageActivity.timerManagerProvider = DoubleCheck.lazy(appComponent.timerManagerProvider)
        specialPageActivity.billingClient = billingClientProvider.get()
        specialPageActivity.splashInterstitialManagerProvider =
            DoubleCheck.lazy(appComponent.splashInterstitialManagerProvider)
        specialPageActivity.inAppUpdateManagerProvider =
            DoubleCheck.lazy(appComponent.inAppUpdateManagerProvider)
        specialPageActivity.adsManager = appComponent.adManagerProvider.get()
    }

    /**
     * The billing client is fetched here as well, so the first injection of any five-field
     * activity is the one that builds it, whichever screen that is.
     */
    override fun injectAuthActivity(authActivity: AuthActivity) {
        authActivity.timerManagerProvider = DoubleCheck.lazy(appComponent.timerManagerProvider)
        authActivity.billingClient = billingClientProvider.get()
        authActivity.splashInterstitialManagerProvider =
            DoubleCheck.lazy(appComponent.splashInterstitialManagerProvider)
        authActivity.inAppUpdateManagerProvider = DoubleCheck.lazy(appComponent.inAppUpdateManagerProvider)
        authActivity.adsManager = appComponent.adManagerProvider.get()
    }

    /**
     * The parameter type is BaseActivity, so the five fields are written on whatever subclass
     * instance is passed in.
     */
    override fun injectBaseActivity(baseActivity: BaseActivity) {
        baseActivity.timerManagerProvider = DoubleCheck.lazy(appComponent.timerManagerProvider)
        baseActivity.billingClient = billingClientProvider.get()
        baseActivity.splashInterstitialManagerProvider =
            DoubleCheck.lazy(appComponent.splashInterstitialManagerProvider)
        baseActivity.inAppUpdateManagerProvider = DoubleCheck.lazy(appComponent.inAppUpdateManagerProvider)
        baseActivity.adsManager = appComponent.adManagerProvider.get()
    }

    /**
     * Four of the five values come straight from appComponent; only billingClient goes through
     * this component's own cached provider.
     */
    override fun injectDaldaLorActivity(daldaLorActivity: DaldaLorActivity) {
        daldaLorActivity.timerManagerProvider = DoubleCheck.lazy(appComponent.timerManagerProvider)
        daldaLorActivity.billingClient = billingClientProvider.get()
        daldaLorActivity.splashInterstitialManagerProvider =
            DoubleCheck.lazy(appComponent.splashInterstitialManagerProvider)
        daldaLorActivity.inAppUpdateManagerProvider = DoubleCheck.lazy(appComponent.inAppUpdateManagerProvider)
        daldaLorActivity.adsManager = appComponent.adManagerProvider.get()
    }

    override fun injectRecipeImagesActivity(recipeImagesActivity: RecipeImagesActivity) {
        recipeImagesActivity.timerManagerProvider = DoubleCheck.lazy(appComponent.timerManagerProvider)
        recipeImagesActivity.billingClient = billingClientProvider.get()
        recipeImagesActivity.splashInterstitialManagerProvider =
            DoubleCheck.lazy(appComponent.splashInterstitialManagerProvider)
        recipeImagesActivity.inAppUpdateManagerProvider =
            DoubleCheck.lazy(appComponent.inAppUpdateManagerProvider)
        recipeImagesActivity.adsManager = appComponent.adManagerProvider.get()
    }

    override fun injectFilteredSubListActivity(filteredSubListActivity: FilteredSubListActivity) {
        filteredSubListActivity.timerManagerProvider = DoubleCheck.lazy(appComponent.timerManagerProvider)
        filteredSubListActivity.billingClient = billingClientProvider.get()
        filteredSubListActivity.splashInterstitialManagerProvider =
            DoubleCheck.lazy(appComponent.splashInterstitialManagerProvider)
        filteredSubListActivity.inAppUpdateManagerProvider =
            DoubleCheck.lazy(appComponent.inAppUpdateManagerProvider)
        filteredSubListActivity.adsManager = appComponent.adManagerProvider.get()
    }

    /**
     * Each call creates three new Lazy objects and reuses one BillingClient. Injecting the same
     * activity twice therefore replaces its lazies but leaves it with the same client.
     */
    override fun injectArticleSubListActivity(articleSubListActivity: ArticleSubListActivity) {
        articleSubListActivity.timerManagerProvider = DoubleCheck.lazy(appComponent.timerManagerProvider)
        articleSubListActivity.billingClient = billingClientProvider.get()
        articleSubListActivity.splashInterstitialManagerProvider =
            DoubleCheck.lazy(appComponent.splashInterstitialManagerProvider)
        articleSubListActivity.inAppUpdateManagerProvider =
            DoubleCheck.lazy(appComponent.inAppUpdateManagerProvider)
        articleSubListActivity.adsManager = appComponent.adManagerProvider.get()
    }

    override fun injectServiceFavoritesListActivity(serviceFavoritesListActivity: ServiceFavoritesListActivity) {
        serviceFavoritesListActivity.timerManagerProvider =
            DoubleCheck.lazy(appComponent.timerManagerProvider)
        serviceFavoritesListActivity.billingClient = billingClientProvider.get()
        serviceFavoritesListActivity.splashInterstitialManagerProvider =
            DoubleCheck.lazy(appComponent.splashInterstitialManagerProvider)
        serviceFavoritesListActivity.inAppUpdateManagerProvider =
            DoubleCheck.lazy(appComponent.inAppUpdateManagerProvider)
        // If adManagerProvider.get() throws, the four fields above remain assigned, because
        // nothing rolls back the earlier writes.
        serviceFavoritesListActivity.adsManager = appComponent.adManagerProvider.get()
    }

    override fun injectCommentAndRateActivity(commentAndRateActivity: CommentAndRateActivity) {
        commentAndRateActivity.timerManagerProvider = DoubleCheck.lazy(appComponent.timerManagerProvider)
        commentAndRateActivity.billingClient = billingClientProvider.get()
        commentAndRateActivity.splashInterstitialManagerProvider =
            DoubleCheck.lazy(appComponent.splashInterstitialManagerProvider)
        commentAndRateActivity.inAppUpdateManagerProvider =
            DoubleCheck.lazy(appComponent.inAppUpdateManagerProvider)
        commentAndRateActivity.adsManager = appComponent.adManagerProvider.get()
    }

    override fun injectAccountSubListActivity(accountSubListActivity: AccountSubListActivity) {
        accountSubListActivity.timerManagerProvider =
            DoubleCheck.lazy(appComponent.timerManagerProvider)
        accountSubListActivity.billingClient = billingClientProvider.get()
        accountSubListActivity.splashInterstitialManagerProvider =
            DoubleCheck.lazy(appComponent.splashInterstitialManagerProvider)
        accountSubListActivity.inAppUpdateManagerProvider =
            DoubleCheck.lazy(appComponent.inAppUpdateManagerProvider)
        accountSubListActivity.adsManager = appComponent.adManagerProvider.get()
    }

    override fun injectArticleListActivity(articleListActivity: ArticleListActivity) {
        articleListActivity.timerManagerProvider = DoubleCheck.lazy(appComponent.timerManagerProvider)
        articleListActivity.billingClient = billingClientProvider.get()
        articleListActivity.splashInterstitialManagerProvider =
            DoubleCheck.lazy(appComponent.splashInterstitialManagerProvider)
        articleListActivity.inAppUpdateManagerProvider =
            DoubleCheck.lazy(appComponent.inAppUpdateManagerProvider)
        articleListActivity.adsManager = appComponent.adManagerProvider.get()
    }

    override fun injectAccountSettingsActivity(accountSettingsActivity: AccountSettingsActivity) {
        accountSettingsActivity.timerManagerProvider =
            DoubleCheck.lazy(appComponent.timerManagerProvider)
        accountSettingsActivity.billingClient = billingClientProvider.get()
        accountSettingsActivity.splashInterstitialManagerProvider =
            DoubleCheck.lazy(appComponent.splashInterstitialManagerProvider)
        accountSettingsActivity.inAppUpdateManagerProvider =
            DoubleCheck.lazy(appComponent.inAppUpdateManagerProvider)
        accountSettingsActivity.adsManager = appComponent.adManagerProvider.get()
    }

    /**
     * The premium screen receives the same shared client as every other five-field activity on
     * this component; no separate client is built for it.
     */
    override fun injectPremiumActivity(premiumActivity: PremiumActivity) {
        premiumActivity.timerManagerProvider = DoubleCheck.lazy(appComponent.timerManagerProvider)
        premiumActivity.billingClient = billingClientProvider.get()
        premiumActivity.splashInterstitialManagerProvider =
            DoubleCheck.lazy(appComponent.splashInterstitialManagerProvider)
        premiumActivity.inAppUpdateManagerProvider =
            DoubleCheck.lazy(appComponent.inAppUpdateManagerProvider)
        premiumActivity.adsManager = appComponent.adManagerProvider.get()
    }

    /**
     * Receives a BaseRecipeDisplayActivity and writes the same five fields as the activity
     * injectors.
     */
    override fun injectRecipeFragment(baseRecipeDisplayActivity: BaseRecipeDisplayActivity) {
        baseRecipeDisplayActivity.timerManagerProvider = DoubleCheck.lazy(appComponent.timerManagerProvider)
        baseRecipeDisplayActivity.billingClient = billingClientProvider.get()
        baseRecipeDisplayActivity.splashInterstitialManagerProvider =
            DoubleCheck.lazy(appComponent.splashInterstitialManagerProvider)
        baseRecipeDisplayActivity.inAppUpdateManagerProvider =
            DoubleCheck.lazy(appComponent.inAppUpdateManagerProvider)
        baseRecipeDisplayActivity.adsManager = appComponent.adManagerProvider.get()
    }

    /**
     * The comments screen gets ads and billing up front, while its timer manager stays unresolved
     * until it is first read.
     */
    override fun injectCommentsActivity(commentsActivity: CommentsActivity) {
        commentsActivity.timerManagerProvider = DoubleCheck.lazy(appComponent.timerManagerProvider)
        commentsActivity.billingClient = billingClientProvider.get()
        commentsActivity.splashInterstitialManagerProvider =
            DoubleCheck.lazy(appComponent.splashInterstitialManagerProvider)
        commentsActivity.inAppUpdateManagerProvider =
            DoubleCheck.lazy(appComponent.inAppUpdateManagerProvider)
        commentsActivity.adsManager = appComponent.adManagerProvider.get()
    }

    override fun injectPlayerActivity(playerActivity: PlayerActivity) {
        playerActivity.timerManagerProvider = DoubleCheck.lazy(appComponent.timerManagerProvider)
        playerActivity.billingClient = billingClientProvider.get()
        playerActivity.splashInterstitialManagerProvider =
            DoubleCheck.lazy(appComponent.splashInterstitialManagerProvider)
        playerActivity.inAppUpdateManagerProvider = DoubleCheck.lazy(appComponent.inAppUpdateManagerProvider)
        playerActivity.adsManager = appComponent.adManagerProvider.get()
    }

    /**
     * The only method that also sets inAppReviewManager, taken from inAppReviewManagerProvider at
     * injection time.
     */
    override fun injectHomeActivity(homeActivity: HomeActivity) {
        // Opens with the same five assignments as the other activity injectors, so any change to
        // that shared set has to be repeated here.
        homeActivity.timerManagerProvider = DoubleCheck.lazy(appComponent.timerManagerProvider)
        homeActivity.billingClient = billingClientProvider.get()
        homeActivity.splashInterstitialManagerProvider =
            DoubleCheck.lazy(appComponent.splashInterstitialManagerProvider)
        homeActivity.inAppUpdateManagerProvider = DoubleCheck.lazy(appComponent.inAppUpdateManagerProvider)
        homeActivity.adsManager = appComponent.adManagerProvider.get()
        homeActivity.inAppReviewManager = appComponent.inAppReviewManagerProvider.get()
    }

    /**
     * Builds a new BillingClient on every get() from the outer component's activity and a billing
     * manager fetched from appComponent at that moment. Any caching comes only from the
     * DoubleCheck wrapper held in billingClientProvider.
     */
    class BillingClientProvider<T>(
        @JvmField val appComponent: AppComponent,
        @JvmField val activityComponent: ActivityComponentImpl,
    ) : Provider<T> {

        /**
         * The cast is unchecked because of type erasure. It holds for billingClientProvider, where
         * T is BillingClient; with any other T, a mismatch would surface only where the caller
         * uses the value.
         */
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            return BillingClient(activityComponent.activity, appComponent.billingManagerProvider.get()) as T
        }
    }
}
