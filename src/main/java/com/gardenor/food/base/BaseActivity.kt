package com.gardenor.food.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.transition.Transition
import android.view.MenuItem
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import com.garritia.tdg.R
import com.gardenor.core.billing.BillingClient
import com.gardenor.food.ads.AdManager
import com.gardenor.food.recipe.timer.TimerManager
import com.gardenor.food.splash.SplashInterstitialManager
import com.gardenor.food.update.InAppUpdateHelper
import dagger.Lazy
import com.google.android.material.snackbar.Snackbar
import kotlin.reflect.KClass

/**
 * Base of the app's screens: the window's enter transition, the toolbar as action bar, the home
 * button going back, and messages shown over the screen's root view.
 */
abstract class BaseActivity : AppCompatActivity() {

    /** The view that holds the screen's content; messages show over it. */
    open val rootView: View
        get() = ActivityCompat.requireViewById(this, android.R.id.content)

    /** When true, the action bar's home button goes back; a screen that handles it itself says false. */
    open val isNavigationEnabled: Boolean
        get() = true

    /** The transition the window runs when the screen opens, or null for none. */
    open val enterTransition: Transition?
        get() = null

    /** Whether the layout's R.id.toolbar serves as the action bar. */
    open fun usesToolbar(): Boolean = true

    /** The screen's Play billing connection, set by the graph; it follows the screen's lifecycle. */
    lateinit var billingClient: BillingClient

    /** Set by the graph. */
    lateinit var adsManager: AdManager

    /** Set by the graph: the app's timer, the splash interstitial and the in-app update, each made on first use. */
    lateinit var timerManagerProvider: Lazy<TimerManager>
    lateinit var splashInterstitialManagerProvider: Lazy<SplashInterstitialManager>
    lateinit var inAppUpdateManagerProvider: Lazy<InAppUpdateHelper>

    /** Hands the screen its dependencies; the Hilt-style subclasses call it once their context is available. */
    open fun inject() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once the saved state is back, as a screen's transition may ask its view model (AuthActivity).
        enterTransition?.let {
            window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
            window.enterTransition = it
        }
        // Screens injected by the graph have the client by now (injection runs as the context comes).
        if (::billingClient.isInitialized) lifecycle.addObserver(billingClient)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (usesToolbar() && supportActionBar == null) {
            findViewById<Toolbar>(R.id.toolbar)?.let { setSupportActionBar(it) }
        }
        if (isNavigationEnabled) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (isNavigationEnabled && item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    open fun showSnackbar(message: String) {
        Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).show()
    }
}

/** An intent for the screen [clazz], carrying [args] as extras. */
fun Context.createIntent(clazz: KClass<out Activity>, args: Bundle?): Intent =
    Intent(this, clazz.java).apply { args?.let { putExtras(it) } }

/** Starts the intent's screen, and closes this one when [finish] is true. */
fun Activity.startWithIntent(intent: Intent, finish: Boolean) {
    startActivity(intent)
    if (finish) finish()
}
