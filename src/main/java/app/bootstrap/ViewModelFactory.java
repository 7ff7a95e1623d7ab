package app.bootstrap;

import android.content.Context;

import androidx.lifecycle.w0_2;

import com.google.android.gms.internal.ads.dg0;
import com.google.common.collect.c2_2;
import com.google.common.collect.q0_2;
import com.gardenor.food.account.account.AccountViewModel;
import com.gardenor.food.account.auth.AccountAuthViewModel;
import com.gardenor.food.account.sub_lists.CommentsListViewModel;
import com.gardenor.food.account.sub_lists.NotesListViewModel;
import com.gardenor.food.account.sub_lists.PhotosListViewModel;
import com.gardenor.food.account.sub_lists.PublishedRecipesListViewModel;
import com.gardenor.food.ads.AdLoader;
import com.gardenor.food.ads.AdManager;
import com.gardenor.food.article.full.ArticleViewModel;
import com.gardenor.food.article.full.pager.ArticlePagerViewModel;
import com.gardenor.food.article.full.related.RelatedArticlesListViewModel;
import com.gardenor.food.article.full.video.ArticleVideoViewModel;
import com.gardenor.food.article.list.all.ArticleListViewModel;
import com.gardenor.food.article.list.home.ArticleSubListViewModel;
import com.gardenor.food.article.list.home.video.ArticlesVideosSubListViewModel;
import com.gardenor.food.auth.AuthViewModel;
import com.gardenor.food.auth.actions.AuthentifiedActionViewModel;
import com.gardenor.food.auth.forgottenPassword.ForgottenPasswordViewModel;
import com.gardenor.food.auth.login.LoginViewModel;
import com.gardenor.food.auth.register.RegisterViewModel;
import com.gardenor.food.auth.register.provider.ProviderPrivacyViewModel;
import com.gardenor.food.base.BaseViewModel;
import com.gardenor.food.daldaLor.DaldaLorViewModel;
import com.gardenor.food.daldaLor.highlights.HighlightsListViewModel;
import com.gardenor.food.daldaLor.products.ProductListViewModel;
import com.gardenor.food.daldaLor.recipes.RecipeListViewModel;
import com.gardenor.food.favorite.FavoriteViewModel;
import com.gardenor.food.favorite.list.FavoriteListViewModel;
import com.gardenor.food.favorite.list.results.FavoriteResultsListViewModel;
import com.gardenor.food.favorite.list.service.ServiceFavoritesListViewModel;
import com.gardenor.food.home.HomeRecipesListViewModel;
import com.gardenor.food.home.HomeViewModel;
import com.gardenor.food.home.articles.LastArticlesListViewModel;
import com.gardenor.food.home.articles.tab.ArticleTabViewModel;
import com.gardenor.food.home.articles.tab.onboarding.ArticlesOnboardingViewModel;
import com.gardenor.food.home.daldalor.DaldaLorListViewModel;
import com.gardenor.food.home.filter.FilteredListViewModel;
import com.gardenor.food.home.today.TodayListViewModel;
import com.gardenor.food.home.video.HomeRecipesVideosListViewModel;
import com.gardenor.food.model.Photo;
import com.gardenor.food.page.SpecialPageViewModel;
import com.gardenor.food.player.PlayerViewModel;
import com.gardenor.food.premium.PremiumViewModel;
import com.gardenor.food.recipe.comment.CommentAndRateViewModel;
import com.gardenor.food.recipe.comment.ReportCommentViewModel;
import com.gardenor.food.recipe.filter.FilteredSubListViewModel;
import com.gardenor.food.recipe.full.BaseRecipeDisplayViewModel;
import com.gardenor.food.recipe.full.RecipeViewModel;
import com.gardenor.food.recipe.full.comments.CommentsViewModel;
import com.gardenor.food.recipe.gallery.RecipeImagesListViewModel;
import com.gardenor.food.recipe.pager.RecipePagerViewModel;
import com.gardenor.food.recipe.step.LastStepViewModel;
import com.gardenor.food.recipe.step.StepByStepViewModel;
import com.gardenor.food.recipe.step.StepViewModel;
import com.gardenor.food.recipe.timer.TimerViewModel;
import com.gardenor.food.recipe.timer.config.TimerConfigurationViewModel;
import com.gardenor.food.search.advanced.filter.FilterSelectionViewModel;
import com.gardenor.food.search.results.SearchResultsListViewModel;
import com.gardenor.food.search.suggestions.SearchSuggestionsViewModel;
import com.gardenor.food.search.suggestions.categories.CategoryListViewModel;
import com.gardenor.food.search.suggestions.history.HistoryListViewModel;
import com.gardenor.food.settings.SettingsViewModel;
import com.gardenor.food.settings.account.AccountSettingsViewModel;
import com.gardenor.food.splash.SplashViewModel;
import com.gardenor.food.store.RecipePhotosKey;
import com.gardenor.food.tag.TagRecipesListViewModel;
import com.gardenor.food.web.WebContentViewModel;

import paging.PagedStore;
import premium.PremiumAdHelper;

/**
 * Holds one provider per view model for a single w0_2 instance and exposes them through
 * createViewModelMap, keyed by fully qualified class name. Each provider carries an integer id
 * that Provider.get switches on. The id passed in the constructor, the matching case in the switch
 * and the map key must all name the same class. Ids run from 0 to 64, and id 4 is the only one not
 * in the map.
 */
public final class ViewModelFactory extends PlayerViewModel2 {
  /**
   * This one instance is passed to every view model whose constructor takes it. All view models
   * built from this factory share it rather than each receiving their own.
   */
  public final w0_2 savedStateHandle;

  public Provider<AccountAuthViewModel> accountAuthViewModelProvider;

  public Provider<AccountSettingsViewModel> accountSettingsViewModelProvider;

  public Provider<AccountViewModel> accountViewModelProvider;

  /**
   * This field is reached only from inside Provider.get, never through the map. Cases 3, 7, 8, 10,
   * 12, 22, 23, 24, 28, 32, 33, 45, 48, 52, 53, 54 and 60 call get() on it while building their
   * view model.
   */
  public yv.a_2<PremiumAdHelper> sharedProvider;

  public Provider<ArticleListViewModel> articleListViewModelProvider;

  /**
   * It has the same simple name as the ArticleListViewModel imported above, so it is written with
   * its package here. In the map it is keyed by its full name, which keeps the two entries
   * distinct.
   */
  public Provider<com.gardenor.food.daldaLor.articles.ArticleListViewModel>
      daldaLorArticleListViewModelProvider;

  public Provider<ArticlePagerViewModel> articlePagerViewModelProvider;

  public Provider<ArticleSubListViewModel> articleSubListViewModelProvider;

  public Provider<ArticleTabViewModel> articleTabViewModelProvider;

  public Provider<ArticleVideoViewModel> articleVideoViewModelProvider;

  public Provider<ArticleViewModel> articleViewModelProvider;

  public Provider<ArticlesOnboardingViewModel> articlesOnboardingViewModelProvider;

  public Provider<ArticlesVideosSubListViewModel> articlesVideosSubListViewModelProvider;

  public Provider<AuthViewModel> authViewModelProvider;

  public Provider<AuthentifiedActionViewModel> authentifiedActionViewModelProvider;

  public Provider<BaseRecipeDisplayViewModel> baseRecipeDisplayViewModelProvider;

  public Provider<BaseViewModel> baseViewModelProvider;

  public Provider<DaldaLorListViewModel> daldaLorListViewModelProvider;

  public Provider<DaldaLorViewModel> daldaLorViewModelProvider;

  public Provider<CategoryListViewModel> categoryListViewModelProvider;

  public Provider<CommentAndRateViewModel> commentAndRateViewModelProvider;

  public Provider<CommentsListViewModel> commentsListViewModelProvider;

  public Provider<CommentsViewModel> commentsViewModelProvider;

  public Provider<FavoriteListViewModel> favoriteListViewModelProvider;

  public Provider<FavoriteResultsListViewModel> favoriteResultsListViewModelProvider;

  public Provider<FavoriteViewModel> favoriteViewModelProvider;

  public Provider<FilterSelectionViewModel> filterSelectionViewModelProvider;

  public Provider<FilteredListViewModel> filteredListViewModelProvider;

  public Provider<FilteredSubListViewModel> filteredSubListViewModelProvider;

  public Provider<ForgottenPasswordViewModel> forgottenPasswordViewModelProvider;

  public Provider<HighlightsListViewModel> highlightsListViewModelProvider;

  public Provider<HistoryListViewModel> historyListViewModelProvider;

  public Provider<HomeRecipesListViewModel> homeRecipesListViewModelProvider;

  public Provider<HomeRecipesVideosListViewModel> homeRecipesVideosListViewModelProvider;

  public Provider<HomeViewModel> homeViewModelProvider;

  public Provider<LastArticlesListViewModel> lastArticlesListViewModelProvider;

  public Provider<LastStepViewModel> lastStepViewModelProvider;

  public Provider<LoginViewModel> loginViewModelProvider;

  public Provider<NotesListViewModel> notesListViewModelProvider;

  public Provider<PhotosListViewModel> photosListViewModelProvider;

  public Provider<PlayerViewModel> playerViewModelProvider;

  public Provider<PremiumViewModel> premiumViewModelProvider;

  public Provider<ProductListViewModel> productListViewModelProvider;

  public Provider<ProviderPrivacyViewModel> providerPrivacyViewModelProvider;

  public Provider<PublishedRecipesListViewModel> publishedRecipesListViewModelProvider;

  public Provider<RecipeImagesListViewModel> recipeImagesListViewModelProvider;

  public Provider<RecipeListViewModel> recipeListViewModelProvider;

  public Provider<RecipePagerViewModel> recipePagerViewModelProvider;

  public Provider<RecipeViewModel> recipeViewModelProvider;

  public Provider<RegisterViewModel> registerViewModelProvider;

  public Provider<RelatedArticlesListViewModel> relatedArticlesListViewModelProvider;

  public Provider<ReportCommentViewModel> reportCommentViewModelProvider;

  public Provider<SearchResultsListViewModel> searchResultsListViewModelProvider;

  public Provider<SearchSuggestionsViewModel> searchSuggestionsViewModelProvider;

  public Provider<ServiceFavoritesListViewModel> serviceFavoritesListViewModelProvider;

  public Provider<SettingsViewModel> settingsViewModelProvider;

  public Provider<SpecialPageViewModel> specialPageViewModelProvider;

  public Provider<SplashViewModel> splashViewModelProvider;

  public Provider<StepByStepViewModel> stepByStepViewModelProvider;

  public Provider<StepViewModel> stepViewModelProvider;

  public Provider<TagRecipesListViewModel> tagRecipesListViewModelProvider;

  public Provider<TimerConfigurationViewModel> timerConfigurationViewModelProvider;

  public Provider<TimerViewModel> timerViewModelProvider;

  public Provider<TodayListViewModel> todayListViewModelProvider;

  public Provider<WebContentViewModel> webContentViewModelProvider;

  /**
   * The RetainedComponent argument is accepted but neither stored nor read. Only providers are
   * created here and no get() runs, so no view model or helper is built during construction.
   */
  public ViewModelFactory(
      AppComponent appComponent,
      RetainedComponent unused,
      w0_2 savedStateHandle) {
    this.savedStateHandle = savedStateHandle;
    // Each provider keeps a reference to this factory. It reads savedStateHandle and
    // sharedProvider from it only inside get(), never here. So every field must be assigned before
    // the first get() call, and the order of these assignments does not otherwise matter. That is
    // why id 4 can sit before id 3.
    this.accountAuthViewModelProvider = new Provider<>(appComponent, this, 0);
    this.accountSettingsViewModelProvider = new Provider<>(appComponent, this, 1);
    this.accountViewModelProvider = new Provider<>(appComponent, this, 2);
    // Id 4 is wrapped by sv.a_2.b before being stored, unlike the view model providers, which are
    // stored bare. The view model cases reach the PremiumAdHelper only through this wrapped field.
    this.sharedProvider = sv.a_2.b(new Provider<>(appComponent, this, 4));
    this.articleListViewModelProvider = new Provider<>(appComponent, this, 3);
    this.daldaLorArticleListViewModelProvider = new Provider<>(appComponent, this, 5);
    this.articlePagerViewModelProvider = new Provider<>(appComponent, this, 6);
    this.articleSubListViewModelProvider = new Provider<>(appComponent, this, 7);
    this.articleTabViewModelProvider = new Provider<>(appComponent, this, 8);
    this.articleVideoViewModelProvider = new Provider<>(appComponent, this, 9);
    this.articleViewModelProvider = new Provider<>(appComponent, this, 10);
    this.articlesOnboardingViewModelProvider = new Provider<>(appComponent, this, 11);
    this.articlesVideosSubListViewModelProvider = new Provider<>(appComponent, this, 12);
    this.authViewModelProvider = new Provider<>(appComponent, this, 13);
    this.authentifiedActionViewModelProvider = new Provider<>(appComponent, this, 14);
    this.baseRecipeDisplayViewModelProvider = new Provider<>(appComponent, this, 15);
    this.baseViewModelProvider = new Provider<>(appComponent, this, 16);
    this.daldaLorListViewModelProvider = new Provider<>(appComponent, this, 17);
    this.daldaLorViewModelProvider = new Provider<>(appComponent, this, 18);
    this.categoryListViewModelProvider = new Provider<>(appComponent, this, 19);
    this.commentAndRateViewModelProvider = new Provider<>(appComponent, this, 20);
    this.commentsListViewModelProvider = new Provider<>(appComponent, this, 21);
    this.commentsViewModelProvider = new Provider<>(appComponent, this, 22);
    this.favoriteListViewModelProvider = new Provider<>(appComponent, this, 23);
    this.favoriteResultsListViewModelProvider = new Provider<>(appComponent, this, 24);
    this.favoriteViewModelProvider = new Provider<>(appComponent, this, 25);
    this.filterSelectionViewModelProvider = new Provider<>(appComponent, this, 26);
    this.filteredListViewModelProvider = new Provider<>(appComponent, this, 27);
    this.filteredSubListViewModelProvider = new Provider<>(appComponent, this, 28);
    this.forgottenPasswordViewModelProvider = new Provider<>(appComponent, this, 29);
    this.highlightsListViewModelProvider = new Provider<>(appComponent, this, 30);
    this.historyListViewModelProvider = new Provider<>(appComponent, this, 31);
    this.homeRecipesListViewModelProvider = new Provider<>(appComponent, this, 32);
    this.homeRecipesVideosListViewModelProvider = new Provider<>(appComponent, this, 33);
    this.homeViewModelProvider = new Provider<>(appComponent, this, 34);
    this.lastArticlesListViewModelProvider = new Provider<>(appComponent, this, 35);
    this.lastStepViewModelProvider = new Provider<>(appComponent, this, 36);
    this.loginViewModelProvider = new Provider<>(appComponent, this, 37);
    this.notesListViewModelProvider = new Provider<>(appComponent, this, 38);
    this.photosListViewModelProvider = new Provider<>(appComponent, this, 39);
    this.playerViewModelProvider = new Provider<>(appComponent, this, 40);
    this.premiumViewModelProvider = new Provider<>(appComponent, this, 41);
    this.productListViewModelProvider = new Provider<>(appComponent, this, 42);
    this.providerPrivacyViewModelProvider = new Provider<>(appComponent, this, 43);
    this.publishedRecipesListViewModelProvider = new Provider<>(appComponent, this, 44);
    this.recipeImagesListViewModelProvider = new Provider<>(appComponent, this, 45);
    this.recipeListViewModelProvider = new Provider<>(appComponent, this, 46);
    this.recipePagerViewModelProvider = new Provider<>(appComponent, this, 47);
    this.recipeViewModelProvider = new Provider<>(appComponent, this, 48);
    this.registerViewModelProvider = new Provider<>(appComponent, this, 49);
    this.relatedArticlesListViewModelProvider = new Provider<>(appComponent, this, 50);
    this.reportCommentViewModelProvider = new Provider<>(appComponent, this, 51);
    this.searchResultsListViewModelProvider = new Provider<>(appComponent, this, 52);
    this.searchSuggestionsViewModelProvider = new Provider<>(appComponent, this, 53);
    this.serviceFavoritesListViewModelProvider = new Provider<>(appComponent, this, 54);
    this.settingsViewModelProvider = new Provider<>(appComponent, this, 55);
    this.specialPageViewModelProvider = new Provider<>(appComponent, this, 56);
    this.splashViewModelProvider = new Provider<>(appComponent, this, 57);
    this.stepByStepViewModelProvider = new Provider<>(appComponent, this, 58);
    this.stepViewModelProvider = new Provider<>(appComponent, this, 59);
    this.tagRecipesListViewModelProvider = new Provider<>(appComponent, this, 60);
    this.timerConfigurationViewModelProvider = new Provider<>(appComponent, this, 61);
    this.timerViewModelProvider = new Provider<>(appComponent, this, 62);
    this.todayListViewModelProvider = new Provider<>(appComponent, this, 63);
    this.webContentViewModelProvider = new Provider<>(appComponent, this, 64);
  }

  /**
   * Returns the lookup from fully qualified view model class name to provider. The keys are plain
   * strings, not class references. Renaming or moving a view model class therefore needs the
   * matching key here changed by hand.
   */
  @Override
  public final c2_2 createViewModelMap() {
    // 64 is the number of entries added below. Ids 0 through 64 give 65 providers, and id 4 is
    // left out because it builds the PremiumAdHelper, not a view model. Adding or removing a view
    // model means changing this number and the builder size on the next line together.
    b1.k_2.f(64, "expectedSize");
    // Sized with the same 64 checked above; keep the two in step with the entries that follow.
    q0_2.a_2 builder = new q0_2.a_2<>(64);
    // Entries follow the same order as the fields and ids, skipping the PremiumAdHelper id. Each
    // key must be distinct and equal to its class's fully qualified name, since the string is the
    // only link to the provider.
    builder.b("com.gardenor.food.account.auth.AccountAuthViewModel", accountAuthViewModelProvider);
    builder.b("com.gardenor.food.settings.account.AccountSettingsViewModel", accountSettingsViewModelProvider);
    builder.b("com.gardenor.food.account.account.AccountViewModel", accountViewModelProvider);
    builder.b("com.gardenor.food.article.list.all.ArticleListViewModel", articleListViewModelProvider);
    // Keyed by the daldaLor package, so it stays separate from the article.list.all entry just
    // above that shares its simple name.
    builder.b("com.gardenor.food.daldaLor.articles.ArticleListViewModel", daldaLorArticleListViewModelProvider);
    builder.b("com.gardenor.food.article.full.pager.ArticlePagerViewModel", articlePagerViewModelProvider);
    builder.b("com.gardenor.food.article.list.home.ArticleSubListViewModel", articleSubListViewModelProvider);
    builder.b("com.gardenor.food.home.articles.tab.ArticleTabViewModel", articleTabViewModelProvider);
    builder.b("com.gardenor.food.article.full.video.ArticleVideoViewModel", articleVideoViewModelProvider);
    builder.b("com.gardenor.food.article.full.ArticleViewModel", articleViewModelProvider);
    builder.b("com.gardenor.food.home.articles.tab.onboarding.ArticlesOnboardingViewModel", articlesOnboardingViewModelProvider);
    builder.b("com.gardenor.food.article.list.home.video.ArticlesVideosSubListViewModel", articlesVideosSubListViewModelProvider);
    builder.b("com.gardenor.food.auth.AuthViewModel", authViewModelProvider);
    builder.b("com.gardenor.food.auth.actions.AuthentifiedActionViewModel", authentifiedActionViewModelProvider);
    builder.b("com.gardenor.food.recipe.full.BaseRecipeDisplayViewModel", baseRecipeDisplayViewModelProvider);
    builder.b("com.gardenor.food.base.BaseViewModel", baseViewModelProvider);
    builder.b("com.gardenor.food.home.daldalor.DaldaLorListViewModel", daldaLorListViewModelProvider);
    builder.b("com.gardenor.food.daldaLor.DaldaLorViewModel", daldaLorViewModelProvider);
    builder.b("com.gardenor.food.search.suggestions.categories.CategoryListViewModel", categoryListViewModelProvider);
    builder.b("com.gardenor.food.recipe.comment.CommentAndRateViewModel", commentAndRateViewModelProvider);
    builder.b("com.gardenor.food.account.sub_lists.CommentsListViewModel", commentsListViewModelProvider);
    builder.b("com.gardenor.food.recipe.full.comments.CommentsViewModel", commentsViewModelProvider);
    builder.b("com.gardenor.food.favorite.list.FavoriteListViewModel", favoriteListViewModelProvider);
    builder.b("com.gardenor.food.favorite.list.results.FavoriteResultsListViewModel", favoriteResultsListViewModelProvider);
    builder.b("com.gardenor.food.favorite.FavoriteViewModel", favoriteViewModelProvider);
    builder.b("com.gardenor.food.search.advanced.filter.FilterSelectionViewModel", filterSelectionViewModelProvider);
    builder.b("com.gardenor.food.home.filter.FilteredListViewModel", filteredListViewModelProvider);
    builder.b("com.gardenor.food.recipe.filter.FilteredSubListViewModel", filteredSubListViewModelProvider);
    builder.b("com.gardenor.food.auth.forgottenPassword.ForgottenPasswordViewModel", forgottenPasswordViewModelProvider);
    builder.b("com.gardenor.food.daldaLor.highlights.HighlightsListViewModel", highlightsListViewModelProvider);
    builder.b("com.gardenor.food.search.suggestions.history.HistoryListViewModel", historyListViewModelProvider);
    builder.b("com.gardenor.food.home.HomeRecipesListViewModel", homeRecipesListViewModelProvider);
    builder.b("com.gardenor.food.home.video.HomeRecipesVideosListViewModel", homeRecipesVideosListViewModelProvider);
    builder.b("com.gardenor.food.home.HomeViewModel", homeViewModelProvider);
    builder.b("com.gardenor.food.home.articles.LastArticlesListViewModel", lastArticlesListViewModelProvider);
    builder.b("com.gardenor.food.recipe.step.LastStepViewModel", lastStepViewModelProvider);
    builder.b("com.gardenor.food.auth.login.LoginViewModel", loginViewModelProvider);
    builder.b("com.gardenor.food.account.sub_lists.NotesListViewModel", notesListViewModelProvider);
    builder.b("com.gardenor.food.account.sub_lists.PhotosListViewModel", photosListViewModelProvider);
    builder.b("com.gardenor.food.player.PlayerViewModel", playerViewModelProvider);
    builder.b("com.gardenor.food.premium.PremiumViewModel", premiumViewModelProvider);
    builder.b("com.gardenor.food.daldaLor.products.ProductListViewModel", productListViewModelProvider);
    builder.b("com.gardenor.food.auth.register.provider.ProviderPrivacyViewModel", providerPrivacyViewModelProvider);
    builder.b("com.gardenor.food.account.sub_lists.PublishedRecipesListViewModel", publishedRecipesListViewModelProvider);
    builder.b("com.gardenor.food.recipe.gallery.RecipeImagesListViewModel", recipeImagesListViewModelProvider);
    builder.b("com.gardenor.food.daldaLor.recipes.RecipeListViewModel", recipeListViewModelProvider);
    builder.b("com.gardenor.food.recipe.pager.RecipePagerViewModel", recipePagerViewModelProvider);
    builder.b("com.gardenor.food.recipe.full.RecipeViewModel", recipeViewModelProvider);
    builder.b("com.gardenor.food.auth.register.RegisterViewModel", registerViewModelProvider);
    builder.b("com.gardenor.food.article.full.related.RelatedArticlesListViewModel", relatedArticlesListViewModelProvider);
    builder.b("com.gardenor.food.recipe.comment.ReportCommentViewModel", reportCommentViewModelProvider);
    builder.b("com.gardenor.food.search.results.SearchResultsListViewModel", searchResultsListViewModelProvider);
    builder.b("com.gardenor.food.search.suggestions.SearchSuggestionsViewModel", searchSuggestionsViewModelProvider);
    builder.b("com.gardenor.food.favorite.list.service.ServiceFavoritesListViewModel", serviceFavoritesListViewModelProvider);
    builder.b("com.gardenor.food.settings.SettingsViewModel", settingsViewModelProvider);
    builder.b("com.gardenor.food.page.SpecialPageViewModel", specialPageViewModelProvider);
    builder.b("com.gardenor.food.splash.SplashViewModel", splashViewModelProvider);
    builder.b("com.gardenor.food.recipe.step.StepByStepViewModel", stepByStepViewModelProvider);
    builder.b("com.gardenor.food.recipe.step.StepViewModel", stepViewModelProvider);
    builder.b("com.gardenor.food.tag.TagRecipesListViewModel", tagRecipesListViewModelProvider);
    builder.b("com.gardenor.food.recipe.timer.config.TimerConfigurationViewModel", timerConfigurationViewModelProvider);
    builder.b("com.gardenor.food.recipe.timer.TimerViewModel", timerViewModelProvider);
    builder.b("com.gardenor.food.home.today.TodayListViewModel", todayListViewModelProvider);
    builder.b("com.gardenor.food.web.WebContentViewModel", webContentViewModelProvider);
    return builder.a();
  }

  /**
   * Builds one kind of object, chosen by requestId. It holds the component and its owning factory
   * rather than the dependencies themselves. All lookups therefore happen inside get(), so
   * creating a provider costs nothing beyond storing three fields.
   */
  public static final class Provider<T> implements yv.a_2<T> {
    public final AppComponent appComponent;

    public final ViewModelFactory owner;

    /**
     * This must be one of the case labels in get(), 0 to 64. Any other value is accepted by the
     * constructor but throws AssertionError on the first get().
     */
    public final int requestId;

    public Provider(AppComponent appComponent, ViewModelFactory owner, int requestId) {
      this.appComponent = appComponent;
      this.owner = owner;
      this.requestId = requestId;
    }

    /**
     * Every case constructs a new object on each call, and nothing is cached at this level.
     * Dependencies are requested from appComponent at call time, not when the provider is created.
     */
    @Override
    public T get() {
      // Each case label must match the id given to the same field in the ViewModelFactory
      // constructor. The cast to T is unchecked, so a mismatch is not caught here. It returns a
      // different class than the field's type, and the ClassCastException only appears where the
      // caller uses the result.
      switch (requestId) {
        case 0: // com.gardenor.food.account.auth.AccountAuthViewModel
        return (T) new AccountAuthViewModel(appComponent.authManager.get());

        case 1: // com.gardenor.food.settings.account.AccountSettingsViewModel
        return (T) new AccountSettingsViewModel(appComponent.authManager.get());

        case 2: // com.gardenor.food.account.account.AccountViewModel
        return (T) new AccountViewModel(appComponent.favoriteManager.get(), appComponent.favoriteRecipesStore.get(), appComponent.accountNotesStore.get(), appComponent.accountCommentsStore.get(), appComponent.userPhotosStore.get(), appComponent.accountPublishedRecipesStore.get(), appComponent.accountInfosStore.get());

        case 3: { // com.gardenor.food.article.list.all.ArticleListViewModel
          // The context is read straight from appComponent.module on each call and passed through
          // dg0.i before reaching the constructor. Every case that takes a Context repeats this
          // same pair of lines.
          Context context = appComponent.module.context;
          dg0.i(context);
          return (T) new ArticleListViewModel(context, appComponent.adManager.get(), this.owner.sharedProvider.get(), appComponent.createAdManager(), appComponent.latestArticlesStore.get(), appComponent.articleSearchStore.get(), this.owner.savedStateHandle);
        }

        // Not a view model. This case is only reached through the owner's sharedProvider field, so
        // it has no entry in createViewModelMap.
        case 4: // premium.PremiumAdHelper
        return (T) new PremiumAdHelper(appComponent.userSessionStore.get());

        case 5: // com.gardenor.food.daldaLor.articles.ArticleListViewModel
        return (T) new com.gardenor.food.daldaLor.articles.ArticleListViewModel(appComponent.daldaLorArticlesStore.get(), this.owner.savedStateHandle);

        case 6: // com.gardenor.food.article.full.pager.ArticlePagerViewModel
        return (T) new ArticlePagerViewModel(appComponent.articleSourcesProvider.get(), this.owner.savedStateHandle);

        case 7: { // com.gardenor.food.article.list.home.ArticleSubListViewModel
          Context context = appComponent.module.context;
          dg0.i(context);
          // adManager and sharedProvider are fetched into locals before the constructor call. This
          // means both are obtained before createAdManager() runs, even though createAdManager()
          // comes earlier in the argument list. Cases 12, 22, 28 and 60 follow the same pattern.
          // Moving these calls inline would change the order in which the three are invoked.
          AdManager adManager = appComponent.adManager.get();
          PremiumAdHelper premiumAdHelper = this.owner.sharedProvider.get();
          return (T) new ArticleSubListViewModel(context, this.owner.savedStateHandle, appComponent.createAdManager(), adManager, premiumAdHelper, appComponent.articleSearchStore.get());
        }

        case 8: // com.gardenor.food.home.articles.tab.ArticleTabViewModel
        return (T) new ArticleTabViewModel(appComponent.articleSearchStore.get(), appComponent.adManager.get(), this.owner.sharedProvider.get());

        case 9: { // com.gardenor.food.article.full.video.ArticleVideoViewModel
          Context context = appComponent.module.context;
          dg0.i(context);
          return (T) new ArticleVideoViewModel(context, appComponent.longKeyStore.get());
        }

        case 10: { // com.gardenor.food.article.full.ArticleViewModel
          // reading the companion initializes the view model class first
          Object companion = ArticleViewModel.Companion;
          Context context = appComponent.module.context;
          dg0.i(context);
          return (T) new ArticleViewModel(context, appComponent.articleStore.get(), appComponent.articleDao.get(), appComponent.relatedArticlesStore.get(), appComponent.adManager.get(), this.owner.sharedProvider.get(), this.owner.savedStateHandle);
        }

        case 11: // com.gardenor.food.home.articles.tab.onboarding.ArticlesOnboardingViewModel
        return (T) new ArticlesOnboardingViewModel(appComponent.notificationManager.get());

        case 12: { // com.gardenor.food.article.list.home.video.ArticlesVideosSubListViewModel
          Context context = appComponent.module.context;
          dg0.i(context);
          AdManager adManager = appComponent.adManager.get();
          PremiumAdHelper premiumAdHelper = this.owner.sharedProvider.get();
          return (T) new ArticlesVideosSubListViewModel(context, this.owner.savedStateHandle, appComponent.createAdManager(), adManager, premiumAdHelper, appComponent.articleSearchStore.get());
        }

        case 13: { // com.gardenor.food.auth.AuthViewModel
          // reading the companion initializes the view model class first
          Object companion = AuthViewModel.Companion;
          return (T) new AuthViewModel(appComponent.authManager.get(), this.owner.savedStateHandle);
        }

        case 14: { // com.gardenor.food.auth.actions.AuthentifiedActionViewModel
          Context context = appComponent.module.context;
          dg0.i(context);
          return (T) new AuthentifiedActionViewModel(context, appComponent.authManager.get());
        }

        case 15: { // com.gardenor.food.recipe.full.BaseRecipeDisplayViewModel
          Context context = appComponent.module.context;
          dg0.i(context);
          return (T) new BaseRecipeDisplayViewModel(context, appComponent.favoriteManager.get(), appComponent.recipeTimerManager.get(), this.owner.savedStateHandle, appComponent.userSessionStore.get(), appComponent.taggingRepository.get());
        }

        // This is the only case that hands the adManager provider itself to sv.a_2.a instead of
        // calling get() on it. No adManager.get() happens while building BaseViewModel here.
        case 16: // com.gardenor.food.base.BaseViewModel
        return (T) new BaseViewModel(sv.a_2.a(appComponent.adManager));

        case 17: { // com.gardenor.food.home.daldalor.DaldaLorListViewModel
          // reading the companion initializes the view model class first
          Object companion = DaldaLorListViewModel.Companion;
          return (T) new DaldaLorListViewModel(appComponent.daldaLorStore.get());
        }

        case 18: { // com.gardenor.food.daldaLor.DaldaLorViewModel
          // reading the companion initializes the view model class first
          Object companion = DaldaLorViewModel.Companion;
          Context context = appComponent.module.context;
          dg0.i(context);
          return (T) new DaldaLorViewModel(context, appComponent.detailedDaldaLorStore.get(), appComponent.favoriteManager.get(), appComponent.deepLinkHandler.get(), this.owner.savedStateHandle);
        }

        case 19: // com.gardenor.food.search.suggestions.categories.CategoryListViewModel
        return (T) new CategoryListViewModel(appComponent.searchCategoriesStore.get());

        case 20: // com.gardenor.food.recipe.comment.CommentAndRateViewModel
        return (T) new CommentAndRateViewModel(appComponent.recipeStore.get(), this.owner.savedStateHandle);

        case 21: // com.gardenor.food.account.sub_lists.CommentsListViewModel
        return (T) new CommentsListViewModel(appComponent.accountCommentsStore.get());

        case 22: { // com.gardenor.food.recipe.full.comments.CommentsViewModel
          Context context = appComponent.module.context;
          dg0.i(context);
          AdManager adManager = appComponent.adManager.get();
          PremiumAdHelper premiumAdHelper = this.owner.sharedProvider.get();
          return (T) new CommentsViewModel(context, this.owner.savedStateHandle, appComponent.createAdManager(), adManager, premiumAdHelper, appComponent.commentsStore.get());
        }

        case 23: { // com.gardenor.food.favorite.list.FavoriteListViewModel
          Context context = appComponent.module.context;
          dg0.i(context);
          return (T) new FavoriteListViewModel(context, appComponent.favoriteManager.get(), appComponent.adManager.get(), this.owner.sharedProvider.get(), appComponent.recipeServices.get());
        }

        case 24: { // com.gardenor.food.favorite.list.results.FavoriteResultsListViewModel
          Context context = appComponent.module.context;
          dg0.i(context);
          return (T) new FavoriteResultsListViewModel(context, appComponent.adManager.get(), this.owner.sharedProvider.get(), appComponent.favoriteManager.get(), this.owner.savedStateHandle);
        }

        case 25: // com.gardenor.food.favorite.FavoriteViewModel
        return (T) new FavoriteViewModel(appComponent.authManager.get());

        case 26: // com.gardenor.food.search.advanced.filter.FilterSelectionViewModel
        return (T) new FilterSelectionViewModel(appComponent.searchFilterProvider.get(), this.owner.savedStateHandle);

        case 27: // com.gardenor.food.home.filter.FilteredListViewModel
        return (T) new FilteredListViewModel(appComponent.searchStore.get(), appComponent.adManager.get());

        case 28: { // com.gardenor.food.recipe.filter.FilteredSubListViewModel
          Context context = appComponent.module.context;
          dg0.i(context);
          AdManager adManager = appComponent.adManager.get();
          PremiumAdHelper premiumAdHelper = this.owner.sharedProvider.get();
          return (T) new FilteredSubListViewModel(context, this.owner.savedStateHandle, appComponent.createAdManager(), adManager, premiumAdHelper, appComponent.searchStore.get());
        }

        case 29: // com.gardenor.food.auth.forgottenPassword.ForgottenPasswordViewModel
        return (T) new ForgottenPasswordViewModel(appComponent.authManager.get());

        case 30: // com.gardenor.food.daldaLor.highlights.HighlightsListViewModel
        return (T) new HighlightsListViewModel(appComponent.detailedDaldaLorStore.get(), this.owner.savedStateHandle);

        case 31: // com.gardenor.food.search.suggestions.history.HistoryListViewModel
        return (T) new HistoryListViewModel(appComponent.searchHistoryStore.get(), appComponent.favoriteManager.get(), appComponent.recipeDao.get());

        case 32: { // com.gardenor.food.home.HomeRecipesListViewModel
          Context context = appComponent.module.context;
          dg0.i(context);
          return (T) new HomeRecipesListViewModel(context, appComponent.topRecipesStore.get(), appComponent.favoriteManager.get(), appComponent.adManager.get(), appComponent.authManager.get(), appComponent.userSessionStore.get(), appComponent.networkMonitor.get(), appComponent.createAdManager(), this.owner.sharedProvider.get());
        }

        case 33: { // com.gardenor.food.home.video.HomeRecipesVideosListViewModel
          Context context = appComponent.module.context;
          dg0.i(context);
          return (T) new HomeRecipesVideosListViewModel(context, appComponent.searchRecipesVideosStore.get(), appComponent.favoriteManager.get(), appComponent.adManager.get(), appComponent.createAdManager(), this.owner.sharedProvider.get());
        }

        case 34: { // com.gardenor.food.home.HomeViewModel
          // reading the companion initializes the view model class first
          Object companion = HomeViewModel.Companion;
          Context context = appComponent.module.context;
          dg0.i(context);
          return (T) new HomeViewModel(context, appComponent.searchCategoriesStore.get(), appComponent.searchHistoryStore.get(), appComponent.scheduleManager.get(), appComponent.favoriteManager.get(), appComponent.adManager.get(), this.owner.savedStateHandle);
        }

        case 35: { // com.gardenor.food.home.articles.LastArticlesListViewModel
          // reading the companion initializes the view model class first
          Object companion = LastArticlesListViewModel.Companion;
          return (T) new LastArticlesListViewModel(appComponent.lastArticlesStore.get());
        }

        case 36: { // com.gardenor.food.recipe.step.LastStepViewModel
          Context context = appComponent.module.context;
          dg0.i(context);
          return (T) new LastStepViewModel(context, appComponent.authManager.get(), appComponent.notificationStore.get(), appComponent.historyManager.get(), this.owner.savedStateHandle);
        }

        case 37: { // com.gardenor.food.auth.login.LoginViewModel
          Context context = appComponent.module.context;
          dg0.i(context);
          return (T) new LoginViewModel(context, appComponent.authManager.get(), this.owner.savedStateHandle);
        }

        case 38: // com.gardenor.food.account.sub_lists.NotesListViewModel
        return (T) new NotesListViewModel(appComponent.accountNotesStore.get());

        case 39: // com.gardenor.food.account.sub_lists.PhotosListViewModel
        return (T) new PhotosListViewModel(appComponent.userPhotosStore.get());

        case 40: { // com.gardenor.food.player.PlayerViewModel
          Context context = appComponent.module.context;
          dg0.i(context);
          return (T) new PlayerViewModel(context, appComponent.searchCacheProvider.get(), this.owner.savedStateHandle, appComponent.adManager.get());
        }

        case 41: { // com.gardenor.food.premium.PremiumViewModel
          Context context = appComponent.module.context;
          dg0.i(context);
          return (T) new PremiumViewModel(context, appComponent.loginClient.get());
        }

        case 42: // com.gardenor.food.daldaLor.products.ProductListViewModel
        return (T) new ProductListViewModel(appComponent.daldaLorProductsStore.get(), this.owner.savedStateHandle);

        case 43: { // com.gardenor.food.auth.register.provider.ProviderPrivacyViewModel
          Context context = appComponent.module.context;
          dg0.i(context);
          return (T) new ProviderPrivacyViewModel(context, appComponent.authManager.get(), this.owner.savedStateHandle);
        }

        case 44: // com.gardenor.food.account.sub_lists.PublishedRecipesListViewModel
        return (T) new PublishedRecipesListViewModel(appComponent.accountPublishedRecipesStore.get());

        case 45: { // com.gardenor.food.recipe.gallery.RecipeImagesListViewModel
          Context context = appComponent.module.context;
          dg0.i(context);
          // The calls run in this order: adManager first, then createAdManager(), then the photos
          // store, and sharedProvider last inside the constructor call. Inlining the locals would
          // change that order.
          AdManager adManager = appComponent.adManager.get();
          AdLoader adLoader = appComponent.createAdManager();
          // This store comes from the same recipePhotosStore provider that case 48 passes to
          // RecipeViewModel.
          PagedStore<RecipePhotosKey, Photo> recipePhotosStore = appComponent.recipePhotosStore.get();
          return (T) new RecipeImagesListViewModel(context, this.owner.savedStateHandle, adLoader, adManager, this.owner.sharedProvider.get(), recipePhotosStore);
        }

        case 46: // com.gardenor.food.daldaLor.recipes.RecipeListViewModel
        return (T) new RecipeListViewModel(appComponent.daldaLorRecipesStore.get(), this.owner.savedStateHandle);

        case 47: // com.gardenor.food.recipe.pager.RecipePagerViewModel
        return (T) new RecipePagerViewModel(appComponent.recipeSearchAggregate.get(), this.owner.savedStateHandle);

        // This constructor takes twenty positional arguments, several of them stores and managers.
        // Their order here must follow RecipeViewModel's parameter list exactly, since arguments
        // of matching types could be swapped without a compile error.
        case 48: { // com.gardenor.food.recipe.full.RecipeViewModel
          // reading the companion initializes the view model class first
          Object companion = RecipeViewModel.Companion;
          Context context = appComponent.module.context;
          dg0.i(context);
          return (T) new RecipeViewModel(context, appComponent.recipeStore.get(), appComponent.recipeDao.get(), appComponent.favoriteManager.get(), appComponent.recipePhotosStore.get(), appComponent.relatedRecipesStore.get(), appComponent.commentsStore.get(), appComponent.historyManager.get(), appComponent.recipeTimerManager.get(), appComponent.notificationStore.get(), appComponent.authManager.get(), appComponent.adManager.get(), appComponent.recipeFullPresenter.get(), appComponent.recipeNotificationManager.get(), appComponent.taggingRepository.get(), appComponent.appWidgetManager.get(), appComponent.createAdManager(), this.owner.sharedProvider.get(), appComponent.remoteConfig.get(), this.owner.savedStateHandle);
        }

        case 49: { // com.gardenor.food.auth.register.RegisterViewModel
          // reading the companion initializes the view model class first
          Object companion = RegisterViewModel.Companion;
          Context context = appComponent.module.context;
          dg0.i(context);
          return (T) new RegisterViewModel(context, appComponent.authManager.get(), this.owner.savedStateHandle);
        }

        case 50: // com.gardenor.food.article.full.related.RelatedArticlesListViewModel
        return (T) new RelatedArticlesListViewModel(appComponent.relatedArticlesStore.get(), this.owner.savedStateHandle);

        case 51: // com.gardenor.food.recipe.comment.ReportCommentViewModel
        return (T) new ReportCommentViewModel(appComponent.authManager.get(), appComponent.catalogApi.get(), this.owner.savedStateHandle);

        case 52: { // com.gardenor.food.search.results.SearchResultsListViewModel
          Context context = appComponent.module.context;
          dg0.i(context);
          return (T) new SearchResultsListViewModel(context, appComponent.favoriteManager.get(), appComponent.adManager.get(), appComponent.searchFilterProvider.get(), appComponent.createAdManager(), appComponent.recipeDao.get(), appComponent.searchStore.get(), this.owner.sharedProvider.get(), this.owner.savedStateHandle);
        }

        case 53: // com.gardenor.food.search.suggestions.SearchSuggestionsViewModel
        return (T) new SearchSuggestionsViewModel(appComponent.adManager.get(), this.owner.sharedProvider.get(), appComponent.searchHistoryStore.get(), appComponent.searchCategoriesStore.get());

        case 54: { // com.gardenor.food.favorite.list.service.ServiceFavoritesListViewModel
          Context context = appComponent.module.context;
          dg0.i(context);
          return (T) new ServiceFavoritesListViewModel(context, appComponent.favoriteManager.get(), appComponent.adManager.get(), this.owner.sharedProvider.get(), this.owner.savedStateHandle, appComponent.recipeServices.get());
        }

        case 55: { // com.gardenor.food.settings.SettingsViewModel
          Context context = appComponent.module.context;
          dg0.i(context);
          return (T) new SettingsViewModel(context, appComponent.authManager.get(), appComponent.notificationStore.get());
        }

        case 56: { // com.gardenor.food.page.SpecialPageViewModel
          Context context = appComponent.module.context;
          dg0.i(context);
          return (T) new SpecialPageViewModel(context, appComponent.pageStore.get(), appComponent.networkMonitor.get(), this.owner.savedStateHandle);
        }

        // This constructor takes seventeen positional arguments, and only context is prepared
        // before the call. Keep their order in step with SplashViewModel's parameter list.
        case 57: { // com.gardenor.food.splash.SplashViewModel
          // reading the companion initializes the view model class first
          Object companion = SplashViewModel.Companion;
          Context context = appComponent.module.context;
          dg0.i(context);
          return (T) new SplashViewModel(context, appComponent.deepLinkHandler.get(), appComponent.networkMonitor.get(), appComponent.taggingManager.get(), appComponent.splashInterstitialManager.get(), appComponent.analyticsTracker.get(), appComponent.authManager.get(), appComponent.userSessionStore.get(), appComponent.deviceInfoProvider.get(), appComponent.recipeFullPresenter.get(), appComponent.historyManager.get(), appComponent.statisticsProvider.get(), appComponent.consentConfig.get(), appComponent.adManager.get(), appComponent.imageLoader.get(), appComponent.notificationManager.get(), appComponent.remoteConfig.get());
        }

        case 58: { // com.gardenor.food.recipe.step.StepByStepViewModel
          Context context = appComponent.module.context;
          dg0.i(context);
          return (T) new StepByStepViewModel(context, appComponent.recipeTimerManager.get(), appComponent.appWidgetManager.get(), this.owner.savedStateHandle);
        }

        case 59: // com.gardenor.food.recipe.step.StepViewModel
        return (T) new StepViewModel(this.owner.savedStateHandle, appComponent.recipeTimerManager.get());

        case 60: { // com.gardenor.food.tag.TagRecipesListViewModel
          Context context = appComponent.module.context;
          dg0.i(context);
          AdManager adManager = appComponent.adManager.get();
          PremiumAdHelper premiumAdHelper = this.owner.sharedProvider.get();
          return (T) new TagRecipesListViewModel(context, this.owner.savedStateHandle, appComponent.createAdManager(), adManager, premiumAdHelper, appComponent.searchStore.get());
        }

        case 61: // com.gardenor.food.recipe.timer.config.TimerConfigurationViewModel
        return (T) new TimerConfigurationViewModel(this.owner.savedStateHandle, appComponent.recipeTimerManager.get());

        case 62: // com.gardenor.food.recipe.timer.TimerViewModel
        return (T) new TimerViewModel(appComponent.recipeTimerManager.get());

        case 63: // com.gardenor.food.home.today.TodayListViewModel
        return (T) new TodayListViewModel(appComponent.todayRecipesStore.get(), appComponent.favoriteManager.get());

        case 64: // com.gardenor.food.web.WebContentViewModel
        return (T) new WebContentViewModel(appComponent.deepLinkHandler.get(), this.owner.savedStateHandle);

        // Reached only when requestId is outside 0 to 64. The id becomes the error's message, so
        // the bad value shows in the trace.
        default: throw new AssertionError(requestId);
      }
    }
  }
}
