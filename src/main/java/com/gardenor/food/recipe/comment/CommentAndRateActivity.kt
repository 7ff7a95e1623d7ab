/*
 * Screen for rating and commenting on a recipe, backed by CommentAndRateViewModel through data
 * binding. Hilt injects the screen once a context is available and supplies its view model
 * factory. Actions from the view model go through an authenticated-action use case that is tied to
 * this activity's lifecycle, and the use case passes each outcome back to validateComment. When
 * taggingEvents emits, its values become the extras of a RESULT_OK result and the screen closes.
 * Until then the result stays cancelled.
 */
package com.gardenor.food.recipe.comment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.bootstrap.ActivityComponent
import com.gardenor.food.base.BaseActivity
import com.garritia.tdg.R
import com.gardenor.food.auth.actions.AuthentifiedAction
import com.gardenor.food.auth.actions.AuthentifiedActionUseCase
import com.gardenor.food.databinding.ActivityRateAndCommentBinding
import com.gardenor.food.model.Rating
import com.gardenor.util.databinding.ActivityViewBindingProperty
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.launch

class CommentAndRateActivity: BaseActivity(), GeneratedComponentManagerHolder {

    private val binding by ActivityViewBindingProperty(ActivityRateAndCommentBinding::class.java)
    private val viewModel by viewModels<CommentAndRateViewModel>()

    /**
     * Only CommentAndRate actions are expected here.
     */
    private val actionUseCase = object: AuthentifiedActionUseCase<AuthentifiedAction.CommentAndRate>() {
        // The use case delivers the outcome as untyped data. It is cast to a Result so that the
        // view model can validate the comment or react to a failure.
        @Suppress("UNCHECKED_CAST")
        override fun handleAuthenticatedAction(action: AuthentifiedAction.CommentAndRate, data: Any?) {
            viewModel.validateComment(data as Result<AuthentifiedAction.CommentAndRate.Result>)
        }
    }

    // The graph injects the screen as soon as it has a context, and makes its view model.
    private val componentManager by lazy { ActivityComponentManager(this) }
    /**
     * Keeps inject from running more than once for the same instance.
     */
    private var injected = false

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as ActivityComponent).injectCommentAndRateActivity(this)
        }
    }

    /**
     * Wraps the default factory in Hilt's activity factory, so the viewModels delegate above
     * receives an injected CommentAndRateViewModel.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    init {
        // These are registered in the constructor, so injection happens as soon as a context
        // exists, and the use case observes the whole lifecycle.
        addOnContextAvailableListener { inject() }
        lifecycle.addObserver(actionUseCase)
    }

    override val rootView: View
        get() = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rate_and_comment)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        // With this owner set, observable values in the layout keep updating while the screen is
        // alive.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        // Both collectors run as sibling coroutines, and only while the activity is at least
        // started.
        lifecycleScope.launchWhenStarted {
            // The extras become the result intent. CommentAndRateContract.parseResult reads
            // "rating" and "comment" from this intent.
            launch { viewModel.taggingEvents.collect { setResult(RESULT_OK, Intent().putExtras(it)); finish() } }
            launch { viewModel.actions.collect { actionUseCase.launchAction(it) } }
        }

        // Cancelled until the view model publishes a result
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // Up navigation finishes with whatever result is set at that moment, which is
        // RESULT_CANCELED unless taggingEvents has already emitted.
        android.R.id.home -> finish().let { true }
        else -> super.onOptionsItemSelected(item)
    }

    companion object {

        fun newIntent(context: Context, info: CommentAndRateViewModel.RecipeInfo, initialRating: Rating): Intent {
            // bundleOf throws IllegalArgumentException for value types a Bundle cannot hold, so
            // RecipeInfo and Rating must be Bundle-storable.
            val arguments = bundleOf("info" to info, "initialRating" to initialRating)
            return Intent(context, CommentAndRateActivity::class.java)
                    .putExtras(arguments)
                    .setData(null)
        }
    }
}
