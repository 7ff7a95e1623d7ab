package app.bootstrap

import androidx.lifecycle.ViewModel
import javax.inject.Provider

/**
 * The view models of one SavedStateHandle: a provider for each, keyed by the view model's full
 * class name.
 */
abstract class ViewModelComponent {
    abstract fun createViewModelMap(): Map<String, Provider<ViewModel>>
}
