package com.gardenor.food.recipe.full.comments

import androidx.lifecycle.ViewModelProvider
import app.bootstrap.ActivityComponent
import app.list.BaseComposeActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The comments screen's part of the graph: the activity's component injects the screen as soon as
 * it has a context, and its view models come from the graph.
 */
abstract class CommentsBaseActivity : BaseComposeActivity(), GeneratedComponentManagerHolder {
    private val componentManager by lazy { ActivityComponentManager(this) }
    private var injected = false

    init {
        addOnContextAvailableListener { inject() }
    }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as ActivityComponent).injectCommentsActivity(this as CommentsActivity)
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
