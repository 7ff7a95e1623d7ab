package app.bootstrap

import androidx.lifecycle.ViewModel
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import javax.inject.Provider

/**
 * The view models of one SavedStateHandle: a provider for each, keyed by the view model's full
 * class name. Hilt's view model factory reads them by class.
 */
abstract class ViewModelComponent : dagger.hilt.android.components.ViewModelComponent, dagger.hilt.internal.GeneratedComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    abstract fun createViewModelMap(): Map<String, Provider<ViewModel>>

    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
        createViewModelMap().mapKeys { Class.forName(it.key) }

    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
}
