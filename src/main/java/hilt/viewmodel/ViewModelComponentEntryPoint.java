/*
 * Adds nothing to ViewModelEntryPoint's keys and entry-point getters.
 */
package hilt.viewmodel;

public interface ViewModelComponentEntryPoint extends HiltViewModelProviderFactory.ViewModelEntryPoint {
}
