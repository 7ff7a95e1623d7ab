/*
 * Base activity that wires a recipe view model to dialogs and a timer broadcast. onCreate collects
 * the view model's navigation events to show the timer-ended dialog, and its timer configuration
 * flow to show a configuration dialog carrying that info. Between onStart and onStop, a receiver
 * listens for the timer-ended broadcast and passes matching ones to the view model.
 */
package app.recipe2

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.gardenor.food.base.BaseActivity
import com.gardenor.food.recipe.timer.config.TimerConfigurationFragment
import com.gardenor.food.recipe.timer.config.TimerConfigurationViewModel
import com.gardenor.food.util.IntentHandlingReceiver
import kotlinx.coroutines.launch
import recipe.timer2.TimerEndedDialogFragment.Companion.showFromActivity

/**
 * Base activity for full recipe activities.
 */
abstract class BaseRecipeActivity : BaseActivity() {

  abstract val viewModel: BaseRecipeViewModel

  /**
   * Returns true only when recipeId is non-negative and equals viewModel.timerDuration. For
   * example, recipeId 5 with timerDuration 5 launches onTimerEndedInFullRecipe, while -1 (the
   * extra is absent) or a null timerDuration returns false.
   */
  private val timerRid: IntentHandlingReceiver = object : IntentHandlingReceiver() {
    override fun handleIntent(context: Context, intent: Intent): Boolean {
      val recipeId = intent.getLongExtra("recipeId", -1L)
      if (recipeId >= 0) {
        viewModel.timerDuration?.let { timerDuration ->
          if (recipeId == timerDuration) {
            viewModel.viewModelScope.launch { viewModel.onTimerEndedInFullRecipe() }
            return true
          }
        }
      }
      return false
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    lifecycleScope.launch {
      viewModel.apply {
        // Each collector runs in its own child coroutine, so the two flows are collected at the
        // same time, and both stop when lifecycleScope is cancelled.
        launch { navigationEvents.collect { showFromActivity() } }
        launch {
          timerConfigFlow.collect { info: TimerConfigurationViewModel.RecipeInfo ->
            val dialog = TimerConfigurationFragment()
            dialog.arguments = bundleOf("info" to info)
            dialog.show(supportFragmentManager, null)
          }
        }
      }
    }
  }

  override fun onStart() {
    super.onStart()
    // Registered in onStart and removed in onStop, so timer intents are handled only while
    // visible; the pair must stay matched.
    // Priority 2: an ordered broadcast reaches the higher priorities first.
    val filter = IntentFilter("com.gardenor.food.TIMER_ENDED").apply { priority = 2 }
    ContextCompat.registerReceiver(this, timerRid, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
  }

  override fun onStop() {
    super.onStop()
    unregisterReceiver(timerRid)
  }
}
