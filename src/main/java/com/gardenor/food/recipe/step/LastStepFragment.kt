/*
 * Shows the final screen of a step-by-step recipe, turning events from LastStepViewModel into
 * screen launches and passing results back. While the view exists it collects four flows: rating
 * requests open the comment screen, intents start activities, comment results go to the
 * activity-scoped StepByStepViewModel, and navigation events open login. A successful login with
 * code 1 carries a rating that is then applied to LastStepViewModel. Each resume reports a content
 * view for the recipe.
 */
package com.gardenor.food.recipe.step

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultCaller
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.auth.AuthMethod
import androidx.core.os.BundleCompat
import app.coroutines.emitInScope
import com.google.android.material.snackbar.Snackbar
import com.garritia.tdg.R
import com.gardenor.food.auth.AuthResultContract
import com.gardenor.food.auth.LoginResult
import com.gardenor.food.base.BaseActivity
import app.binding.FragmentLastStepBinding
import com.gardenor.food.model.Rating
import com.gardenor.food.recipe.comment.CommentAndRateContract
import com.gardenor.food.util.launchWithCompatOptions
import com.gardenor.util.databinding.FragmentViewBindingProperty
import dev.chrisbanes.insetter.applyInsetter
import kotlinx.coroutines.launch
import stepbystep.LastStepFragmentBase
import tracking.reportContentView

class LastStepFragment : LastStepFragmentBase() {

    companion object

    private val binding by FragmentViewBindingProperty(FragmentLastStepBinding::class.java)
    /**
     * Scoped to the activity, so its results flow is shared beyond this fragment.
     */
    private val stepByStepViewModel by activityViewModels<StepByStepViewModel>()
    private val lastStepViewModel by viewModels<LastStepViewModel>()

    /**
     * Launchers are registered as property initializers because the Activity Result API requires
     * registration before the fragment reaches STARTED.
     */
    private val loginLauncher = registerForActivityResult(AuthResultContract()) { result ->
        if (result is LoginResult.Success) {
            val loginSuccess = result
            // Only code 1 carries a rating; other codes just fall through to the confirmation
            // check.
            when (result.code) {
                1 -> {
                    // A missing "rating" entry becomes Rating.None rather than skipping the
                    // update.
                    val rating = BundleCompat.getParcelable(result.data, "rating", Rating::class.java)
                        ?: Rating.None
                    // Runs in the view model's scope, so the update is not tied to the fragment's
                    // view lifecycle.
                    lastStepViewModel.viewModelScope.launch {
                        lastStepViewModel.updateRating(rating)
                    }
                }
            }
            if (loginSuccess.connectionType == AuthMethod.CONNECTION) {
                val user = loginSuccess.user
                // The confirmation is shown differently depending on who registered the launcher
                val caller: ActivityResultCaller = this
                // Here `this` is the fragment, so the Fragment branch runs, and requireView needs
                // the view to exist when the result arrives.
                when (caller) {
                    is BaseActivity ->
                        caller.showSnackbar(caller.getString(R.string.connexion_ok_toast, user.shortName))
                    is Fragment ->
                        Snackbar.make(
                            caller.requireView(),
                            caller.requireContext().getString(R.string.connexion_ok_toast, user.shortName),
                            Snackbar.LENGTH_LONG
                        ).show()
                }
            }
        }
    }

    /**
     * Comment-screen results reach the same shared flow as commentResults below.
     */
    private val commentLauncher = registerForActivityResult(CommentAndRateContract()) { result ->
        stepByStepViewModel.results.emitInScope(stepByStepViewModel, result)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from a launched screen reports again.
        reportContentView(
            lastStepViewModel.context, "recipe_share",
            "${lastStepViewModel.recipeId}"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            lifecycleOwner = viewLifecycleOwner
            viewModel = lastStepViewModel
            // Adds the system-bar inset to the button row's margin so it is not drawn under the
            // bars.
            buttonFlow.applyInsetter { type(false, true) { margin() } }
        }

        // Cancelled when the view is destroyed, so no launches happen without a view.
        viewLifecycleOwner.lifecycleScope.launch {
            // Each flow gets its own child coroutine because collect suspends indefinitely, and
            // sequential collection would block the later flows.
            launch {
                lastStepViewModel.ratingUpdates.collect { (info, initialRating) ->
                    commentLauncher.launch(CommentAndRateContract.Input(info, initialRating))
                }
            }

            launch {
                lastStepViewModel.intentEvents.collect { intent ->
                    startActivity(intent)
                }
            }

            launch {
                lastStepViewModel.commentResults.collect { result ->
                    stepByStepViewModel.results.emitInScope(stepByStepViewModel, result)
                }
            }

            launch {
                lastStepViewModel.navigationEvents.collect { destination ->
                    loginLauncher.launchWithCompatOptions(requireActivity(), destination)
                }
            }
        }
    }
}
