/*
 * Runs the step-by-step cooking screen: a pager with swiping turned off shows one fragment per
 * recipe step plus a final page, and the view model's pageState links them in both directions. The
 * pager callback writes the selected position into pageState. One collector moves the pager to
 * pageState.page, and another sends analytics for each state. The results flow sets the activity
 * result and closes the screen, while a process-level observer, added in onCreate and removed in
 * onDestroy, reacts when the app stops.
 */
package com.gardenor.food.recipe.step

import analytics.Analytics
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.batch.android.Batch
import com.garritia.tdg.R
import com.gardenor.food.recipe.timer.TimerViewModel
import databinding.ActivityStepByStepBinding
import dev.chrisbanes.insetter.applyInsetter
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import stepbystep.CookingModeDialog
import stepbystep.StepByStepActivityBase

class StepByStepActivity : StepByStepActivityBase() {

    private lateinit var binding: ActivityStepByStepBinding
    override val viewModel: StepByStepViewModel by viewModels()
    private val timerViewModel by viewModels<TimerViewModel>()
    private val processLifecycleOwner = ProcessLifecycleOwner.get()

    // Hands the timers over to the timer manager when the whole app is stopped.
    private val timerLifecyclerObserver = object : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            owner.lifecycleScope.launch {
                // NonCancellable lets onExitRecipe run to completion even if the scope is
                // cancelled while it is suspended.
                withContext(NonCancellable) {
                    timerManagerProvider.get().onExitRecipe()
                }
            }
        }
    }

    override val rootView: View
        get() = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws under the system bars; the navigation-bar padding added by applyInsetter
        // below keeps the pager clear of them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The process lifecycle outlives this activity, so the observer must be removed in
        // onDestroy or it would keep a reference to a destroyed activity.
        processLifecycleOwner.lifecycle.addObserver(timerLifecyclerObserver)
        setContentView(R.layout.activity_step_by_step)
        // requireViewById throws if the layout has no step_by_step_root. Setting lifecycleOwner
        // lets the layout's bound timer data update while the activity is alive.
        binding = ActivityStepByStepBinding.bind(ActivityCompat.requireViewById(this, R.id.step_by_step_root)).apply {
            lifecycleOwner = this@StepByStepActivity
            this.timerViewModel = this@StepByStepActivity.timerViewModel
        }

        // At this point, we know binding.root is filled.
        WindowInsetsControllerCompat(
            window,
            binding.root
        ).apply {
            isAppearanceLightStatusBars = false
        }

        lifecycleScope.launch {
            launch {
                // The first value from results closes the screen. null gives RESULT_CANCELED, and
                // any other value gives RESULT_OK with the value under "rateResult".
                viewModel.results.collect { result ->
                    if (result == null) {
                        setResult(Activity.RESULT_CANCELED)
                    } else {
                        setResult(Activity.RESULT_OK, Intent().putExtra(
                            "rateResult",
                            result
                        ))
                    }
                    finish()
                }
            }
        }

        binding.pager.let { pager ->
            pager.isUserInputEnabled = false
            pager.adapter = StepPagerAdapter(this, viewModel)
            // The callback is stored in a view tag so that a callback already on this pager is
            // unregistered before the new one is added, so callbacks never stack up.
            val previousListener = pager.getTag(R.id.step_pager_listener) as ViewPager2.OnPageChangeCallback?
            pager.setTag(R.id.step_pager_listener, pageChangeListener)
            if (previousListener != null) {
                pager.unregisterOnPageChangeCallback(previousListener)
            }
            pager.registerOnPageChangeCallback(pageChangeListener)
        }

        binding.root.applyInsetter {
            type(navigationBars = true) {
                padding()
            }
        }

        // Collection pauses whenever the activity is not resumed, so the pager only moves while it
        // is on screen.
        lifecycleScope.launchWhenResumed {
            viewModel.pageState.collect { pageState ->
                binding.pager.setCurrentItem(pageState.page)
            }
        }

        // Tracks every page change and shows the dialog once the view model asks for it.
        lifecycleScope.launchWhenCreated {
            viewModel.pageState.onEach { pageState ->
                val event = Analytics.event("Cooking_Mode")
                event.putString("Recipe_from", viewModel.source.label)
                event.putAll(viewModel.taggingParams ?: Bundle.EMPTY)
                // The first page carries no next_step. Later pages record "next" when fromAction
                // is set and "handfree" otherwise.
                if (!pageState.firstPage) {
                    event.putString("next_step", if (pageState.fromAction) "next" else "handfree")
                }
                event.send()
                Batch.User.trackEvent("visited_page", "Cooking_Mode")
            }.launchIn(this)
            // launchIn does not suspend, so this check runs once, right after event collection has
            // started.
            if (viewModel.dialogState.shouldShow()) {
                CookingModeDialog().apply {
                    arguments = Bundle()
                }.show(supportFragmentManager, null)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        processLifecycleOwner.lifecycle.removeObserver(timerLifecyclerObserver)
    }

    private class StepPagerAdapter(activity: StepByStepActivity, private val viewModel: StepByStepViewModel) : FragmentStateAdapter(activity) {
        /**
         * The extra item is the closing page. For example, 5 steps give 6 pages, and position 5
         * maps to LastStepFragment.
         */
        override fun getItemCount(): Int = viewModel.steps.size + 1

        override fun createFragment(position: Int): Fragment = if (position == viewModel.steps.size) {
            LastStepFragment().apply {
                arguments = bundleOf("info" to viewModel.lastStepInfo)
            }
        } else {
            StepFragment().apply {
                arguments = bundleOf("step" to viewModel.steps[position], "index" to position, "nbSteps" to viewModel.steps.size, "cover" to viewModel.cover)
            }
        }
    }

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Setting this value feeds both pageState collectors, so a page change made in the
            // pager also sends an analytics event and calls setCurrentItem again for the same
            // page.
            viewModel.pageState.value = StepByStepViewModel.Page(position)
        }
    }

    companion object
}
