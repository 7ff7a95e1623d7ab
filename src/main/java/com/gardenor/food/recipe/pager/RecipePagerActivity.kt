package com.gardenor.food.recipe.pager

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import binding.ActivityRecipePagerBinding
import app.binding.TimerView
import com.garritia.tdg.R
import com.gardenor.core.player.view.PlayerBarView
import com.gardenor.core.player.view.PlayerContainerView
import com.gardenor.food.ads.AdManager
import com.gardenor.food.tagging.source.RecipeSource
import com.gardenor.util.databinding.ActivityBindingDelegate
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.launch
import paging.BasePlayerActivity
import app.recipe.paging.RecipePagerAdapter
import app.recipe.paging.onPageChanged

class RecipePagerActivity : BasePlayerActivity() {
    val binding by ActivityBindingDelegate(ActivityRecipePagerBinding::class.java)
    val viewModel by viewModels<RecipePagerViewModel>()

    /**
     * Holds a scroll target that arrived before the adapter had a classic recipe; -1 means none is
     * pending.
     */
    private val pendingPosition = AtomicInteger(-1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recipe_pager)

        // Throws ClassCastException if the source is not a RecipeSource.
        val source = viewModel.source as RecipeSource
        val title = viewModel.title
        val adapter = RecipePagerAdapter(this, source, title)
        lifecycleScope.launch {
            launch {
                viewModel.visibleData.collect {
                    adapter.items = it
                    adapter.notifyDataSetChanged()
                    if (adapter.hasClassicRecipe()) {
                        // getAndSet(-1) consumes the pending position, so a deferred jump is
                        // applied at most once, on the first emission that has a classic recipe.
                        pendingPosition.getAndSet(-1).takeIf { position -> position >= 0 }?.let { position ->
                            binding.recipesPager.setCurrentItem(position, false)
                        }
                    }
                }
            }
        }
        if (resources.getBoolean(R.bool.can_preload_data)) {
            // Keeps two pages on each side built ahead of time when the resources allow
            // preloading.
            binding.recipesPager.offscreenPageLimit = 2
        }
        binding.recipesPager.adapter = adapter
        val pager = binding.recipesPager
        val pageListener = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (adapter.itemCount > 0) {
                    val model = viewModel
                    // Skips the request while a load holds the mutex or when the loader has no
                    // more pages.
                    if (!model.mutex.isLocked && model.loadingState.value) {
                        // Launched in the view model scope so the load is not cancelled with this
                        // activity.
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
            pager.unregisterOnPageChangeCallback(previousListener as ViewPager2.OnPageChangeCallback)
        }
        pager.registerOnPageChangeCallback(pageListener)
        lifecycleScope.launch {
            launch {
                viewModel.scrollToPosition.collect { position ->
                    if (adapter.hasClassicRecipe()) {
                        binding.recipesPager.setCurrentItem(position, false)
                    } else {
                        // Deferred until visibleData delivers a classic recipe, where it is then
                        // applied.
                        pendingPosition.set(position)
                    }
                }
            }
            launch {
                viewModel.refreshEvents.collect {
                    // Any refresh event closes the pager.
                    finish()
                }
            }
            val model = viewModel
            // The view model outlives a recreated activity; the flag makes the first load run only once
            // per view model, not again after a configuration change.
            if (model.initialized.compareAndSet(false, true)) {
                model.viewModelScope.launch {
                    model.loadInitialRecipes()
                }
            }
        }
    }

    override fun getRootView(): View = binding.root
    override fun getTimerView(): TimerView = binding.timer

    override fun getToolbar(): Toolbar = binding.toolbar
    override fun getPlayerBar(): PlayerBarView = binding.playerBar
    override fun getPlayerPipContainer(): PlayerContainerView = binding.playerPipContainer

    override fun getDedicatedPlayerView(): PlayerContainerView = binding.dedicatedPlayerView

    override fun getTemporaryPlayerBar(): PlayerBarView = binding.temporaryPlayerBar

    override fun getTemporaryPlayerContainer(): PlayerContainerView = binding.temporaryPlayerContainer

    override fun onDestroy() {
        super.onDestroy()
        AdManager.recipeCount++
    }
}
