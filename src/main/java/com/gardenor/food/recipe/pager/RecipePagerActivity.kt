/*
 * Shows recipes in a ViewPager2 whose items come from RecipePagerViewModel's visibleData flow.
 * Each emission replaces the adapter's items. A scroll request is applied at once when the adapter
 * has a classic recipe; otherwise it waits in pendingPosition until a later emission brings one.
 * Page selections are passed to onPageChanged, refresh events close the activity, and the initial
 * load starts once per view model.
 */
package com.gardenor.food.recipe.pager

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.binding.RecipesPagerBinding
import app.binding.TimerBinding
import com.garritia.tdg.R
import com.gardenor.core.player.view.PlayerBarView
import com.gardenor.core.player.view.PlayerContainerView
import com.gardenor.food.ads.AdManager
import com.gardenor.food.tagging.source.RecipeSource
import com.gardenor.util.databinding.ActivityViewBindingProperty
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.launch
import app.recipe.paging.RecipePagerAdapter
import app.recipe.paging.onPageChanged

class RecipePagerActivity : BaseRecipeDisplayActivity() {
    val binding by ActivityViewBindingProperty(RecipesPagerBinding::class.java)
    val pagerViewModel by viewModels<RecipePagerViewModel>()

    /**
     * -1 means no scroll is waiting; any non-negative value is a position from scrollToPosition
     * that arrived before the adapter held a classic recipe.
     */
    private val pendingPosition = AtomicInteger(-1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recipe_pager)

        val source = pagerViewModel.source as RecipeSource
        val title = pagerViewModel.title
        val adapter = RecipePagerAdapter(this, source, title)
        lifecycleScope.launch {
            launch {
                pagerViewModel.visibleData.collect {
                    adapter.items = it
                    // The whole list is replaced, so every page is rebound rather than only
                    // changed ranges.
                    adapter.notifyDataSetChanged()
                    if (adapter.hasClassicRecipe()) {
                        // getAndSet(-1) consumes the stored position so it is applied once: a
                        // stored 3 jumps to page 3 and resets to -1, and later emissions leave the
                        // page alone.
                        pendingPosition.getAndSet(-1).takeIf { position -> position >= 0 }?.let { position ->
                            binding.recipesPager.setCurrentItem(position, false)
                        }
                    }
                }
            }
        }
        if (resources.getBoolean(R.bool.can_preload_data)) {
            // Keeps two pages on each side of the current one built, so neighbouring recipes load
            // ahead of a swipe; this applies only where the resource flag allows it.
            binding.recipesPager.offscreenPageLimit = 2
        }
        binding.recipesPager.adapter = adapter
        val pager = binding.recipesPager
        val pageListener = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (adapter.itemCount > 0) {
                    val model = pagerViewModel
                    // Selections made while the mutex is held or loadingState is false are
                    // skipped, not queued, so onPageChanged does not run against a load already in
                    // progress.
                    if (!model.mutex.isLocked && model.loadingState.value) {
                        // Launched in the view model's scope, so the work is not cancelled when
                        // this activity is destroyed.
                        model.viewModelScope.launch {
                            onPageChanged(model, position)
                        }
                    }
                }
            }
        }
        // The listener is kept in a view tag so that a previously registered one is replaced
        val previousListener = pager.getTag(R.id.recipe_pager_listener)
        pager.setTag(R.id.recipe_pager_listener, pageListener)
        if (previousListener != null) {
            // The old callback is unregistered only after the new one is tagged, so the tag always
            // names the callback that is registered.
            pager.unregisterOnPageChangeCallback(previousListener as ViewPager2.OnPageChangeCallback)
        }
        pager.registerOnPageChangeCallback(pageListener)
        lifecycleScope.launch {
            launch {
                pagerViewModel.scrollToPosition.collect { position ->
                    if (adapter.hasClassicRecipe()) {
                        binding.recipesPager.setCurrentItem(position, false)
                    } else {
                        // Applied later by the visibleData collector, once
                        // adapter.hasClassicRecipe() becomes true.
                        pendingPosition.set(position)
                    }
                }
            }
            launch {
                pagerViewModel.refreshEvents.collect {
                    // Any refresh event ends this screen instead of reloading the pager in place.
                    finish()
                }
            }
            val model = pagerViewModel
            // The view model outlives a recreated activity; the flag makes the first load run only once
            // per view model, not again after a configuration change.
            if (model.initialized.compareAndSet(false, true)) {
                model.viewModelScope.launch {
                    model.loadInitialRecipes()
                }
            }
        }
    }

    /**
     * These overrides hand the base activity its views from this layout's binding.
     */
    override val rootView: View get() = binding.root
    override val recipeBinding: TimerBinding get() = binding.timer

    override val toolbar: Toolbar get() = binding.toolbar
    override val primaryBar: PlayerBarView get() = binding.playerBar
    override val pipContainer: PlayerContainerView get() = binding.pipContainer

    override val dedicatedContainer: PlayerContainerView get() = binding.dedicatedPlayerView

    override val secondaryBar: PlayerBarView get() = binding.temporaryPlayerBar

    override val defaultContainer: PlayerContainerView get() = binding.temporaryPlayerContainer

    override fun onDestroy() {
        super.onDestroy()
        // onDestroy also runs when the activity is recreated for a configuration change, so the
        // count rises then as well.
        AdManager.recipeCount++
    }
}
