/*
 * Builds the premium subscription screen: it lays out the content, styles a widened background
 * once the view is measured, and turns view model events into browser tabs, billing flows and
 * closing the screen. Injection runs from a context-available listener, so the view model factory
 * from the activity component is ready before `viewModels()` first creates the model in
 * `onCreate`. Three coroutines collect the view model's URL events, billing events and
 * subscription purchases. The toolbar is set up as the action bar in `onPostCreate`, and its home
 * button finishes the activity.
 */
package com.gardenor.food.premium

import analytics.Analytics
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.garritia.tdg.R
import app.binding.ActivityPremiumBinding
import com.gardenor.util.databinding.ActivityViewBindingProperty
import kotlinx.coroutines.launch
import com.gardenor.food.base.BaseActivity
import androidx.lifecycle.ViewModelProvider
import app.bootstrap.ActivityComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import premium.PremiumFontCallback

class PremiumActivity : BaseActivity(), GeneratedComponentManagerHolder {

    private val binding by ActivityViewBindingProperty(ActivityPremiumBinding::class.java)

    private val viewModel: PremiumViewModel by viewModels()

    override val rootView: View get() = binding.root

    // The graph injects the screen as soon as it has a context, and makes its view model.
    private val componentManager by lazy { ActivityComponentManager(this) }
    /**
     * `inject()` is an open override, so this flag keeps member injection to one run per instance
     * however many times it is called.
     */
    private var injected = false

    init {
        addOnContextAvailableListener { inject() }
    }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as ActivityComponent).injectPremiumActivity(this)
        }
    }

    /**
     * This wraps the superclass factory so that `viewModels()` builds `PremiumViewModel` through
     * the activity component rather than by reflection alone.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_premium)

        ResourcesCompat.getFont(this, R.font.poppins_bold, PremiumFontCallback(this), null)

        // `appendLine` puts a newline after the conditions text, so the policy text starts on its
        // own line.
        binding.conditions.text = buildString {
            appendLine(resources.getString(R.string.premium_conditions))
            append(resources.getString(R.string.menu_plus_premium_policy))
        }
        // The callback waits for a real layout pass, because before layout the width is zero and
        // both the radius and the offset would come out as zero.
        binding.root.doOnLayout { contentView ->
            // Widen the background past both edges and round its top-right corner
            val ratio = 0.62222224f
            val radius = contentView.width * ratio
            val scale = 1.3777778f
            // With a width of 1000px, the scaled width truncates to 1377, and (1377 - 1000) / 2 =
            // 188 by integer division. The background then reaches 188px past each side, with a
            // top-right radius of about 622px.
            val offset = ((scale * contentView.width).toInt() - contentView.width) / 2
            binding.contentBackground.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginStart = -offset
                marginEnd = -offset
            }
            binding.contentBackground.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadii = floatArrayOf(
                    /* top left */     0f,     0f,
                    /* top right */    radius, radius,
                    /* bottom right */ 0f,     0f,
                    /* bottom left */  0f,     0f
                )
                setColor(ContextCompat.getColor(this@PremiumActivity, R.color.background))
            }
        }

        // Setting the lifecycle owner lets the layout's binding expressions follow `viewModel`
        // data and stop updating when this activity is no longer active.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        // Each collector is a child of `lifecycleScope` and is cancelled when the activity is
        // destroyed. The billing flow is skipped while `billingClient.billingClient` is null, and
        // any non-empty purchase list closes the screen.
        lifecycleScope.launch {
            launch { viewModel.urlEvents.collect { CustomTabsIntent.Builder().build().launchUrl(this@PremiumActivity, it) } }
            launch { viewModel.billingResultEvents.collect { billingClient.billingClient?.launchBillingFlow(billingClient.activity, it) } }
            launch { viewModel.subsPurchasesFlow.collect { purchases -> if (purchases.isNotEmpty()) finish() } }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            show()
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
    }

    override fun onResume() {
        super.onResume()
        Analytics.screen("Premium").send()
    }

    /**
     * Up navigation just finishes, returning to whatever screen started this one instead of a
     * declared parent.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    companion object
}
