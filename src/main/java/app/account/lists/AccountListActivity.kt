package app.account.lists

import androidx.lifecycle.ViewModelProvider
import app.bootstrap.ActivityComponent
import app.list.BaseComposeActivity
import com.gardenor.food.account.sub_lists.AccountSubListActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The account lists screen's part of the graph: its component, built from the application's
 * graph, injects the screen as soon as it has a context, and its view models come from the graph.
 */
abstract class AccountListActivity : BaseComposeActivity(), GeneratedComponentManagerHolder {
    private val componentManager by lazy { ActivityComponentManager(this) }
    private var injected = false

    init {
        addOnContextAvailableListener { inject() }
    }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as ActivityComponent).injectAccountSubListActivity(this as AccountSubListActivity)
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
