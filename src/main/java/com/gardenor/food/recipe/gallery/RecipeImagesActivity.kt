/*
 * Shows a recipe's images in its own screen, with dependency injection wired by hand. A
 * context-available listener calls inject, and a flag makes inject run at most once. The lazily
 * built component manager provides the component, and view models come from a factory that wraps
 * the default one. onCreate sets the layout and lets it draw edge to edge.
 */
package com.gardenor.food.recipe.gallery

import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import app.bootstrap.ActivityComponent
import com.gardenor.food.base.BaseActivity
import com.garritia.tdg.R
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

class RecipeImagesActivity : BaseActivity(), GeneratedComponentManagerHolder {

    // The graph injects the screen as soon as it has a context, and makes the gallery's view model.
    private val componentManager by lazy { ActivityComponentManager(this) }
    private var injected = false

    init {
        // Registered in init so that injection happens as soon as a context exists, before
        // onCreate's body sets the layout.
        addOnContextAvailableListener { inject() }
    }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as ActivityComponent).injectRecipeImagesActivity(this)
        }
    }

    /**
     * Wraps the default factory so that view models can receive injected dependencies.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recipe_image)
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    /**
     * The view must be in activity_recipe_image, and requireViewById throws if it is read before
     * setContentView.
     */
    override val rootView: View get() = ActivityCompat.requireViewById(this, R.id.image_container)

    companion object
}
