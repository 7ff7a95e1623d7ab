/*
 * Declares, for Hilt's runtime, what an activity's component offers: the source of the default
 * view model factory, the builders of child fragment and view components, and member-injection
 * methods for the app's activities and a settings fragment. The three overridden entry points
 * forward to abstract accessors of the same types, which a concrete subclass supplies. Hilt's
 * generated base classes call the inject methods when their instance is created, so injected
 * fields are filled before the class body uses them.
 */
package app.bootstrap

import com.google.common.collect.ImmutableSet
import dagger.hilt.android.internal.builders.FragmentComponentBuilder as HiltFragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewComponentBuilder as HiltViewComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager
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
 * An activity's part of the graph as Hilt's runtime reads it (view model factory, fragment and view
 * builders), with the injector of each activity.
 */
abstract class ActivityComponent : dagger.hilt.android.components.ActivityComponent, dagger.hilt.internal.GeneratedComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ViewComponentManager.ViewComponentBuilderEntryPoint {

    abstract fun D(): ViewModelComponentBuilder

    abstract fun a(): InternalFactoryFactory

    abstract fun E(): FragmentComponentBuilder

    abstract fun m(): ViewComponentBuilder

    /** The full class names of the view models the graph builds. */
    abstract fun g(): ImmutableSet<String>

    abstract fun q()

    abstract fun s()

    /**
     * Hilt reads this to build the activity's default ViewModelProvider factory, which creates the
     * view models the graph knows and leaves the others to the activity's own factory.
     */
    override fun getHiltInternalFactoryFactory(): InternalFactoryFactory = a()

    /**
     * FragmentComponentManager uses this builder to create each Hilt fragment's component as a
     * child of this one, so fragments can reach the activity's bindings.
     */
    override fun fragmentComponentBuilder(): HiltFragmentComponentBuilder = E()

    /**
     * ViewComponentManager uses this builder for Hilt views created with this activity as their
     * context.
     */
    override fun viewComponentBuilder(): HiltViewComponentBuilder = m()

    /**
     * Each inject method fills the injected fields of the instance passed in. The parameter's
     * declared class decides which fields, so a subclass passed as its base type gets only the
     * base's fields.
     */
    abstract fun injectRecipePagerActivity(recipePagerActivity: RecipePagerActivity)

    abstract fun injectSplashActivity(activity: SplashActivity)

    abstract fun injectSettingsActivity(settingsActivity: SettingsActivity)

    /**
     * Takes a fragment rather than an activity; the same per-type rule applies.
     */
    abstract fun injectSettingsFragment(settingsFragment: SettingsFragment)

    abstract fun injectStepByStepActivity(stepByStepActivity: StepByStepActivity)

    abstract fun injectRecipeActivity(recipeActivity: RecipeActivity)

    abstract fun injectFilterSelectionActivity(filterSelectionActivity: FilterSelectionActivity)

    abstract fun injectTagRecipesListActivity(tagRecipesListActivity: TagRecipesListActivity)

    abstract fun injectSpecialPageActivity(specialPageActivity: SpecialPageActivity)

    abstract fun injectAuthActivity(authActivity: AuthActivity)

    /**
     * Called with any BaseActivity, this fills only the fields that BaseActivity declares or
     * inherits.
     */
    abstract fun injectBaseActivity(baseActivity: BaseActivity)

    abstract fun injectDaldaLorActivity(daldaLorActivity: DaldaLorActivity)

    abstract fun injectRecipeImagesActivity(recipeImagesActivity: RecipeImagesActivity)

    abstract fun injectFilteredSubListActivity(filteredSubListActivity: FilteredSubListActivity)

    abstract fun injectArticleSubListActivity(articleSubListActivity: ArticleSubListActivity)

    abstract fun injectServiceFavoritesListActivity(serviceFavoritesListActivity: ServiceFavoritesListActivity)

    abstract fun injectCommentAndRateActivity(commentAndRateActivity: CommentAndRateActivity)

    abstract fun injectAccountSubListActivity(accountSubListActivity: AccountSubListActivity)

    abstract fun injectArticleListActivity(articleListActivity: ArticleListActivity)

    abstract fun injectAccountSettingsActivity(accountSettingsActivity: AccountSettingsActivity)

    abstract fun injectPremiumActivity(premiumActivity: PremiumActivity)

    /**
     * Fills the fields of BaseRecipeDisplayActivity and of the types it extends, whatever subclass
     * is passed.
     */
    abstract fun injectRecipeFragment(baseRecipeDisplayActivity: BaseRecipeDisplayActivity)

    abstract fun injectCommentsActivity(commentsActivity: CommentsActivity)

    abstract fun injectPlayerActivity(playerActivity: PlayerActivity)

    abstract fun injectHomeActivity(homeActivity: HomeActivity)

}
