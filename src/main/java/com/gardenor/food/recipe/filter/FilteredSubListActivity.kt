/*
 * Sets up Hilt injection for this activity by hand and shows the Compose list of one home section.
 * The component manager is built lazily. inject runs once, when the context becomes available, and
 * hands the activity to ActivityComponent. View models come from Hilt's activity factory, which
 * wraps the default one. onCreate calls runFavoriteToggles before it sets the content.
 */
package com.gardenor.food.recipe.filter

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.lifecycle.ViewModelProvider
import app.bootstrap.ActivityComponent
import app.food.AppTheme
import app.recipe.filter.FilteredSubListScreen
import com.gardenor.food.base.BaseActivity
import com.gardenor.food.base.BaseViewModel
import com.gardenor.food.favorite.FavoriteSource
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity.Companion.launchRecipe
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * All the recipes of one home section ("type": the HomepageSection's name), opened from the
 * section's "see all" on the home tab.
 */
class FilteredSubListActivity : BaseActivity(), GeneratedComponentManagerHolder {
    private val componentManager by lazy { ActivityComponentManager(this) }
    /**
     * This flag makes inject a one-time call, however often it is invoked.
     */
    private var injected = false
    private val baseViewModel: BaseViewModel by viewModels()

    init {
        // Context-available listeners run inside super.onCreate, so injection is done before the
        // rest of onCreate runs.
        addOnContextAvailableListener { inject() }
    }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * The cast assumes the generated component is an ActivityComponent; any other type throws
     * ClassCastException.
     */
    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as ActivityComponent).injectFilteredSubListActivity(this)
        }
    }

    /**
     * baseViewModel and the screen's view models are built through this factory, so they get their
     * Hilt-provided dependencies.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseViewModel.runFavoriteToggles(this)
        setContent {
            AppTheme {
                // Favorite toggles are tagged FavoriteSource.HOME, since this list opens from a
                // home section.
                FilteredSubListScreen(
                    windowSizeClass = calculateWindowSizeClass(this),
                    onBack = { finish() },
                    onOpen = { launchRecipe(it) },
                    onToggleFavorite = { BaseViewModel.toggleFavorite(baseViewModel, it, FavoriteSource.HOME) },
                )
            }
        }
    }
}
