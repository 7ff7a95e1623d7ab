package app.bootstrap

import android.app.Activity
import com.google.common.collect.z0_2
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
import com.gardenor.food.settings.account.AccountSettingsActivity
import com.gardenor.food.splash.SplashActivity
import com.gardenor.food.tag.TagRecipesListActivity

/**
 * Holds the activity strongly, so an instance must not outlive it.
 */
class ActivityComponentImpl(
    @JvmField val appComponent: AppComponent,
    @JvmField val activityModule: ActivityModule,
    @JvmField val activity: Activity,
) : ActivityComponent() {

    /**
     * Every inject method reads this field at injection time, so reassigning it affects only
     * activities injected afterward.
     */
    @JvmField
    var billingClientProvider: yv.a_2<BillingClient> = sv.a_2.b(
        BillingClientProvider<BillingClient>(appComponent, this)
    )

    /**
     * Same object as this, exposed as a field for the builders that take it.
     */
    @JvmField
    val componentImpl: ActivityComponentImpl = this

    override fun D(): StoreViewProperty {
        return StoreViewProperty(appComponent, activityModule)
    }

    /**
     * Pairs the names from g() with a fresh StoreViewProperty; D() builds a separate one, so the
     * two never share an instance.
     */
    override fun a(): ov.a_2.c_2 {
        val viewModelKeys = g()
        return ov.a_2.c_2(viewModelKeys, StoreViewProperty(appComponent, activityModule))
    }

    /**
     * A new builder on every call; each receives componentImpl, the same object as this.
     */
    override fun E(): FragmentComponentBuilder {
        return FragmentComponentBuilder(appComponent, activityModule, componentImpl)
    }

    /**
     * Likewise new on every call, built from the same three arguments as the fragment builder.
     */
    override fun m(): PriceViewProperty {
        return PriceViewProperty(appComponent, activityModule, componentImpl)
    }

    /**
     * The 64 equals the number of names in the array below; keep the two in step when a view model
     * is added or removed.
     */
    override fun g(): z0_2<*> {
        // Names are fully qualified strings ordered by simple class name, so renaming or moving a
        // view model class leaves them stale; the two ArticleListViewModel entries differ only by
        // package.
        return z0_2.r(
            64,
            arrayOf<Any?>("com.gardenor.food.account.auth.AccountAuthViewModel",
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

    override fun q() {
    }

    override fun s() {
    }

    override fun injectRecipePagerActivity(recipePagerActivity: RecipePagerActivity) {
        // The three provider fields receive whatever sv.a_2.a builds around the appComponent
        // entry, unlike adsManager and billingClient, which are fetched immediately.
        recipePagerActivity.timerManagerProvider = sv.a_2.a(appComponent.recipeTimerManager)
        // Fetched once per injection; whether activities share one client depends on what sv.a_2.b
        // returns.
        recipePagerActivity.billingClient = billingClientProvider.get()
        recipePagerActivity.splashInterstitialManagerProvider =
            sv.a_2.a(appComponent.splashInterstitialManager)
        // This field is fed from appComponent.consentDialogManager in every inject method here;
        // changing its source means editing each one.
        recipePagerActivity.inAppUpdateManagerProvider =
            sv.a_2.a(appComponent.consentDialogManager)
        // Resolved now, so the activity keeps the instance current at injection rather than a
        // provider.
        recipePagerActivity.adsManager = appComponent.adManager.get()
    }

    /**
     * Only userConsentManager is set; the five fields other activities receive are left untouched
     * by this component.
     */
    override fun injectSplashActivity(activity: SplashActivity) {
        activity.userConsentManager = appComponent.userConsentManager.get()
    }

    override fun injectSettingsActivity(settingsActivity: SettingsActivity) {
        settingsActivity.timerManagerProvider = sv.a_2.a(appComponent.recipeTimerManager)
        settingsActivity.billingClient = billingClientProvider.get()
        settingsActivity.splashInterstitialManagerProvider =
            sv.a_2.a(appComponent.splashInterstitialManager)
        settingsActivity.inAppUpdateManagerProvider =
            sv.a_2.a(appComponent.consentDialogManager)
        settingsActivity.adsManager = appComponent.adManager.get()
    }

    override fun injectStepByStepActivity(stepByStepActivity: StepByStepActivity) {
        stepByStepActivity.timerManagerProvider = sv.a_2.a(appComponent.recipeTimerManager)
        stepByStepActivity.billingClient = billingClientProvider.get()
        stepByStepActivity.splashInterstitialManagerProvider =
            sv.a_2.a(appComponent.splashInterstitialManager)
        stepByStepActivity.inAppUpdateManagerProvider =
            sv.a_2.a(appComponent.consentDialogManager)
        stepByStepActivity.adsManager = appComponent.adManager.get()
    }

    override fun injectRecipeActivity(recipeActivity: RecipeActivity) {
        recipeActivity.timerManagerProvider = sv.a_2.a(appComponent.recipeTimerManager)
        recipeActivity.billingClient = billingClientProvider.get()
        recipeActivity.splashInterstitialManagerProvider =
            sv.a_2.a(appComponent.splashInterstitialManager)
        recipeActivity.inAppUpdateManagerProvider =
            sv.a_2.a(appComponent.consentDialogManager)
        recipeActivity.adsManager = appComponent.adManager.get()
    }

    override fun injectFilterSelectionActivity(filterSelectionActivity: FilterSelectionActivity) {
        filterSelectionActivity.timerManagerProvider =
            sv.a_2.a(appComponent.recipeTimerManager)
        filterSelectionActivity.billingClient = billingClientProvider.get()
        filterSelectionActivity.splashInterstitialManagerProvider =
            sv.a_2.a(appComponent.splashInterstitialManager)
        filterSelectionActivity.inAppUpdateManagerProvider =
            sv.a_2.a(appComponent.consentDialogManager)
        filterSelectionActivity.adsManager = appComponent.adManager.get()
    }

    override fun injectTagRecipesListActivity(tagRecipesListActivity: TagRecipesListActivity) {
        tagRecipesListActivity.timerManagerProvider = sv.a_2.a(appComponent.recipeTimerManager)
        tagRecipesListActivity.billingClient = billingClientProvider.get()
        tagRecipesListActivity.splashInterstitialManagerProvider =
            sv.a_2.a(appComponent.splashInterstitialManager)
        tagRecipesListActivity.inAppUpdateManagerProvider =
            sv.a_2.a(appComponent.consentDialogManager)
        tagRecipesListActivity.adsManager = appComponent.adManager.get()
    }

    override fun injectSpecialPageActivity(specialPageActivity: SpecialPageActivity) {
        specialPageActivity.timerManagerProvider = sv.a_2.a(appComponent.recipeTimerManager)
        specialPageActivity.billingClient = billingClientProvider.get()
        specialPageActivity.splashInterstitialManagerProvider =
            sv.a_2.a(appComponent.splashInterstitialManager)
        specialPageActivity.inAppUpdateManagerProvider =
            sv.a_2.a(appComponent.consentDialogManager)
        specialPageActivity.adsManager = appComponent.adManager.get()
    }

    override fun injectAuthActivity(authActivity: AuthActivity) {
        authActivity.timerManagerProvider = sv.a_2.a(appComponent.recipeTimerManager)
        authActivity.billingClient = billingClientProvider.get()
        authActivity.splashInterstitialManagerProvider =
            sv.a_2.a(appComponent.splashInterstitialManager)
        authActivity.inAppUpdateManagerProvider = sv.a_2.a(appComponent.consentDialogManager)
        authActivity.adsManager = appComponent.adManager.get()
    }

    /**
     * Each inject method here repeats these five assignments instead of calling this one, so a new
     * shared field has to be added to every method.
     */
    override fun injectBaseActivity(baseActivity: BaseActivity) {
        baseActivity.timerManagerProvider = sv.a_2.a(appComponent.recipeTimerManager)
        baseActivity.billingClient = billingClientProvider.get()
        baseActivity.splashInterstitialManagerProvider =
            sv.a_2.a(appComponent.splashInterstitialManager)
        baseActivity.inAppUpdateManagerProvider = sv.a_2.a(appComponent.consentDialogManager)
        baseActivity.adsManager = appComponent.adManager.get()
    }

    override fun injectDaldaLorActivity(daldaLorActivity: DaldaLorActivity) {
        daldaLorActivity.timerManagerProvider = sv.a_2.a(appComponent.recipeTimerManager)
        daldaLorActivity.billingClient = billingClientProvider.get()
        daldaLorActivity.splashInterstitialManagerProvider =
            sv.a_2.a(appComponent.splashInterstitialManager)
        daldaLorActivity.inAppUpdateManagerProvider = sv.a_2.a(appComponent.consentDialogManager)
        daldaLorActivity.adsManager = appComponent.adManager.get()
    }

    override fun injectRecipeImagesActivity(recipeImagesActivity: RecipeImagesActivity) {
        recipeImagesActivity.timerManagerProvider = sv.a_2.a(appComponent.recipeTimerManager)
        recipeImagesActivity.billingClient = billingClientProvider.get()
        recipeImagesActivity.splashInterstitialManagerProvider =
            sv.a_2.a(appComponent.splashInterstitialManager)
        recipeImagesActivity.inAppUpdateManagerProvider =
            sv.a_2.a(appComponent.consentDialogManager)
        recipeImagesActivity.adsManager = appComponent.adManager.get()
    }

    override fun injectFilteredSubListActivity(filteredSubListActivity: FilteredSubListActivity) {
        filteredSubListActivity.timerManagerProvider = sv.a_2.a(appComponent.recipeTimerManager)
        filteredSubListActivity.billingClient = billingClientProvider.get()
        filteredSubListActivity.splashInterstitialManagerProvider =
            sv.a_2.a(appComponent.splashInterstitialManager)
        filteredSubListActivity.inAppUpdateManagerProvider =
            sv.a_2.a(appComponent.consentDialogManager)
        filteredSubListActivity.adsManager = appComponent.adManager.get()
    }

    override fun injectArticleSubListActivity(articleSubListActivity: ArticleSubListActivity) {
        articleSubListActivity.timerManagerProvider = sv.a_2.a(appComponent.recipeTimerManager)
        articleSubListActivity.billingClient = billingClientProvider.get()
        articleSubListActivity.splashInterstitialManagerProvider =
            sv.a_2.a(appComponent.splashInterstitialManager)
        articleSubListActivity.inAppUpdateManagerProvider =
            sv.a_2.a(appComponent.consentDialogManager)
        articleSubListActivity.adsManager = appComponent.adManager.get()
    }

    override fun injectServiceFavoritesListActivity(serviceFavoritesListActivity: ServiceFavoritesListActivity) {
        serviceFavoritesListActivity.timerManagerProvider =
            sv.a_2.a(appComponent.recipeTimerManager)
        serviceFavoritesListActivity.billingClient = billingClientProvider.get()
        serviceFavoritesListActivity.splashInterstitialManagerProvider =
            sv.a_2.a(appComponent.splashInterstitialManager)
        serviceFavoritesListActivity.inAppUpdateManagerProvider =
            sv.a_2.a(appComponent.consentDialogManager)
        serviceFavoritesListActivity.adsManager = appComponent.adManager.get()
    }

    override fun injectCommentAndRateActivity(commentAndRateActivity: CommentAndRateActivity) {
        commentAndRateActivity.timerManagerProvider = sv.a_2.a(appComponent.recipeTimerManager)
        commentAndRateActivity.billingClient = billingClientProvider.get()
        commentAndRateActivity.splashInterstitialManagerProvider =
            sv.a_2.a(appComponent.splashInterstitialManager)
        commentAndRateActivity.inAppUpdateManagerProvider =
            sv.a_2.a(appComponent.consentDialogManager)
        commentAndRateActivity.adsManager = appComponent.adManager.get()
    }

    override fun injectAccountSubListActivity(accountSubListActivity: AccountSubListActivity) {
        accountSubListActivity.timerManagerProvider =
            sv.a_2.a(appComponent.recipeTimerManager)
        accountSubListActivity.billingClient = billingClientProvider.get()
        accountSubListActivity.splashInterstitialManagerProvider =
            sv.a_2.a(appComponent.splashInterstitialManager)
        accountSubListActivity.inAppUpdateManagerProvider =
            sv.a_2.a(appComponent.consentDialogManager)
        accountSubListActivity.adsManager = appComponent.adManager.get()
    }

    override fun injectArticleListActivity(articleListActivity: ArticleListActivity) {
        articleListActivity.timerManagerProvider = sv.a_2.a(appComponent.recipeTimerManager)
        articleListActivity.billingClient = billingClientProvider.get()
        articleListActivity.splashInterstitialManagerProvider =
            sv.a_2.a(appComponent.splashInterstitialManager)
        articleListActivity.inAppUpdateManagerProvider =
            sv.a_2.a(appComponent.consentDialogManager)
        articleListActivity.adsManager = appComponent.adManager.get()
    }

    override fun injectAccountSettingsActivity(accountSettingsActivity: AccountSettingsActivity) {
        accountSettingsActivity.timerManagerProvider =
            sv.a_2.a(appComponent.recipeTimerManager)
        accountSettingsActivity.billingClient = billingClientProvider.get()
        accountSettingsActivity.splashInterstitialManagerProvider =
            sv.a_2.a(appComponent.splashInterstitialManager)
        accountSettingsActivity.inAppUpdateManagerProvider =
            sv.a_2.a(appComponent.consentDialogManager)
        accountSettingsActivity.adsManager = appComponent.adManager.get()
    }

    override fun injectPremiumActivity(premiumActivity: PremiumActivity) {
        premiumActivity.timerManagerProvider = sv.a_2.a(appComponent.recipeTimerManager)
        premiumActivity.billingClient = billingClientProvider.get()
        premiumActivity.splashInterstitialManagerProvider =
            sv.a_2.a(appComponent.splashInterstitialManager)
        premiumActivity.inAppUpdateManagerProvider =
            sv.a_2.a(appComponent.consentDialogManager)
        premiumActivity.adsManager = appComponent.adManager.get()
    }

    /**
     * Sets the same five fields, applied to a BaseRecipeDisplayActivity.
     */
    override fun injectRecipeFragment(baseRecipeDisplayActivity: BaseRecipeDisplayActivity) {
        baseRecipeDisplayActivity.timerManagerProvider = sv.a_2.a(appComponent.recipeTimerManager)
        baseRecipeDisplayActivity.billingClient = billingClientProvider.get()
        baseRecipeDisplayActivity.splashInterstitialManagerProvider =
            sv.a_2.a(appComponent.splashInterstitialManager)
        baseRecipeDisplayActivity.inAppUpdateManagerProvider =
            sv.a_2.a(appComponent.consentDialogManager)
        baseRecipeDisplayActivity.adsManager = appComponent.adManager.get()
    }

    override fun injectCommentsActivity(commentsActivity: CommentsActivity) {
        commentsActivity.timerManagerProvider = sv.a_2.a(appComponent.recipeTimerManager)
        commentsActivity.billingClient = billingClientProvider.get()
        commentsActivity.splashInterstitialManagerProvider =
            sv.a_2.a(appComponent.splashInterstitialManager)
        commentsActivity.inAppUpdateManagerProvider =
            sv.a_2.a(appComponent.consentDialogManager)
        commentsActivity.adsManager = appComponent.adManager.get()
    }

    override fun injectPlayerActivity(playerActivity: PlayerActivity) {
        playerActivity.timerManagerProvider = sv.a_2.a(appComponent.recipeTimerManager)
        playerActivity.billingClient = billingClientProvider.get()
        playerActivity.splashInterstitialManagerProvider =
            sv.a_2.a(appComponent.splashInterstitialManager)
        playerActivity.inAppUpdateManagerProvider = sv.a_2.a(appComponent.consentDialogManager)
        playerActivity.adsManager = appComponent.adManager.get()
    }

    /**
     * The only method that also sets inAppReviewManager, taken from deviceInfoProvider at
     * injection time.
     */
    override fun injectHomeActivity(homeActivity: HomeActivity) {
        homeActivity.timerManagerProvider = sv.a_2.a(appComponent.recipeTimerManager)
        homeActivity.billingClient = billingClientProvider.get()
        homeActivity.splashInterstitialManagerProvider =
            sv.a_2.a(appComponent.splashInterstitialManager)
        homeActivity.inAppUpdateManagerProvider = sv.a_2.a(appComponent.consentDialogManager)
        homeActivity.adsManager = appComponent.adManager.get()
        homeActivity.inAppReviewManager = appComponent.deviceInfoProvider.get()
    }

    /**
     * Keeps the activity component rather than the activity, so the activity is read on each
     * get().
     */
    class BillingClientProvider<T>(
        @JvmField val appComponent: AppComponent,
        @JvmField val activityComponent: ActivityComponentImpl,
    ) : yv.a_2<T> {

        /**
         * The cast holds only while T is BillingClient, as at the single construction site above.
         */
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            // Builds a new BillingClient on every call, bound to this component's activity and a
            // billingManager fetched at that moment.
            return BillingClient(activityComponent.activity, appComponent.billingManager.get()) as T
        }
    }
}
