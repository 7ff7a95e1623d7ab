/*
 * Builds Android view models on demand for one SavedStateHandle. The constructor creates a nested
 * Provider per view model, each tagged with an integer id, and createViewModelMap publishes those
 * providers under class-name keys. When a caller takes a provider from that map and calls get, the
 * switch in Provider.get picks the case for its id and calls the view model constructor with
 * dependencies drawn from the AppComponent, this factory's handle and a shared PremiumAdHelper.
 * The helper comes from one DoubleCheck-wrapped provider, so every view model built through the
 * same factory receives the same helper instance. The constructor has to finish before any get
 * call, because the cases read fields of the owning factory.
 */
package app.bootstrap;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.gardenor.food.account.account.AccountViewModel;
import com.gardenor.food.account.auth.AccountAuthViewModel;
import com.gardenor.food.account.sub_lists.CommentsListViewModel;
import com.gardenor.food.account.sub_lists.NotesListViewModel;
import com.gardenor.food.account.sub_lists.PhotosListViewModel;
import com.gardenor.food.account.sub_lists.PublishedRecipesListViewModel;
import com.gardenor.food.ads.AdManagerBannerLoader;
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

import app.store.PagedStore;
import premium.PremiumAdHelper;

/**
 * Holds one provider per view model for a single SavedStateHandle instance and exposes them through
 * createViewModelMap, keyed by fully qualified class name. Each provider carries an integer id
 * that Provider.get switches on. The id passed in the constructor, the matching case in the switch
 * and the map key must all name the same class. Ids run from 0 to 64, and id 4 is the only one not
 * in the map.
 */
public final class ViewModelFactory extends ViewModelComponent {
  /**
   * The one handle given to the constructor. Each case that takes a SavedStateHandle passes this
   * same object, so all view models built by one factory instance see the same saved state rather
   * than a handle each.
   */
  public final SavedStateHandle savedStateHandle;

  /**
   * Each provider field is assigned once in the constructor and then only read, by
   * createViewModelMap and by the switch in Provider.get. The field itself does not fix which view
   * model is produced; the integer id given at construction does, so the id in the constructor
   * must match the case that builds this field's type.
   */
  public Provider<AccountAuthViewModel> accountAuthViewModelProvider;

  public Provider<AccountSettingsViewModel> accountSettingsViewModelProvider;

  public Provider<AccountViewModel> accountViewModelProvider;

  /**
   * Declared as the plain javax.inject.Provider type because the constructor stores the result of
   * DoubleCheck.provider here, not a bare nested Provider. Every case that needs a PremiumAdHelper
   * calls get on this field through the owner reference, so the cached helper is reused across
   * those view models.
   */
  public javax.inject.Provider<PremiumAdHelper> sharedProvider;

  public Provider<ArticleListViewModel> articleListViewModelProvider;

  /**
   * Spelled with its full package name because the simple name ArticleListViewModel is already
   * taken by the import from the article list package. The two types are unrelated here: they have
   * different ids, different cases and different map keys.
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
   * Only wires up providers and stores the handle; no view model and no dependency is built here,
   * since DoubleCheck.provider and the nested Provider constructor only record their arguments.
   * Passing this lets each Provider reach savedStateHandle and sharedProvider later, when get
   * runs.
   */
  public ViewModelFactory(
      AppComponent appComponent,
      RetainedComponent unused,
      SavedStateHandle savedStateHandle) {
    // The cases read this field only inside Provider.get. No get call happens during construction,
    // so the field's position among these assignments does not change the result, but it has to be
    // set before the first view model is requested.
    this.savedStateHandle = savedStateHandle;
    // The ids here are the only link to the switch cases: id 0 lands in case 0, which calls new
    // AccountAuthViewModel. Assigning a provider the wrong id would put a different view model
    // behind this field and behind its map key, and the unchecked cast in get would not catch it
    // at this point.
    this.accountAuthViewModelProvider = new Provider<>(appComponent, this, 0);
    this.accountSettingsViewModelProvider = new Provider<>(appComponent, this, 1);
    this.accountViewModelProvider = new Provider<>(appComponent, this, 2);
    // Id 4 is wrapped by DoubleCheck.provider before being stored, unlike the view model providers, which are
    // stored bare. The view model cases reach the PremiumAdHelper only through this wrapped field.
    this.sharedProvider = DoubleCheck.provider(new Provider<>(appComponent, this, 4));
    // Id 3 is assigned after id 4, the only place where the assignment order and the id order
    // differ. Only the id number matters for which case runs, so this order has no effect on what
    // get returns.
    this.articleListViewModelProvider = new Provider<>(appComponent, this, 3);
    // Id 5 is the daldaLor articles list, and its case takes no Context or ad dependencies, only
    // its store and the shared handle.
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
    // Id 64 is the highest id the switch handles. A provider built with a larger or negative id
    // would fall to the default branch and throw AssertionError on its first get.
    this.webContentViewModelProvider = new Provider<>(appComponent, this, 64);
  }

  /**
   * Builds a new map on each call, but the values are the same provider objects held in the
   * fields, so two maps from one factory hand out the same providers and thus the same shared
   * PremiumAdHelper. Nothing is instantiated while building the map; view models appear only when
   * a caller calls get on a value.
   */
  @Override
  public final ImmutableMap<String, javax.inject.Provider<ViewModel>> createViewModelMap() {
    // The literal 64 here and the expected size passed to the builder below both match the number
    // of put calls in this method: ids 0 to 64 make 65 providers, minus the one shared helper that
    // is kept out of the map.
    validation.Checks.INSTANCE.checkNonNegative(64, "expectedSize");
    // The builder is used as a raw type, so the compiler does not check that each value put below
    // is a provider of ViewModel. The declared return type is satisfied only by the unchecked
    // conversion at the return.
    ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(64);
    // Puts follow the field order, not any sort order of the keys; order does not matter for
    // lookups, and the resulting ImmutableMap keeps this insertion order when iterated.
    builder.put("com.gardenor.food.account.auth.AccountAuthViewModel", accountAuthViewModelProvider);
    builder.put("com.gardenor.food.settings.account.AccountSettingsViewModel", accountSettingsViewModelProvider);
    builder.put("com.gardenor.food.account.account.AccountViewModel", accountViewModelProvider);
    // Key and field here both refer to the article.list.all type, which is id 3 in the
    // constructor. Lookup by this string therefore reaches case 3, which builds the list with ad
    // dependencies and the shared handle.
    builder.put("com.gardenor.food.article.list.all.ArticleListViewModel", articleListViewModelProvider);
    // Keyed by the daldaLor package, so it stays separate from the article.list.all entry just
    // above that shares its simple name.
    builder.put("com.gardenor.food.daldaLor.articles.ArticleListViewModel", daldaLorArticleListViewModelProvider);
    builder.put("com.gardenor.food.article.full.pager.ArticlePagerViewModel", articlePagerViewModelProvider);
    builder.put("com.gardenor.food.article.list.home.ArticleSubListViewModel", articleSubListViewModelProvider);
    builder.put("com.gardenor.food.home.articles.tab.ArticleTabViewModel", articleTabViewModelProvider);
    builder.put("com.gardenor.food.article.full.video.ArticleVideoViewModel", articleVideoViewModelProvider);
    builder.put("com.gardenor.food.article.full.ArticleViewModel", articleViewModelProvider);
    builder.put("com.gardenor.food.home.articles.tab.onboarding.ArticlesOnboardingViewModel", articlesOnboardingViewModelProvider);
    builder.put("com.gardenor.food.article.list.home.video.ArticlesVideosSubListViewModel", articlesVideosSubListViewModelProvider);
    builder.put("com.gardenor.food.auth.AuthViewModel", authViewModelProvider);
    builder.put("com.gardenor.food.auth.actions.AuthentifiedActionViewModel", authentifiedActionViewModelProvider);
    builder.put("com.gardenor.food.recipe.full.BaseRecipeDisplayViewModel", baseRecipeDisplayViewModelProvider);
    builder.put("com.gardenor.food.base.BaseViewModel", baseViewModelProvider);
    builder.put("com.gardenor.food.home.daldalor.DaldaLorListViewModel", daldaLorListViewModelProvider);
    builder.put("com.gardenor.food.daldaLor.DaldaLorViewModel", daldaLorViewModelProvider);
    builder.put("com.gardenor.food.search.suggestions.categories.CategoryListViewModel", categoryListViewModelProvider);
    builder.put("com.gardenor.food.recipe.comment.CommentAndRateViewModel", commentAndRateViewModelProvider);
    builder.put("com.gardenor.food.account.sub_lists.CommentsListViewModel", commentsListViewModelProvider);
    builder.put("com.gardenor.food.recipe.full.comments.CommentsViewModel", commentsViewModelProvider);
    builder.put("com.gardenor.food.favorite.list.FavoriteListViewModel", favoriteListViewModelProvider);
    builder.put("com.gardenor.food.favorite.list.results.FavoriteResultsListViewModel", favoriteResultsListViewModelProvider);
    builder.put("com.gardenor.food.favorite.FavoriteViewModel", favoriteViewModelProvider);
    builder.put("com.gardenor.food.search.advanced.filter.FilterSelectionViewModel", filterSelectionViewModelProvider);
    builder.put("com.gardenor.food.home.filter.FilteredListViewModel", filteredListViewModelProvider);
    builder.put("com.gardenor.food.recipe.filter.FilteredSubListViewModel", filteredSubListViewModelProvider);
    builder.put("com.gardenor.food.auth.forgottenPassword.ForgottenPasswordViewModel", forgottenPasswordViewModelProvider);
    builder.put("com.gardenor.food.daldaLor.highlights.HighlightsListViewModel", highlightsListViewModelProvider);
    builder.put("com.gardenor.food.search.suggestions.history.HistoryListViewModel", historyListViewModelProvider);
    builder.put("com.gardenor.food.home.HomeRecipesListViewModel", homeRecipesListViewModelProvider);
    builder.put("com.gardenor.food.home.video.HomeRecipesVideosListViewModel", homeRecipesVideosListViewModelProvider);
    // As an example of a full lookup, the key for HomeViewModel returns homeViewModelProvider,
    // whose id is 34. Its get enters case 34, reads the companion, checks the Context and returns
    // new HomeViewModel(context, savedStateHandle).
    builder.put("com.gardenor.food.home.HomeViewModel", homeViewModelProvider);
    builder.put("com.gardenor.food.home.articles.LastArticlesListViewModel", lastArticlesListViewModelProvider);
    builder.put("com.gardenor.food.recipe.step.LastStepViewModel", lastStepViewModelProvider);
    builder.put("com.gardenor.food.auth.login.LoginViewModel", loginViewModelProvider);
    builder.put("com.gardenor.food.account.sub_lists.NotesListViewModel", notesListViewModelProvider);
    builder.put("com.gardenor.food.account.sub_lists.PhotosListViewModel", photosListViewModelProvider);
    builder.put("com.gardenor.food.player.PlayerViewModel", playerViewModelProvider);
    builder.put("com.gardenor.food.premium.PremiumViewModel", premiumViewModelProvider);
    builder.put("com.gardenor.food.daldaLor.products.ProductListViewModel", productListViewModelProvider);
    builder.put("com.gardenor.food.auth.register.provider.ProviderPrivacyViewModel", providerPrivacyViewModelProvider);
    builder.put("com.gardenor.food.account.sub_lists.PublishedRecipesListViewModel", publishedRecipesListViewModelProvider);
    builder.put("com.gardenor.food.recipe.gallery.RecipeImagesListViewModel", recipeImagesListViewModelProvider);
    builder.put("com.gardenor.food.daldaLor.recipes.RecipeListViewModel", recipeListViewModelProvider);
    builder.put("com.gardenor.food.recipe.pager.RecipePagerViewModel", recipePagerViewModelProvider);
    builder.put("com.gardenor.food.recipe.full.RecipeViewModel", recipeViewModelProvider);
    builder.put("com.gardenor.food.auth.register.RegisterViewModel", registerViewModelProvider);
    builder.put("com.gardenor.food.article.full.related.RelatedArticlesListViewModel", relatedArticlesListViewModelProvider);
    builder.put("com.gardenor.food.recipe.comment.ReportCommentViewModel", reportCommentViewModelProvider);
    builder.put("com.gardenor.food.search.results.SearchResultsListViewModel", searchResultsListViewModelProvider);
    builder.put("com.gardenor.food.search.suggestions.SearchSuggestionsViewModel", searchSuggestionsViewModelProvider);
    builder.put("com.gardenor.food.favorite.list.service.ServiceFavoritesListViewModel", serviceFavoritesListViewModelProvider);
    builder.put("com.gardenor.food.settings.SettingsViewModel", settingsViewModelProvider);
    builder.put("com.gardenor.food.page.SpecialPageViewModel", specialPageViewModelProvider);
    builder.put("com.gardenor.food.splash.SplashViewModel", splashViewModelProvider);
    builder.put("com.gardenor.food.recipe.step.StepByStepViewModel", stepByStepViewModelProvider);
    builder.put("com.gardenor.food.recipe.step.StepViewModel", stepViewModelProvider);
    builder.put("com.gardenor.food.tag.TagRecipesListViewModel", tagRecipesListViewModelProvider);
    builder.put("com.gardenor.food.recipe.timer.config.TimerConfigurationViewModel", timerConfigurationViewModelProvider);
    builder.put("com.gardenor.food.recipe.timer.TimerViewModel", timerViewModelProvider);
    builder.put("com.gardenor.food.home.today.TodayListViewModel", todayListViewModelProvider);
    builder.put("com.gardenor.food.web.WebContentViewModel", webContentViewModelProvider);
    // buildOrThrow rejects duplicate keys with an IllegalArgumentException instead of letting a
    // later put replace an earlier one. Adding a new entry whose key string repeats an existing
    // one therefore fails when the map is created, not when the view model is requested.
    return builder.buildOrThrow();
  }

  /**
   * One generic class serves every view model type; T is never checked at runtime inside get
   * because of the unchecked casts. If a field's declared type and its id disagree, the mismatch
   * shows up as a ClassCastException where the caller uses the result, not here.
   */
  public static final class Provider<T> implements javax.inject.Provider<T> {
    /**
     * Source of the app-wide providers, the Context module and createAdManagerBannerLoader used by
     * the cases. It is read at each get call, not copied into locals at construction.
     */
    public final AppComponent appComponent;

    /**
     * Back reference to the factory that created this provider. The cases use it for two things
     * only: the factory's savedStateHandle and its memoized sharedProvider.
     */
    public final ViewModelFactory owner;

    /**
     * Selects the switch case in get. It is fixed at construction, so a given Provider object
     * builds the same kind of object on every call.
     */
    public final int requestId;

    public Provider(AppComponent appComponent, ViewModelFactory owner, int requestId) {
      this.appComponent = appComponent;
      this.owner = owner;
      this.requestId = requestId;
    }

    /**
     * Each call constructs a new object with new; this method keeps no cache. Repeated calls on
     * one view model provider therefore yield distinct view models, while the dependencies they
     * receive may be shared, depending on the AppComponent providers and on sharedProvider.
     */
    @Override
    public T get() {
      // Dispatches on requestId; each case calls the dependency providers it needs and then the
      // constructor, so dependency creation happens inside get, not earlier.
      switch (requestId) {
        case 0: // com.gardenor.food.account.auth.AccountAuthViewModel
        // Takes only the auth manager; no Context, handle or ad dependency is involved, so this
        // view model can be built without any module state.
        return (T) new AccountAuthViewModel(appComponent.authManagerProvider.get());

        case 1: // com.gardenor.food.settings.account.AccountSettingsViewModel
        return (T) new AccountSettingsViewModel(appComponent.authManagerProvider.get());

        case 2: // com.gardenor.food.account.account.AccountViewModel
        // Java evaluates these seven get calls left to right before the constructor runs, so any
        // side effects in those providers happen in that order. The argument order must match the
        // AccountViewModel constructor's parameter order.
        return (T) new AccountViewModel(appComponent.favoriteManagerProvider.get(), appComponent.favoriteRecipesStoreProvider.get(), appComponent.accountNotesStoreProvider.get(), appComponent.accountCommentsStoreProvider.get(), appComponent.userPhotosStoreProvider.get(), appComponent.accountPublishedRecipesStoreProvider.get(), appComponent.accountInfosStoreProvider.get());

        case 3: { // com.gardenor.food.article.list.all.ArticleListViewModel
          // The context is read straight from appComponent.module on each call and passed through
          // checkNotNullFromProvides before reaching the constructor. Every case that takes a Context repeats this
          // same pair of lines.
          Context context = appComponent.module.context;
          Preconditions.checkNotNullFromProvides(context);
          // Mixes three sources: the Context from the module, providers from appComponent, and the
          // shared helper plus handle from the owner. The banner loader comes from a method on
          // appComponent rather than from a provider field.
          return (T) new ArticleListViewModel(context, appComponent.adManagerProvider.get(), this.owner.sharedProvider.get(), appComponent.createAdManagerBannerLoader(), appComponent.editorialArticlesStoreProvider.get(), appComponent.articleSearchStoreProvider.get(), this.owner.savedStateHandle);
        }

        // Builds a helper from the premium manager. This case is reached through the DoubleCheck
        // wrapper in the owner's sharedProvider, which keeps the first result and returns it on
        // later calls, so the helper is constructed at most once per factory along that path.
        case 4: // premium.PremiumAdHelper
        return (T) new PremiumAdHelper(appComponent.premiumManagerProvider.get());

        case 5: // com.gardenor.food.daldaLor.articles.ArticleListViewModel
        // Unlike case 3 of the same simple name, this one needs no Context or ads, only the
        // daldaLor articles store and the handle.
        return (T) new com.gardenor.food.daldaLor.articles.ArticleListViewModel(appComponent.daldaLorArticlesStoreProvider.get(), this.owner.savedStateHandle);

        case 6: // com.gardenor.food.article.full.pager.ArticlePagerViewModel
        // Receives the collection of article stores rather than a single store, plus the handle
        // shared with the other view models of this factory.
        return (T) new ArticlePagerViewModel(appComponent.articleStoresProvider.get(), this.owner.savedStateHandle);

        case 7: { // com.gardenor.food.article.list.home.ArticleSubListViewModel
          Context context = appComponent.module.context;
          Preconditions.checkNotNullFromProvides(context);
          AdManager adManager = appComponent.adManagerProvider.get();
          PremiumAdHelper premiumAdHelper = this.owner.sharedProvider.get();
          // The ad manager and helper are fetched into locals before createAdManagerBannerLoader
          // is called, so those calls happen in that order even though the loader comes before
          // them in the argument list. Cases 12, 22, 28 and 60 follow the same pattern.
          return (T) new ArticleSubListViewModel(context, this.owner.savedStateHandle, appComponent.createAdManagerBannerLoader(), adManager, premiumAdHelper, appComponent.articleSearchStoreProvider.get());
        }

        case 8: // com.gardenor.food.home.articles.tab.ArticleTabViewModel
        // Takes the shared helper but no Context and no banner loader, so this case never calls
        // createAdManagerBannerLoader.
        return (T) new ArticleTabViewModel(appComponent.articleSearchStoreProvider.get(), appComponent.adManagerProvider.get(), this.owner.sharedProvider.get());

        case 9: { // com.gardenor.food.article.full.video.ArticleVideoViewModel
          Context context = appComponent.module.context;
          Preconditions.checkNotNullFromProvides(context);
          // Needs only the Context and the video info store; no handle is passed, so this view
          // model does not read the factory's saved state.
          return (T) new ArticleVideoViewModel(context, appComponent.articleVideoInfoStoreProvider.get());
        }

        case 10: { // com.gardenor.food.article.full.ArticleViewModel
          Context context = appComponent.module.context;
          Preconditions.checkNotNullFromProvides(context);
          // The shared helper and the handle come from the owner, while the article store, DAO,
          // related store and ad manager come from appComponent; all seven arguments are evaluated
          // left to right before construction.
          return (T) new ArticleViewModel(context, appComponent.articleStoreProvider.get(), appComponent.articleDaoProvider.get(), appComponent.relatedArticlesStoreProvider.get(), appComponent.adManagerProvider.get(), this.owner.sharedProvider.get(), this.owner.savedStateHandle);
        }

        case 11: // com.gardenor.food.home.articles.tab.onboarding.ArticlesOnboardingViewModel
        // Takes only the onboarding manager, with no Context or handle.
        return (T) new ArticlesOnboardingViewModel(appComponent.onboardingManagerProvider.get());

        case 12: { // com.gardenor.food.article.list.home.video.ArticlesVideosSubListViewModel
          Context context = appComponent.module.context;
          Preconditions.checkNotNullFromProvides(context);
          AdManager adManager = appComponent.adManagerProvider.get();
          PremiumAdHelper premiumAdHelper = this.owner.sharedProvider.get();
          // Same evaluation order as case 7: Context check, ad manager, shared helper, then banner
          // loader and store inside the argument list.
          return (T) new ArticlesVideosSubListViewModel(context, this.owner.savedStateHandle, appComponent.createAdManagerBannerLoader(), adManager, premiumAdHelper, appComponent.articleSearchStoreProvider.get());
        }

        case 13: { // com.gardenor.food.auth.AuthViewModel
          // reading the companion initializes the view model class first
          Object companion = AuthViewModel.Companion;
          // The companion read above runs before the auth manager is fetched and before the
          // constructor, which is the order these two lines keep.
          return (T) new AuthViewModel(appComponent.authManagerProvider.get(), this.owner.savedStateHandle);
        }

        case 14: { // com.gardenor.food.auth.actions.AuthentifiedActionViewModel
          Context context = appComponent.module.context;
          Preconditions.checkNotNullFromProvides(context);
          // The Context is null-checked before the auth manager is fetched, so a missing Context
          // fails here without touching the auth provider.
          return (T) new AuthentifiedActionViewModel(context, appComponent.authManagerProvider.get());
        }

        case 15: { // com.gardenor.food.recipe.full.BaseRecipeDisplayViewModel
          Context context = appComponent.module.context;
          Preconditions.checkNotNullFromProvides(context);
          // Gets the premium manager directly from appComponent instead of through the shared
          // helper, unlike the list view models that take a PremiumAdHelper.
          return (T) new BaseRecipeDisplayViewModel(context, appComponent.favoriteManagerProvider.get(), appComponent.timerManagerProvider.get(), this.owner.savedStateHandle, appComponent.premiumManagerProvider.get(), appComponent.taggingRepositoryProvider.get());
        }

        // This is the only case that hands the adManager provider itself to DoubleCheck.lazy instead of
        // calling get() on it. No adManager.get() happens while building BaseViewModel here.
        case 16: // com.gardenor.food.base.BaseViewModel
        return (T) new BaseViewModel(DoubleCheck.lazy(appComponent.adManagerProvider));

        case 17: { // com.gardenor.food.home.daldalor.DaldaLorListViewModel
          // reading the companion initializes the view model class first
          Object companion = DaldaLorListViewModel.Companion;
          // Needs only the brand channels store; the companion read above precedes the store
          // fetch.
          return (T) new DaldaLorListViewModel(appComponent.brandChannelsStoreProvider.get());
        }

        case 18: { // com.gardenor.food.daldaLor.DaldaLorViewModel
          // reading the companion initializes the view model class first
          Object companion = DaldaLorViewModel.Companion;
          Context context = appComponent.module.context;
          Preconditions.checkNotNullFromProvides(context);
          // The companion is read first, then the Context is checked, then the four providers are
          // called in argument order.
          return (T) new DaldaLorViewModel(context, appComponent.detailedDaldaLorStoreProvider.get(), appComponent.favoriteManagerProvider.get(), appComponent.deeplinkResolverProvider.get(), this.owner.savedStateHandle);
        }

        case 19: // com.gardenor.food.search.suggestions.categories.CategoryListViewModel
        // Single store dependency; this case has no Context, handle or ad arguments.
        return (T) new CategoryListViewModel(appComponent.searchCategoriesStoreProvider.get());

        case 20: // com.gardenor.food.recipe.comment.CommentAndRateViewModel
        // Takes the recipe store and the handle.
        return (T) new CommentAndRateViewModel(appComponent.recipeStoreProvider.get(), this.owner.savedStateHandle);

        case 21: // com.gardenor.food.account.sub_lists.CommentsListViewModel
        // Reads the account comments store, the same provider case 2 also calls when it builds the
        // account view model.
        return (T) new CommentsListViewModel(appComponent.accountCommentsStoreProvider.get());

        case 22: { // com.gardenor.food.recipe.full.comments.CommentsViewModel
          Context context = appComponent.module.context;
          Preconditions.checkNotNullFromProvides(context);
          AdManager adManager = appComponent.adManagerProvider.get();
          PremiumAdHelper premiumAdHelper = this.owner.sharedProvider.get();
          // Same evaluation order as case 7, with the comments store fetched last.
          return (T) new CommentsViewModel(context, this.owner.savedStateHandle, appComponent.createAdManagerBannerLoader(), adManager, premiumAdHelper, appComponent.commentsStoreProvider.get());
        }

        case 23: { // com.gardenor.food.favorite.list.FavoriteListViewModel
          Context context = appComponent.module.context;
          Preconditions.checkNotNullFromProvides(context);
          // Passes the shared helper but no handle and no banner loader.
          return (T) new FavoriteListViewModel(context, appComponent.favoriteManagerProvider.get(), appComponent.adManagerProvider.get(), this.owner.sharedProvider.get(), appComponent.recipeServicesProvider.get());
        }

        case 24: { // com.gardenor.food.favorite.list.results.FavoriteResultsListViewModel
          Context context = appComponent.module.context;
          Preconditions.checkNotNullFromProvides(context);
          // The favorite manager is fetched after the shared helper here, matching the argument
          // order of the constructor.
          return (T) new FavoriteResultsListViewModel(context, appComponent.adManagerProvider.get(), this.owner.sharedProvider.get(), appComponent.favoriteManagerProvider.get(), this.owner.savedStateHandle);
        }

        case 25: // com.gardenor.food.favorite.FavoriteViewModel
        return (T) new FavoriteViewModel(appComponent.authManagerProvider.get());

        case 26: // com.gardenor.food.search.advanced.filter.FilterSelectionViewModel
        // Takes the search filters provider result and the handle; case 52 reads the same
        // searchFiltersProvider.
        return (T) new FilterSelectionViewModel(appComponent.searchFiltersProvider.get(), this.owner.savedStateHandle);

        case 27: // com.gardenor.food.home.filter.FilteredListViewModel
        // Takes the ad manager but not the shared helper, so this case does not touch
        // sharedProvider.
        return (T) new FilteredListViewModel(appComponent.searchStoreProvider.get(), appComponent.adManagerProvider.get());

        case 28: { // com.gardenor.food.recipe.filter.FilteredSubListViewModel
          Context context = appComponent.module.context;
          Preconditions.checkNotNullFromProvides(context);
          AdManager adManager = appComponent.adManagerProvider.get();
          PremiumAdHelper premiumAdHelper = this.owner.sharedProvider.get();
          // Same evaluation order as case 7, with the search store fetched last.
          return (T) new FilteredSubListViewModel(context, this.owner.savedStateHandle, appComponent.createAdManagerBannerLoader(), adManager, premiumAdHelper, appComponent.searchStoreProvider.get());
        }

        case 29: // com.gardenor.food.auth.forgottenPassword.ForgottenPasswordViewModel
        return (T) new ForgottenPasswordViewModel(appComponent.authManagerProvider.get());

        case 30: // com.gardenor.food.daldaLor.highlights.HighlightsListViewModel
        // Shares detailedDaldaLorStoreProvider with case 18; whether both get the same store
        // depends on that provider, not on this factory.
        return (T) new HighlightsListViewModel(appComponent.detailedDaldaLorStoreProvider.get(), this.owner.savedStateHandle);

        case 31: // com.gardenor.food.search.suggestions.history.HistoryListViewModel
        // Three dependencies from appComponent and none from the owner.
        return (T) new HistoryListViewModel(appComponent.searchHistoryStoreProvider.get(), appComponent.favoriteManagerProvider.get(), appComponent.recipeDaoProvider.get());

        case 32: { // com.gardenor.food.home.HomeRecipesListViewModel
          Context context = appComponent.module.context;
          Preconditions.checkNotNullFromProvides(context);
          // Nine arguments, with the shared helper evaluated last after the banner loader is
          // created.
          return (T) new HomeRecipesListViewModel(context, appComponent.topRecipesStoreProvider.get(), appComponent.favoriteManagerProvider.get(), appComponent.adManagerProvider.get(), appComponent.authManagerProvider.get(), appComponent.premiumManagerProvider.get(), appComponent.appProfileManagerProvider.get(), appComponent.createAdManagerBannerLoader(), this.owner.sharedProvider.get());
        }

        case 33: { // com.gardenor.food.home.video.HomeRecipesVideosListViewModel
          Context context = appComponent.module.context;
          Preconditions.checkNotNullFromProvides(context);
          // The banner loader is created before the shared helper is fetched, following the
          // argument order.
          return (T) new HomeRecipesVideosListViewModel(context, appComponent.searchRecipesVideosStoreProvider.get(), appComponent.favoriteManagerProvider.get(), appComponent.adManagerProvider.get(), appComponent.createAdManagerBannerLoader(), this.owner.sharedProvider.get());
        }

        case 34: { // com.gardenor.food.home.HomeViewModel
          // reading the companion initializes the view model class first
          Object companion = HomeViewModel.Companion;
          Context context = appComponent.module.context;
          Preconditions.checkNotNullFromProvides(context);
          // Only the Context and the handle are passed.
          return (T) new HomeViewModel(context, this.owner.savedStateHandle);
        }

        case 35: { // com.gardenor.food.home.articles.LastArticlesListViewModel
          // reading the companion initializes the view model class first
          Object companion = LastArticlesListViewModel.Companion;
          // The companion read above precedes fetching the last articles store.
          return (T) new LastArticlesListViewModel(appComponent.lastArticlesStoreProvider.get());
        }

        case 36: { // com.gardenor.food.recipe.step.LastStepViewModel
          Context context = appComponent.module.context;
          Preconditions.checkNotNullFromProvides(context);
          // The Context is checked before any of the three providers or the handle is read.
          return (T) new LastStepViewModel(context, appComponent.authManagerProvider.get(), appComponent.taggingDaoProvider.get(), appComponent.historyManagerProvider.get(), this.owner.savedStateHandle);
        }

        case 37: { // com.gardenor.food.auth.login.LoginViewModel
          Context context = appComponent.module.context;
          Preconditions.checkNotNullFromProvides(context);
          // Context, auth manager and handle, in that order.
          return (T) new LoginViewModel(context, appComponent.authManagerProvider.get(), this.owner.savedStateHandle);
        }

        case 38: // com.gardenor.food.account.sub_lists.NotesListViewModel
        // Single store dependency, also used by case 2.
        return (T) new NotesListViewModel(appComponent.accountNotesStoreProvider.get());

        case 39: // com.gardenor.food.account.sub_lists.PhotosListViewModel
        // Single store dependency, also used by case 2.
        return (T) new PhotosListViewModel(appComponent.userPhotosStoreProvider.get());

        case 40: { // com.gardenor.food.player.PlayerViewModel
          Context context = appComponent.module.context;
          Preconditions.checkNotNullFromProvides(context);
          // The handle is passed before the ad manager, which is fetched last.
          return (T) new PlayerViewModel(context, appComponent.contentStoresProvider.get(), this.owner.savedStateHandle, appComponent.adManagerProvider.get());
        }

        case 41: { // com.gardenor.food.premium.PremiumViewModel
          Context context = appComponent.module.context;
          Preconditions.checkNotNullFromProvides(context);
          // Takes the billing manager and the Context only.
          return (T) new PremiumViewModel(context, appComponent.billingManagerProvider.get());
        }

        case 42: // com.gardenor.food.daldaLor.products.ProductListViewModel
        // Takes the daldaLor products store and the handle.
        return (T) new ProductListViewModel(appComponent.daldaLorProductsStoreProvider.get(), this.owner.savedStateHandle);

        case 43: { // com.gardenor.food.auth.register.provider.ProviderPrivacyViewModel
          Context context = appComponent.module.context;
          Preconditions.checkNotNullFromProvides(context);
          // Context, auth manager and handle, the same shape as cases 37 and 49.
          return (T) new ProviderPrivacyViewModel(context, appComponent.authManagerProvider.get(), this.owner.savedStateHandle);
        }

        case 44: // com.gardenor.food.account.sub_lists.PublishedRecipesListViewModel
        // Single store dependency, also used by case 2.
        return (T) new PublishedRecipesListViewModel(appComponent.accountPublishedRecipesStoreProvider.get());

        case 45: { // com.gardenor.food.recipe.gallery.RecipeImagesListViewModel
          Context context = appComponent.module.context;
          Preconditions.checkNotNullFromProvides(context);
          AdManager adManager = appComponent.adManagerProvider.get();
          AdManagerBannerLoader adLoader = appComponent.createAdManagerBannerLoader();
          PagedStore<RecipePhotosKey, Photo> recipePhotosStore = appComponent.recipePhotosStoreProvider.get();
          // The ad manager, banner loader and photos store are fetched into locals first, so the
          // shared helper is fetched last even though it sits before the store in the argument
          // list.
          return (T) new RecipeImagesListViewModel(context, this.owner.savedStateHandle, adLoader, adManager, this.owner.sharedProvider.get(), recipePhotosStore);
        }

        case 46: // com.gardenor.food.daldaLor.recipes.RecipeListViewModel
        // Takes the daldaLor recipes store and the handle.
        return (T) new RecipeListViewModel(appComponent.daldaLorRecipesStoreProvider.get(), this.owner.savedStateHandle);

        case 47: // com.gardenor.food.recipe.pager.RecipePagerViewModel
        // Receives the recipe stores collection and the handle.
        return (T) new RecipePagerViewModel(appComponent.recipeStoresProvider.get(), this.owner.savedStateHandle);

        case 48: { // com.gardenor.food.recipe.full.RecipeViewModel
          // reading the companion initializes the view model class first
          Object companion = RecipeViewModel.Companion;
          Context context = appComponent.module.context;
          Preconditions.checkNotNullFromProvides(context);
          // Twenty arguments, evaluated left to right. WatchTimeManager, StepByStepManager and
          // WorkWatcher are created with new right here, so each RecipeViewModel gets its own
          // instances; the first two take the same Context checked above.
          return (T) new RecipeViewModel(context, appComponent.recipeStoreProvider.get(), appComponent.recipeDaoProvider.get(), appComponent.favoriteManagerProvider.get(), appComponent.recipePhotosStoreProvider.get(), appComponent.relatedRecipesStoreProvider.get(), appComponent.commentsStoreProvider.get(), appComponent.historyManagerProvider.get(), appComponent.timerManagerProvider.get(), appComponent.taggingDaoProvider.get(), appComponent.authManagerProvider.get(), appComponent.adManagerProvider.get(), new com.gardenor.food.recipe.full.WatchTimeManager(context), appComponent.pollControllerProvider.get(), appComponent.taggingRepositoryProvider.get(), new stepbystep.StepByStepManager(context), appComponent.createAdManagerBannerLoader(), this.owner.sharedProvider.get(), new work.WorkWatcher(), this.owner.savedStateHandle);
        }

        case 49: { // com.gardenor.food.auth.register.RegisterViewModel
          // reading the companion initializes the view model class first
          Object companion = RegisterViewModel.Companion;
          Context context = appComponent.module.context;
          Preconditions.checkNotNullFromProvides(context);
          // The companion read precedes the Context check and the auth manager fetch.
          return (T) new RegisterViewModel(context, appComponent.authManagerProvider.get(), this.owner.savedStateHandle);
        }

        case 50: // com.gardenor.food.article.full.related.RelatedArticlesListViewModel
        // Related articles store plus handle; case 10 reads the same provider.
        return (T) new RelatedArticlesListViewModel(appComponent.relatedArticlesStoreProvider.get(), this.owner.savedStateHandle);

        case 51: // com.gardenor.food.recipe.comment.ReportCommentViewModel
        // The recipe API provider is used only by this case; the handle comes last.
        return (T) new ReportCommentViewModel(appComponent.authManagerProvider.get(), appComponent.recipeApiProvider.get(), this.owner.savedStateHandle);

        case 52: { // com.gardenor.food.search.results.SearchResultsListViewModel
          Context context = appComponent.module.context;
          Preconditions.checkNotNullFromProvides(context);
          // Nine arguments; the shared helper is fetched after the search store and before the
          // handle is read.
          return (T) new SearchResultsListViewModel(context, appComponent.favoriteManagerProvider.get(), appComponent.adManagerProvider.get(), appComponent.searchFiltersProvider.get(), appComponent.createAdManagerBannerLoader(), appComponent.recipeDaoProvider.get(), appComponent.searchStoreProvider.get(), this.owner.sharedProvider.get(), this.owner.savedStateHandle);
        }

        case 53: // com.gardenor.food.search.suggestions.SearchSuggestionsViewModel
        // Takes the ad manager and shared helper without a Context; the two store fetches come
        // after them.
        return (T) new SearchSuggestionsViewModel(appComponent.adManagerProvider.get(), this.owner.sharedProvider.get(), appComponent.searchHistoryStoreProvider.get(), appComponent.searchCategoriesStoreProvider.get());

        case 54: { // com.gardenor.food.favorite.list.service.ServiceFavoritesListViewModel
          Context context = appComponent.module.context;
          Preconditions.checkNotNullFromProvides(context);
          // The handle is passed before the recipe services, matching the constructor order; case
          // 23 uses the same recipe services provider.
          return (T) new ServiceFavoritesListViewModel(context, appComponent.favoriteManagerProvider.get(), appComponent.adManagerProvider.get(), this.owner.sharedProvider.get(), this.owner.savedStateHandle, appComponent.recipeServicesProvider.get());
        }

        case 55: { // com.gardenor.food.settings.SettingsViewModel
          Context context = appComponent.module.context;
          Preconditions.checkNotNullFromProvides(context);
          // Context, auth manager and tagging DAO.
          return (T) new SettingsViewModel(context, appComponent.authManagerProvider.get(), appComponent.taggingDaoProvider.get());
        }

        case 56: { // com.gardenor.food.page.SpecialPageViewModel
          Context context = appComponent.module.context;
          Preconditions.checkNotNullFromProvides(context);
          // The app profile manager is shared in kind with case 32, which reads the same provider.
          return (T) new SpecialPageViewModel(context, appComponent.pageStoreProvider.get(), appComponent.appProfileManagerProvider.get(), this.owner.savedStateHandle);
        }

        case 57: { // com.gardenor.food.splash.SplashViewModel
          // reading the companion initializes the view model class first
          Object companion = SplashViewModel.Companion;
          Context context = appComponent.module.context;
          Preconditions.checkNotNullFromProvides(context);
          // Passes the loader obtained from the splash interstitial manager, not the manager
          // itself, so the view model never receives the manager.
          return (T) new SplashViewModel(context, appComponent.deeplinkResolverProvider.get(), appComponent.splashInterstitialManagerProvider.get().getLoader(), appComponent.adManagerProvider.get(), appComponent.authManagerProvider.get(), appComponent.userConsentManagerProvider.get(), appComponent.taggingManagerProvider.get());
        }

        case 58: { // com.gardenor.food.recipe.step.StepByStepViewModel
          Context context = appComponent.module.context;
          Preconditions.checkNotNullFromProvides(context);
          // Builds a new StepByStepManager from the checked Context on each call, separate from
          // the one made in case 48.
          return (T) new StepByStepViewModel(context, appComponent.timerManagerProvider.get(), new stepbystep.StepByStepManager(context), this.owner.savedStateHandle);
        }

        case 59: // com.gardenor.food.recipe.step.StepViewModel
        // The handle is the first argument here, before the timer manager.
        return (T) new StepViewModel(this.owner.savedStateHandle, appComponent.timerManagerProvider.get());

        case 60: { // com.gardenor.food.tag.TagRecipesListViewModel
          Context context = appComponent.module.context;
          Preconditions.checkNotNullFromProvides(context);
          AdManager adManager = appComponent.adManagerProvider.get();
          PremiumAdHelper premiumAdHelper = this.owner.sharedProvider.get();
          // Same evaluation order as case 7, with the search store fetched last.
          return (T) new TagRecipesListViewModel(context, this.owner.savedStateHandle, appComponent.createAdManagerBannerLoader(), adManager, premiumAdHelper, appComponent.searchStoreProvider.get());
        }

        case 61: // com.gardenor.food.recipe.timer.config.TimerConfigurationViewModel
        // Same argument shape as case 59: handle first, then timer manager.
        return (T) new TimerConfigurationViewModel(this.owner.savedStateHandle, appComponent.timerManagerProvider.get());

        case 62: // com.gardenor.food.recipe.timer.TimerViewModel
        // Timer manager only, with no handle.
        return (T) new TimerViewModel(appComponent.timerManagerProvider.get());

        case 63: // com.gardenor.food.home.today.TodayListViewModel
        // Today recipes store and favorite manager.
        return (T) new TodayListViewModel(appComponent.todayRecipesStoreProvider.get(), appComponent.favoriteManagerProvider.get());

        case 64: // com.gardenor.food.web.WebContentViewModel
        // Deeplink resolver and handle; the resolver provider is also read by cases 18 and 57.
        return (T) new WebContentViewModel(appComponent.deeplinkResolverProvider.get(), this.owner.savedStateHandle);

        // Reached only for an id outside 0 to 64. The constructor above never creates such a
        // provider, so this branch runs only if a Provider is built elsewhere with an unmatched
        // id; the error carries the id.
        default: throw new AssertionError(requestId);
      }
    }
  }
}
