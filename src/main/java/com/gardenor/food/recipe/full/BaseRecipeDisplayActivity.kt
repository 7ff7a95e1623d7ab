package com.gardenor.food.recipe.full

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.garritia.tdg.R
import com.gardenor.core.player.dailymotion.DailymotionPlayerFragment
import com.gardenor.core.player.view.PlayerBarView
import com.gardenor.core.player.view.PlayerContainerView
import com.gardenor.food.auth.actions.AuthentifiedAction
import com.gardenor.food.auth.actions.AuthentifiedActionUseCase
import com.gardenor.food.base.BaseViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.favorite.FavoriteSource
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Video
import com.gardenor.food.recipe.pager.RecipePagerActivity
import com.gardenor.food.debug.RecipeTimerStarter
import com.gardenor.food.recipe.timer.TimerViewModel
import com.gardenor.food.util.PendingRecipes
import dagger.hilt.android.EntryPointAccessors
import app.binding.TimerBinding
import app.recipe2.HiltBaseActivity
import display.PlayerActivityCallback
import app.bootstrap.AppComponent
import app.coroutines.emitInScope
import app.coroutines.launchEmit
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.player.PlayerFragment
import app.player3.AbstractPlayerFragment
import model.PlayerConfig
import java.util.concurrent.atomic.AtomicBoolean
import app.player3.componentClass

/**
 * Base activity for displaying a recipe.
 *
 * It binds the states and events of [BaseRecipeDisplayViewModel] to the toolbar, the options menu
 * and the video player, and notifies the timer manager when the activity starts and stops.
 *
 * Subclasses provide the views holding the player and the toolbar.
 */
abstract class BaseRecipeDisplayActivity : HiltBaseActivity() {
    /**
     * The binding of the recipe layout, bound to the timer view model.
     */
    abstract val recipeBinding: TimerBinding
    /**
     * The container given to the [AbstractPlayerFragment] as "dedicated" container while a video is displayed.
     */
    abstract val dedicatedContainer: com.gardenor.core.player.view.PlayerContainerView
    /**
     * The container given to the [AbstractPlayerFragment] as "dedicated" and "pip" container
     * when no video is displayed.
     */
    abstract val defaultContainer: com.gardenor.core.player.view.PlayerContainerView
    /**
     * The container given to the [AbstractPlayerFragment] as "pip" container while a video is displayed.
     */
    abstract val pipContainer: com.gardenor.core.player.view.PlayerContainerView
    /**
     * The player bar used by the [AbstractPlayerFragment] while a video is displayed.
     */
    abstract val primaryBar: com.gardenor.core.player.view.PlayerBarView
    /**
     * The player bar used by the [AbstractPlayerFragment] when no video is displayed.
     */
    abstract val secondaryBar: com.gardenor.core.player.view.PlayerBarView
    /**
     * The toolbar, used as support action bar.
     */
    abstract val toolbar: androidx.appcompat.widget.Toolbar

    val playerEnabled = true

    override val viewModel: BaseRecipeDisplayViewModel get() = recipeViewModel

    private val recipeViewModel by viewModels<BaseRecipeDisplayViewModel>()
    private val baseViewModel: BaseViewModel by viewModels()

    /** Runs the favorite toggles (a visitor signs in first); the menu follows the favorite state. */
    private val favoriteUseCase = object : AuthentifiedActionUseCase<AuthentifiedAction.ToggleFavorite>() {
        override fun handleAuthenticatedAction(action: AuthentifiedAction.ToggleFavorite, data: Any?) {}
    }.also { lifecycle.addObserver(it) }
    private val timerViewModel by viewModels<TimerViewModel>()

    /** Whether the recipe is a favorite, used to render the favorite menu item. */
    protected var favorite = false

    var playerFragment: AbstractPlayerFragment? = null

    @Synchronized
    fun attachPlayerView(pfView: com.gardenor.core.player.view.PlayerContainerView?) {
        // Only a change of view re-emits playEvents, and that collector then embeds the player
        // into the new view.
        if (playerView != pfView) {
            playerView = pfView
            val vm = viewModel
            // The emission runs in viewModelScope, so this method never suspends its caller.
            vm.viewModelScope.launch {
                vm.playEvents.emit(Unit)
            }
        }
    }

    var playerView: com.gardenor.core.player.view.PlayerContainerView? = null
        private set

    /** Default menu creation. */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.recipe, menu)
        return true
    }

    /** Update the favorite state when the menu is shown. */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val favoriteItem = menu.findItem(R.id.favorite)
        if (favoriteItem != null) {
            favoriteItem.setIcon(if (favorite) R.drawable.ic_menu_favorite_on else R.drawable.ic_menu_favorite_off)
            // MenuItem.setContentDescription exists from API 26 on, so older devices get the icon
            // only.
            if (Build.VERSION.SDK_INT >= 26) {
                favoriteItem.contentDescription = getString(
                        if (favorite) R.string.recipe_favorite_on_description else R.string.recipe_favorite_off_description
                )
            }
        }
        return true
    }

    /** Handle home event and toggle favorite event. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> viewModel.let { viewModel ->
                viewModel.intentEvents.launchEmit(viewModel)
            }
            R.id.favorite -> viewModel.let { viewModel ->
                viewModel.recipeState.value?.let { recipe ->
                    viewModel.favoriteEvents.emitInScope(viewModel, recipe)
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /** Binds the views to [viewModel] and observes its states and events. */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        recipeBinding.setLifecycleOwner(this)
        recipeBinding.viewModel = timerViewModel

        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            show()
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        lifecycleScope.launch {
            // Observe pertinent states
            val vm = viewModel
            launch { vm.titleFlow.collect { title -> toolbar.title = title } }
            launch {
                // The progress is used directly as alpha, so it is expected in 0f to 1f. At 0f the
                // toolbar is gone, and at 0.5f it shows half transparent.
                vm.playbackProgress.collect { playbackProgress ->
                    toolbar.visibility =
                            if (playbackProgress > 0f) View.VISIBLE else View.GONE
                    toolbar.alpha = playbackProgress
                }
            }
            launch {
                vm.favoriteState.collect { favorite ->
                    // Update favorite potential menu
                    this@BaseRecipeDisplayActivity.favorite = favorite
                    // This triggers onPrepareOptionsMenu, which reads the favorite field set just
                    // above.
                    invalidateOptionsMenu()
                }
            }

            // Observe pertinent events
            launch {
                vm.intentEvents.collect {
                    finish()
                }
            }
            launch {
                // The flag is consumed by the next onStop, which then skips the timer manager.
                vm.refreshEvents.collect {
                    // The next stop does not notify the timer manager
                    resumePending.set(true)
                }
            }
            launch { baseViewModel.favoriteEvents.collect(favoriteUseCase::launchAction) }
            launch {
                vm.favoriteEvents.collect { recipe ->
                    baseViewModel.toggleFavoriteWithParams(
                            recipe,
                            FavoriteSource.RECIPE,
                            bundleOf("Recipe_from" to vm.recipeSource.label)
                    )
                }
            }
            launch {
                vm.videoState.collect { type ->
                    val fragment = playerFragment
                    if (type == null) {
                        if (fragment != null) {
                            // Without a video, the player only uses the default container
                            fragment.setContainer("dedicated", defaultContainer)
                            fragment.setContainer("pip", defaultContainer)
                            fragment.setPlayerBar(secondaryBar)
                        }
                        return@collect
                    }
                    if (fragment != null) {
                        // A player of the matching type is kept. Only its containers and bar are
                        // switched to the video set.
                        if (type.componentClass.isInstance(fragment)) {
                            fragment.setContainer("dedicated", dedicatedContainer)
                            fragment.setContainer("pip", pipContainer)
                            fragment.setPlayerBar(primaryBar)
                            return@collect
                        }
                        // The current player does not match the video type
                        supportFragmentManager.beginTransaction().remove(fragment).commit()
                    }
                    // A fragment transaction cannot be committed once state is saved. When that
                    // check fails, this emission creates no player and only a later videoState
                    // emission can create one.
                    if (!supportFragmentManager.isStateSaved && !isFinishing && !isDestroyed) {
                        // This is an exhaustive when over Video.SourceType, so a new provider does
                        // not compile until it gets a player here.
                        val newFragment: AbstractPlayerFragment = when (type) {
                            Video.SourceType.NATIVE -> PlayerFragment()
                            Video.SourceType.DAILYMOTION -> DailymotionPlayerFragment()
                        }
                        // Phones are locked to portrait in the player config, while tablets keep
                        // any orientation.
                        val orientation = if (resources.getBoolean(R.bool.easy_is_tablet))
                            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                        else
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        val config = PlayerConfig(
                                embedContainer = defaultContainer,
                                pipContainer = pipContainer,
                                dedicatedContainer = dedicatedContainer,
                                playerBar = primaryBar,
                                modeResolver = PlayerActivityCallback(this@BaseRecipeDisplayActivity),
                                fullScreenOrientation = orientation
                        )
                        newFragment.attachPlayer(config, vm.playerEventsListener, supportFragmentManager)
                        playerFragment = newFragment
                    }
                }
            }
            launch {
                vm.trackingEvents.collect { event ->
                    playerFragment?.let { fragment ->
                        fragment.lifecycleScope.launchWhenStarted {
                            event?.let { fragment.playVideo(it, false) }
                        }
                    }
                }
            }
            launch {
                vm.modeEvents.collect { mode ->
                    playerFragment?.let { fragment ->
                        fragment.lifecycleScope.launchWhenStarted { fragment.applyMode(mode) }
                    }
                }
            }
            launch {
                vm.pauseEvents.collect {
                    playerFragment?.let { fragment ->
                        fragment.lifecycleScope.launchWhenStarted { fragment.pausePlayback() }
                    }
                }
            }
            launch {
                vm.stopEvents.collect {
                    playerFragment?.let { fragment ->
                        fragment.lifecycleScope.launchWhenStarted { fragment.stopPlayback() }
                    }
                }
            }
            launch {
                vm.playEvents.collect {
                    playerFragment?.let { fragment ->
                        fragment.lifecycleScope.launchWhenStarted {
                            // A null playerView leaves the embed container unchanged.
                            playerView?.let { fragment.setContainer("embed", it) }
                        }
                    }
                }
            }
            // repeatOnLifecycle suspends this coroutine until the activity is destroyed, so it
            // must stay last. Only the orientation collector stops on each stop and restarts on
            // each start. The collectors above run from creation until destruction.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    vm.allowOrientationChange.collect {
                        requestedOrientation = if (it)
                            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                        else
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The destroyed activity no longer keeps a reference to the embedded view.
        playerView = null
    }

    // Notify the timer manager
    override fun onStart() {
        super.onStart()

        lifecycleScope.launch {
            val manager = timerManagerProvider.get()
            // Once reached, NonCancellable lets manager.onStart finish even if lifecycleScope is
            // cancelled meanwhile.
            withContext(NonCancellable) {
                RecipeTimerStarter(manager)
            }
        }
    }

    /**
     * A flag set when we got a [BaseRecipeDisplayViewModel.refreshEvents], it skips the next
     * stop notification of the timer manager.
     */
    private val resumePending = AtomicBoolean(false)

    /** Notify the timer manager, unless a refresh is pending. */
    override fun onStop() {
        super.onStop()
        lifecycleScope.launch {
            // The pending flag is consumed here
            if (!resumePending.compareAndSet(true, false)) {
                val manager = timerManagerProvider.get()
                // This keeps the stop notification running even when the activity is destroyed
                // right after stopping.
                withContext(NonCancellable) {
                    manager.onStop()
                }
            }
        }
    }

    fun isPlayerEnabled() = playerEnabled

    companion object {
        /**
         * Creates an intent that displays a recipe, or a pager of recipes when more than one
         * recipe is given; the recipes of a pager are stored in [PendingRecipes].
         */
        fun Context.createIntent(
                info: ItemInfo<*>,
        ): Intent {
            val bundle: Bundle
            val intent: Intent
            when (info) {
                is ItemInfo.Single<*> -> {
                    bundle = bundleOf("info" to info.asSingle())
                    intent = Intent(this, RecipeActivity::class.java)
                }
                is ItemInfo.Multiple<*> -> {
                    // The recipes are stored in PendingRecipes, and only the returned key and data
                    // travel in the extras.
                    val (key, data) = PendingRecipes.store(info)
                    bundle = bundleOf("dataKey" to key, "info" to data)
                    intent = Intent(this, RecipePagerActivity::class.java)
                }
            }
            return intent.putExtras(bundle)
                    .setData(null)
        }

        @Suppress("UNCHECKED_CAST")
        fun Context.launchRecipe(info: ItemInfo<*>) {
            // The item is tracked before the activity is started.
            EntryPointAccessors.fromApplication(this, AppComponent::class.java).getTaggingRepository().onRecipeStarted(info as ItemInfo<AbstractRecipe>)
            startActivity(createIntent(info))
        }

        @Suppress("UNCHECKED_CAST")
        fun androidx.fragment.app.Fragment.launchRecipeFromFragment(
                info: ItemInfo<*>,
        ) {
            val context = requireContext()
            EntryPointAccessors.fromApplication(context, AppComponent::class.java).getTaggingRepository().onRecipeStarted(info as ItemInfo<AbstractRecipe>)
            startActivity(context.createIntent(info))
        }
    }
}
