/*
 * Shows the recipes for one tag in a Compose screen. When the context becomes available, the
 * activity injects its own dependencies through an activity component. It also supplies a
 * view-model factory that wraps the default one. onCreate builds the list UI: tapping a recipe
 * opens it, and the favourite action toggles through the shared BaseViewModel. A launched effect
 * feeds messages into the snackbar host.
 */
package com.gardenor.food.tag

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import app.bootstrap.ActivityComponent
import app.food.AppTheme
import app.list.BaseComposeActivity
import app.list.ObserveSnackbarJob
import app.ui.TagRecipesList
import com.gardenor.food.base.BaseViewModel
import com.gardenor.food.favorite.FavoriteSource
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity.Companion.launchRecipe
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

class TagRecipesListActivity : BaseComposeActivity(), GeneratedComponentManagerHolder {
    /**
     * Created on first use, so the component is built only when injection or generatedComponent
     * first asks for it.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }
    /**
     * Guards inject so the injection runs at most once per instance.
     */
    private var injected = false
    private val baseViewModel: BaseViewModel by viewModels()

    init {
        // Injection is hooked to context availability, which happens before onCreate runs.
        addOnContextAvailableListener { inject() }
    }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * A repeated call, for example from the listener and a subclass, sees the flag already set and
     * does nothing.
     */
    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as ActivityComponent).injectTagRecipesListActivity(this)
        }
    }

    /**
     * Wraps the default factory so that view models obtained through viewModels() get their
     * dependencies from the injection graph.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called with this activity before any content is set.
        BaseViewModel.runFavoriteToggles(this)
        setContent {
            AppTheme {
                // remember keeps the same host state across recompositions, so pending snackbars
                // survive UI updates.
                val snackbarHostState = remember { SnackbarHostState() }
                val windowSizeClass = calculateWindowSizeClass(this@TagRecipesListActivity)

                TagRecipesList(
                    windowSizeClass = windowSizeClass,
                    snackbarHostState = snackbarHostState,
                    onClose = { finish() },
                    onRecipeClick = { info ->
                        launchRecipe(info)
                    },
                    onFavorite = { recipe ->
                        BaseViewModel.toggleFavorite(baseViewModel, recipe, FavoriteSource.HOME)
                    },
                )

                // Keyed on the host state, so the observer starts once and is cancelled when this
                // composition leaves.
                LaunchedEffect(snackbarHostState) {
                    ObserveSnackbarJob(this, this@TagRecipesListActivity, snackbarHostState).run()
                }
            }
        }
    }

    companion object
}
