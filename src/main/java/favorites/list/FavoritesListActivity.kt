package favorites.list

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.bootstrap.ActivityComponent
import com.gardenor.food.base.BaseActivity
import com.gardenor.food.favorite.list.service.ServiceFavoritesListActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The service favorites screen's part of the graph: its component, built from the application's
 * graph, injects the screen as soon as it has a context, and its view models come from the graph.
 */
abstract class FavoritesListActivity : BaseActivity(), GeneratedComponentManagerHolder {
    private val componentManager by lazy { ActivityComponentManager(this) }
    private var injected = false

    init {
        addOnContextAvailableListener { inject() }
    }

    /** The view that holds the screen's content. */
    abstract fun getContentView(): View

    override val rootView: View
        get() = getContentView()

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as ActivityComponent).injectServiceFavoritesListActivity(this as ServiceFavoritesListActivity)
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
