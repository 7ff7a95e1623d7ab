/*
 * Hosts the sign-in flow. It builds a navigation graph in code for the login, forgotten-password,
 * register, provider-privacy and error-dialog screens, then collects the view model's flows to
 * update the toolbar, navigate and finish with a result. Dependency injection runs once, when a
 * context first becomes available, so the view model factory is ready before `viewModel` is first
 * read in `onCreate`. Each displayed destination is passed back to the view model through
 * `updateCurrentStep`, which waits until the activity is resumed.
 */
package com.gardenor.food.auth

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.transition.Slide
import android.transition.Transition
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDestination
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.dialog
import androidx.navigation.fragment.fragment
import app.auth.AuthMethod
import com.gardenor.food.base.BaseActivity
import androidx.lifecycle.ViewModelProvider
import app.bootstrap.ActivityComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import app.auth.AuthProvider
import com.garritia.tdg.R
import app.binding.ActivityAuthBinding
import com.gardenor.food.tagging.source.LoginSource
import com.gardenor.util.databinding.ActivityViewBindingProperty
import dialog.MessageDialogFragment
import kotlinx.coroutines.launch
import login2.LoginFragment
import password.ForgottenPasswordFragment
import auth.register.privacy.ProviderPrivacyFragment
import app.registration.RegisterFragment

class AuthActivity : BaseActivity(), GeneratedComponentManagerHolder {

    private val binding by ActivityViewBindingProperty(ActivityAuthBinding::class.java)

    private val viewModel by viewModels<AuthViewModel>()

    override val rootView: View get() = binding.root

    // The graph injects the screen as soon as it has a context, and makes its view model.
    private val componentManager by lazy { ActivityComponentManager(this) }
    /**
     * Guards `inject` so the component injects this activity only once, however many times it is
     * called.
     */
    private var injected = false

    init {
        // The listener fires as part of the activity's creation, before the body of `onCreate`
        // reads `viewModel`.
        addOnContextAvailableListener { inject() }
    }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as ActivityComponent).injectAuthActivity(this)
        }
    }

    /**
     * Wraps the default factory so the lazy `viewModel` delegate can build view models that need
     * injected dependencies.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override val isNavigationEnabled: Boolean get() = false

    /**
     * Slide transition, skipped on API 26 and when the screen comes from a deeplink
     * */
    private val slideTransitionLazy by lazy {
        // The lazy value is computed on the first enterTransition read, and a null result means
        // no enter transition.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && !viewModel.fromDeeplink) {
            Slide()
        } else null
    }

    override val enterTransition: Transition?
        get() = slideTransitionLazy

    /**
     * If user is already logged in into the SDK, login automatically the user
     * */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.run {
            // Skipped when the view model's `force` flag is set. Setup below continues even after
            // an automatic login starts.
            if (!force && authManager.isLoggedIn()) {
                loginWith(AuthMethod.CONNECTION)
            }
        }

        setContentView(R.layout.activity_auth)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            show()
            setDisplayShowHomeEnabled(true)
        }

        // The safe cast makes `navController` null if the host fragment is missing, and every
        // navigation collector below then does nothing.
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host) as? NavHostFragment)
            ?.navController
            ?.apply {
                // The start destination is `viewModel.startRoute`, so it must match one of the
                // routes declared here.
                graph =
                    createGraph(viewModel.startRoute) {
                        fragment<LoginFragment>(route = "login/{source}") {
                            label = getString(R.string.sign_in_connexion_label)
                            argument(name = "source") { sourceArgument() }
                        }
                        fragment<ForgottenPasswordFragment>(route = "forgottenPassword") {
                            label = getString(R.string.sign_in_forgotten_password)
                        }
                        fragment<RegisterFragment>(route = "register/{source}") {
                            label = getString(R.string.sign_up)
                            argument(name = "source") { sourceArgument() }
                        }
                        fragment<ProviderPrivacyFragment>(
                            route = "providerPrivacy/{source}/{provider}/{token}?needsRelogin={needsRelogin}"
                        ) {
                            label = getString(R.string.sign_up)
                            argument(name = "provider") {
                                type = NavType.EnumType(AuthProvider::class.java)
                                nullable = false
                                // The default comes from the intent's "provider" string through
                                // `valueOf`, so it must be an exact constant name or `valueOf`
                                // throws.
                                intent.extras?.getString("provider")?.let { defaultValue = AuthProvider.valueOf(it) }
                            }
                            argument(name = "token") {
                                type = NavType.StringType
                                nullable = false
                                intent.extras?.getString("token")?.let { defaultValue = it }
                            }
                            argument(name = "needsRelogin") {
                                type = NavType.BoolType
                                // `getBoolean` gives false for a missing key, and `?: false`
                                // covers an intent with no extras.
                                defaultValue = intent.extras?.getBoolean("needsRelogin") ?: false
                            }
                            argument(name = "source") { sourceArgument() }
                        }
                        // The codes below open it as "error/<string resource>".
                        dialog<MessageDialogFragment>(route = "error/{message}") {
                            // ReferenceType carries an integer resource id, which is the value the
                            // codes flow puts into the route.
                            argument(name = "message") { type = NavType.ReferenceType }
                        }
                    }
                addOnDestinationChangedListener { _, destination, _ ->
                    updateCurrentStep(destination)
                }
                // Publishes the destination already current when the graph is set, alongside later
                // changes reported by the listener.
                updateCurrentStep(currentDestination)
            }

        // Each collector runs in its own child coroutine because `collect` suspends for as long as
        // its flow lasts and would block the others.
        lifecycleScope.launch {
            launch {
                viewModel.loginFlag.collect { isLoginPage ->
                    supportActionBar?.setHomeAsUpIndicator(
                        if (isLoginPage) R.drawable.ic_back else R.drawable.ic_close
                    )
                }
            }
            launch {
                viewModel.descriptionFlow.collect { text ->
                    supportActionBar?.subtitle = text
                }
            }
            launch {
                // Each event pops exactly one screen.
                viewModel.unitEvents.collect {
                    navController?.navigateUp()
                }
            }
            launch {
                // Only `LoginResult.Success` yields RESULT_OK, and the result object travels back
                // under the "result" extra. `nextIntent` is started only on success, and deeplink
                // launches finish with the exit transition.
                viewModel.loginResults.collect {
                    val success = it is LoginResult.Success
                    val code = if (success) Activity.RESULT_OK else Activity.RESULT_CANCELED
                    setResult(code, Intent().putExtra("result", it))
                    if (viewModel.nextIntent != null && success) startActivity(viewModel.nextIntent)
                    if (viewModel.fromDeeplink) finishAfterTransition() else finish()
                }
            }
            launch {
                viewModel.messages.collect {
                    // Messages are routes navigated with fade animations.
                    navController?.navigate(it) {
                        anim {
                            enter = android.R.anim.fade_in
                            exit = android.R.anim.fade_out
                        }
                    }
                }
            }
            launch {
                // A code value c becomes the route "error/c", and c fills the dialog's `message`
                // argument.
                viewModel.codes.collect { navController?.navigate("error/$it") }
            }
        }
        // A canceled result carrying `resultIntent` is set as the default, so leaving without a
        // login result reports RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED, viewModel.resultIntent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The back step runs in the view model's scope, so it is not tied to the activity
            // lifecycle. The menu event is reported as handled at once.
            android.R.id.home -> viewModel.viewModelScope.launch { GoBackContinuation(viewModel)(this) }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Publishes the displayed destination to the view model once the activity is resumed
     * @param destination: The [NavDestination] that is being displayed
     */
    fun updateCurrentStep(destination: NavDestination?) {
        // A destroyed activity drops the update. A resumed one publishes it at once. Otherwise an
        // observer waits for ON_RESUME, which `upTo(RESUMED)` returns.
        with(lifecycle) {
            if (currentState === Lifecycle.State.DESTROYED) {
                return
            }
            if (currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                viewModel.uiState.value = destination
            } else {
                // For example, a call made while the activity is only CREATED publishes on the
                // next ON_RESUME, then removes itself. If ON_DESTROY comes first, it is removed
                // without publishing. Several calls before resuming add several observers.
                addObserver(
                    object : LifecycleEventObserver {
                        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                            when {
                                event === Lifecycle.Event.upTo(Lifecycle.State.RESUMED) -> {
                                    removeObserver(this)
                                    viewModel.uiState.value = destination
                                }
                                event === Lifecycle.Event.ON_DESTROY -> removeObserver(this)
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * The source argument of the login and register screens: its default is the activity's own
     * login source, so it is always set.
     */
    private fun NavArgumentBuilder.sourceArgument() {
        // A non-null enum argument whose default is the view model's `loginSource`.
        type = NavType.EnumType(LoginSource::class.java)
        nullable = false
        defaultValue = viewModel.loginSource
    }
}
