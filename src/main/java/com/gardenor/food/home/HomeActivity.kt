package com.gardenor.food.home

import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.WindowMetricsCalculator
import app.binding.ActivityHomeBinding
import com.batch.android.Batch
import com.garritia.tdg.R
import com.gardenor.food.base.BaseViewModel
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.home.articles.tab.onboarding.ArticlesOnboardingViewModel
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity.Companion.launchRecipe
import home.ui.BottomBarVisibilityListener
import home.ui.HomeBaseActivity
import home.ui.HomeComposables
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import onboarding.OnboardingScreen
import home.ui.HomeLayoutChangeListener
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.articles.ui.HomeFragment
import account.auth.AccountAuthFragment
import favorite.FavoriteFragment
import home.videos.VideosFragment
import app.search2.SearchFragment
import review.InAppReviewManager
import startup.AppStartClock
import startup.StartupTracer
import app.food.AppTheme

/**
 * Hosts the tabbed home screen. Each tabState value swaps the fragment in the container, and the
 * view model's event flows start activities, recipes, deeplinks, in-app messages and pulse view
 * slides.
 */
class HomeActivity : HomeBaseActivity() {

    /**
     * Set in onCreate, and rootView, pulseView and the companion helpers all read it, so none of
     * them may run before onCreate inflates the layout.
     */
    internal lateinit var viewBinding: ActivityHomeBinding

    private val homeViewModel by viewModels<HomeViewModel>()
    internal val articlesOnboardingViewModel by viewModels<ArticlesOnboardingViewModel>()

    @Inject
    lateinit var inAppReviewManager: InAppReviewManager

    val tempRect = Rect()

    /**
     * The view that slideContent moves horizontally on and off screen.
     */
    val pulseView: View
        get() = viewBinding.content.pulse.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseViewModel.runFavoriteToggles(this)

        // Inflates the layout, sets it as content, and binds the view model with this activity as
        // lifecycle owner, so bound observable data follows this activity's lifecycle.
        viewBinding = ActivityHomeBinding.inflate(layoutInflater).apply {
            setContentView(root)

            setViewModel(homeViewModel)
            lifecycleOwner = this@HomeActivity

            // The debug view is optional: when the layout has no view with that id, nothing is
            // set.
            root.findViewById<ComposeView>(R.id.debug_content)?.setContent(HomeComposables.debugPreviewLambda)
        }

        // Registering with this activity as owner ties the callback to its lifecycle. It starts
        // disabled, and only the tab collector below enables it.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // These collectors run until the lifecycle scope is cancelled on destroy, so they are not
        // paused while the activity is stopped.
        lifecycleScope.launch {
            launch {
                homeViewModel.intentEvents.collect {
                    startActivity(it)
                }
            }
            launch {
                homeViewModel.itemEvents.collect {
                    launchRecipe(it)
                }
            }
            launch {
                homeViewModel.deeplinkEvents.collect {
                    DeeplinkTarget.open(
                        this@HomeActivity,
                        target = it
                    )
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            launch {
                homeViewModel.tabState.collect {
                    // Maps the selected tab id to a new fragment. An unknown id gives null, which
                    // clears the container instead of replacing it.
                    val fragment = when (it) {
                        R.id.home -> {
                            HomeRecipesListFragment()
                        }
                        R.id.articles -> {
                            // Opening the articles tab marks its onboarding as loaded before the
                            // fragment is built.
                            articlesOnboardingViewModel.setLoaded()
                            HomeFragment()
                        }
                        R.id.videos -> VideosFragment()
                        R.id.favorite -> FavoriteFragment()
                        R.id.search -> SearchFragment()
                        R.id.account -> AccountAuthFragment()
                        else -> null
                    }

                    supportFragmentManager.apply {
                        if (fragment == null) {
                            findFragmentById(R.id.fragment_container)?.let { current ->
                                beginTransaction()
                                    .remove(current)
                                    .commit()
                            }
                        } else {
                            // Every emission builds and commits a new instance.
                            beginTransaction()
                                .replace(R.id.fragment_container, fragment)
                                .commit()
                        }
                    }

                    // Back is intercepted on every tab except home. For example, on R.id.favorite,
                    // back selects R.id.home; on home, the callback is disabled and default back
                    // handling runs.
                    backPressedCallback.isEnabled = (it != R.id.home)
                }
            }
            launch {
                homeViewModel.batchMessageEvents.collect {
                    Batch.Messaging.show(this@HomeActivity, it)
                }
            }
            launch {
                homeViewModel.pulseEvents.collect {
                    // Pulses are ignored unless the home tab is selected.
                    if (shouldRefresh()) {
                        lifecycleScope.launch {
                            refreshList(this@HomeActivity)
                        }
                    }
                }
            }
            launch {
                // A tab change slides the pulse view in from the right, and a secondary event
                // slides it back out.
                homeViewModel.tabChanges.collect {
                    slideContent(this@HomeActivity, true)
                }
            }
            launch {
                homeViewModel.secondaryEvents.collect {
                    slideContent(this@HomeActivity, false)
                }
            }
            // The badge collector, like the layout listeners and onboarding screen below, is set
            // up only when the articles tab exists.
            if (homeViewModel.hasArticlesTab) {
                launch {
                    articlesOnboardingViewModel.onboardingEvents.collect { shouldShow ->
                        with(viewBinding.content.bottomNavigation) {
                            if (shouldShow) {
                                // getOrCreateBadge keeps an existing badge, so repeated true
                                // values still leave one badge.
                                getOrCreateBadge(R.id.articles)
                            } else {
                                removeBadge(R.id.articles)
                            }
                        }
                    }
                }
            }

            homeViewModel.observeSubscriptions()
        }

        lifecycleScope.launch {
            // The first resume is only tracked by the tab collector below
            val pageChanged = AtomicBoolean(true)

            // The block restarts each time the activity reaches RESUMED and is cancelled when it
            // drops below, so the collector inside restarts with it.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {

                // The flag is true only on the first pass. The first resume therefore skips this
                // call, and each later resume reports the current tab with false before the
                // restarted collector tracks its emissions with true.
                if (!pageChanged.compareAndSet(true, false)) {
                    homeViewModel.trackPage(homeViewModel.tabState.value, false)
                }

                launch {
                    homeViewModel.tabState.collect {
                        homeViewModel.trackPage(it, true)
                    }
                }
            }
        }

        // The root and the articles menu item both report layout changes to the listener. The item
        // may be absent, so it is null-checked.
        if (homeViewModel.hasArticlesTab) {
            viewBinding.root.addOnLayoutChangeListener(layoutChangeListener)
            viewBinding.content.bottomNavigation.findArticlesItem()?.addOnLayoutChangeListener(layoutChangeListener)
            viewBinding.content.composeView.setContent {
                AppTheme {
                    // The onboarding screen's action selects the articles tab.
                    OnboardingScreen(Modifier.fillMaxSize(), null, {
                        homeViewModel.selectTab(R.id.articles)
                    })
                }
            }
        }

        lifecycleScope.launch {
            // Runs for as long as the lifecycle scope lives.
            inAppReviewManager.run(this@HomeActivity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Uses the same condition and the same listener instance as onCreate, so exactly what was
        // added is removed.
        if (homeViewModel.hasArticlesTab) {
            viewBinding.root.removeOnLayoutChangeListener(layoutChangeListener)

            viewBinding.content.bottomNavigation.findArticlesItem()
                ?.removeOnLayoutChangeListener(layoutChangeListener)
        }
    }

    override fun onResume() {
        super.onResume()

        // Reports the time from application creation to the first resume, once
        if (StartupTracer.isEnabled && StartupTracer.firstResumeReported.compareAndSet(false, true)) {
            // Uptime is read first so the measured span ends at this resume.
            val uptimeMillis = SystemClock.uptimeMillis()
            StartupTracer.onFirstResume?.let { onFirstResume ->
                check(AppStartClock.isApplicationCreated) { "onApplicationCreated must be called first" }
                // Fails fast if the start clock was never marked. Otherwise it reports resume
                // uptime minus application-created uptime; for example, 1500 and 300 give 1200.
                onFirstResume(uptimeMillis - AppStartClock.applicationCreatedUptime())
            }
        }
    }

    override val rootView: View
        get() = viewBinding.root

    /** A pulse refreshes the list only while the home tab shows it. */
    private fun shouldRefresh(): Boolean = homeViewModel.tabState.value == R.id.home

    /**
     * Returns false, so HomeBaseActivity treats this screen as having no toolbar.
     */
    override fun usesToolbar(): Boolean {
        return false
    }

    /**
     * Created disabled; only the tab collector changes its enabled state.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {

        override fun handleOnBackPressed() {
            // Going back from any other tab returns to home rather than leaving the activity.
            homeViewModel.selectTab(R.id.home)
        }
    }

    /**
     * A single shared instance, so onDestroy can remove the listener that onCreate added.
     */
    private val layoutChangeListener = HomeLayoutChangeListener(this)

    companion object {

        /** Refreshes the home tab's recipes from their first page. */
        fun refreshList(activity: HomeActivity) {
            // Does nothing when the container holds another fragment or none, or when that
            // fragment's viewModel is null.
            val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
            (fragment as? HomeRecipesListFragment)?.viewModel?.refresh()
        }

        fun slideContent(activity: HomeActivity, shouldShow: Boolean) {
            // The current window width is the off-screen offset.
            val rect = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity).bounds
            val width = rect.width()

            // For example, with a width of 1080, showing jumps the view to 1080 and animates it to
            // 0. Hiding animates it from its current position to 1080.
            activity.pulseView.apply {
                if (shouldShow) {
                    translationX = width.toFloat()
                }
                // The listener is told whether the view is showing, so it can respond when the
                // slide runs.
                animate()
                    .translationX(if (shouldShow) 0f else width.toFloat())
                    .setListener(BottomBarVisibilityListener(activity, shouldShow))
                    .start()
            }
        }
    }
}
