/*
 * Shows a branded channel screen: it binds DaldaLorViewModel to the layout, then fills the
 * recipes, articles, products and highlights containers with fragments as the view model's flows
 * emit. Section fragments are built only once the detailed channel is loaded, taking its id and
 * title as arguments, and a container that already holds a fragment is left as it is. Other view
 * model flows drive recipe navigation, deeplinks and URLs, favourite toggling and a screen
 * analytics event. Hilt injection runs from a context-available listener inside super.onCreate,
 * and an app bar offset listener tints the toolbar's up icon as the header collapses.
 */
package com.gardenor.food.daldaLor

import analytics.Analytics
import android.animation.ArgbEvaluator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.bootstrap.ActivityComponent
import app.ui.daldalor.DaldaLorArticlesFragment
import com.google.android.material.appbar.AppBarLayout
import com.garritia.tdg.R
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.favorite.FavoriteSource
import com.gardenor.food.model.DaldaLorSection
import com.gardenor.food.base.BaseViewModel
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity.Companion.launchRecipe
import com.gardenor.util.databinding.ActivityViewBindingProperty
import app.binding.ActivityDaldaLorBinding
import events.DeeplinkEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.daldalor.DaldaLorProductsFragment
import app.daldalor.recipes.RecipeListFragment
import com.gardenor.food.daldaLor.highlights.HighlightListFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dev.chrisbanes.insetter.applyInsetter
import com.gardenor.food.base.BaseActivity

/**
 * Acts as its own Hilt component holder: the component comes from componentManager, and the
 * activity injects itself through it.
 */
class DaldaLorActivity : BaseActivity(), GeneratedComponentManagerHolder {
    private val databinding by ActivityViewBindingProperty(ActivityDaldaLorBinding::class.java)
    private val viewModel by viewModels<DaldaLorViewModel>()
    private val baseViewModel: BaseViewModel by viewModels()
    /**
     * Lazy, so the manager is first built when inject asks for the component.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }
    /**
     * Guards inject so the activity is injected only once, however many times inject is called.
     */
    private var injected = false

    init {
        // Context-available listeners fire inside super.onCreate, so injection is done before the
        // rest of onCreate reads injected members.
        addOnContextAvailableListener { inject() }
    }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as ActivityComponent).injectDaldaLorActivity(this)
        }
    }

    /**
     * Wraps the default factory with Hilt's, so both viewModels() delegates above can build
     * injected view models.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    companion object {
        // DaldaLorInfo goes into the extras under "info", so it must be a type bundleOf accepts;
        // otherwise bundleOf throws IllegalArgumentException. The intent carries no data URI.
        fun Context.createIntent(info: DaldaLorInfo): Intent =
            Intent(this, DaldaLorActivity::class.java)
                .putExtras(bundleOf("info" to info))
                .setData(null)
    }
    override val rootView: View get() = databinding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseViewModel.runFavoriteToggles(this)

        // Content draws behind the system bars; the insetter below pads the root for the
        // navigation bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(R.layout.activity_brand_channel)
        // With a lifecycle owner set, observable values bound in the layout update under this
        // activity's lifecycle.
        databinding.setLifecycleOwner(this)
        databinding.setViewModel(viewModel)

        // These collectors suspend while the activity is below CREATED and resume with the latest
        // state.
        lifecycleScope.launchWhenCreated {
            launchCollection(viewModel.recipesSection, R.id.recipes_container) { channelId: Long, recipes: DaldaLorSection.Recipes, name: String? ->
                RecipeListFragment::class.java.newInstance().apply {
                    this.arguments = bundleOf(
                        "channelId" to channelId,
                        "CHANNEL_NAME" to name,
                        "section" to recipes
                         )
                }
            }
            launchCollection(viewModel.articlesSection, R.id.articles_container) { channelId: Long, articles: DaldaLorSection.Articles, name: String? ->
                DaldaLorArticlesFragment::class.java.newInstance().apply {
                    this.arguments = bundleOf(
                        "channelId" to channelId,
                        "sectionId" to articles.articleId,
                        "CHANNEL_NAME" to name
                    )
                }
            }
            // Products ignore the channel title, so that fragment gets no name.
            launchCollection(viewModel.productsSection, R.id.products_container) { channelId: Long, products: DaldaLorSection.Products, _: String? ->
                 DaldaLorProductsFragment::class.java.newInstance().apply {
                     this.arguments = bundleOf(
                         "channelId" to channelId,
                         "sectionId" to products.productId
                     )
                 }
             }
            // The highlights grid comes first, once the channel has a highlights section.
            launch {
                viewModel.hasHighlights.collect { hasHighlights ->
                    if (hasHighlights && supportFragmentManager.findFragmentById(R.id.highlights_container) == null) {
                        supportFragmentManager.beginTransaction().replace(R.id.highlights_container, HighlightListFragment()).commit()
                    }
                }
            }
            launch {
                viewModel.recipeClicks.collect {
                    launchRecipe(it)
                }
            }
            launch {
                viewModel.deeplinks.collect {
                    // Deeplink targets and plain URLs take different routes; a URL opens in a
                    // Custom Tab, and any other event type is ignored.
                    when(it) {
                        is DeeplinkEvent.OpenDeeplink -> DeeplinkTarget.open(this@DaldaLorActivity, it.target)
                        is DeeplinkEvent.OpenUrl -> CustomTabsIntent.Builder().build().launchUrl(this@DaldaLorActivity, it.uri)
                        else -> Unit
                    }
                }
            }
            launch {
                viewModel.recipeSelected.collect {
                    // Each selected recipe flips its favourite state through the shared base view
                    // model, tagged with the branded channel source.
                    BaseViewModel.toggleFavorite(baseViewModel, it, FavoriteSource.BRANDED_CHANNEL)
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            launch {
                // Sends one screen event per distinct non-null channel; a missing title is sent as
                // an empty string. The collector is paused, not restarted, while stopped, and a
                // StateFlow does not re-emit an equal value, so returning to the screen does not
                // resend for the same channel.
                viewModel.detailedChannel.collect {
                    if(it != null) {
                        val event = Analytics.screen("Landing_Branded_Channel")
                        event.putString("Branded_Channel_brand", it.title.orEmpty())
                        event.send()
                    }
                }
            }
        }

        setSupportActionBar(databinding.toolbar)
        // If no action bar is set, run is skipped and the up button stays hidden.
        supportActionBar?.run {
            show()
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        databinding.root.applyInsetter {
            type(navigationBars = true, f = DaldaLorTypeBuilder)
        }
        val appBar = databinding.appBarLayout
        val offsetListener = object : AppBarLayout.OnOffsetChangedListener {
            private val startColor = ContextCompat.getColor(this@DaldaLorActivity, R.color.text)
            private val endColor = Color.WHITE
            private val evaluator = ArgbEvaluator()

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // Progress runs from 0 when expanded to 1 when fully collapsed; with a scroll
                // range of 200 and an offset of -50 it is 0.25.
                val progress = -verticalOffset.toFloat() / appBarLayout.totalScrollRange
                // At 0 the icon is white, at 1 it is the text colour, and 0.25 gives a colour a
                // quarter of the way from white to it.
                val color = evaluator.evaluate(progress, endColor, startColor) as Int
                databinding.toolbar.setNavigationIconTint(color)
            }
        }
        // The listener is kept in a view tag so a previously registered one is replaced, not stacked
        val previousListener = appBar.getTag(R.id.brand_channel_app_bar_offset_listener)
        appBar.setTag(R.id.brand_channel_app_bar_offset_listener, offsetListener)
        if (previousListener != null) {
            // The cast holds because only this method stores a value under this tag.
            appBar.removeOnOffsetChangedListener(previousListener as AppBarLayout.OnOffsetChangedListener)
        }
        appBar.addOnOffsetChangedListener(offsetListener)
    }

    /**
     * The flow is untyped, so the factory's section type S must match what the flow emits. A section
     * puts its fragment in the container once (a restored screen keeps the one it had); no section
     * takes it out.
     */
    private fun <S> CoroutineScope.launchCollection(
        flow: StateFlow<*>,
        containerId: Int,
        fragmentFactory: (Long, S, String?) -> Fragment,
    ) {
        // Per emission: a null section or a not yet loaded channel removes the container's
        // fragment; otherwise a fragment is built only if the container is empty. The channel is
        // read once per emission and not collected, so a channel that loads later does not by
        // itself add the fragment; that needs a new section emission.
        launch {
            flow.collect { section ->
                val current = supportFragmentManager.findFragmentById(containerId)
                val channel = viewModel.detailedChannel.value
                if (section == null || channel == null) {
                    current?.let { supportFragmentManager.beginTransaction().remove(it).commit() }
                } else if (current == null) {
                    @Suppress("UNCHECKED_CAST")
                    val fragment = fragmentFactory(channel.id, section as S, channel.title)
                    supportFragmentManager.beginTransaction().replace(containerId, fragment).commit()
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            // The up button finishes this activity and returns to the previous one in the back
            // stack rather than opening a parent screen.
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
