/*
 * Creates an injected view model for a class and its SavedStateHandle. Each call builds a fresh
 * view model component from the stored entry point's app and retained components plus the handle.
 * It then looks the class name up in that component's provider map and ties a new
 * ClearableLifecycle to the view model's clearing. A class with no provider is an error.
 */
package hilt.viewmodel;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.bootstrap.ComponentBuilderImpl;
import app.bootstrap.ViewModelComponentImpl;

import builders.ComponentBuilder;

import com.google.android.gms.internal.ads.d02;

import inject.InstanceProvider;

import text.StringHelpers;

public final class SavedStateModelFactory extends AbstractSavedStateViewModelFactory {

    /**
     * Must be a ComponentBuilderImpl, since create casts it and would throw ClassCastException
     * otherwise.
     */
    public final ComponentBuilder entryPoint;

    public SavedStateModelFactory(ComponentBuilder factoryEntryPoint) {
        super();
        this.entryPoint = factoryEntryPoint;
    }

    @Override
    public final <T extends ViewModel> T create(
        String key, Class<T> modelClass, SavedStateHandle handle) {
        ClearableLifecycle closeable = new ClearableLifecycle();
        ComponentBuilderImpl savedStateEntryPoint = (ComponentBuilderImpl) entryPoint;
        // These getClass calls only make a null entry point or handle fail early with
        // NullPointerException.
        savedStateEntryPoint.getClass();
        handle.getClass();
        savedStateEntryPoint.getClass();
        savedStateEntryPoint.getClass();
        // A new component per call gives each view model bindings scoped to its own handle.
        HiltViewModelProviderFactory.ViewModelMapEntryPoint entryPoint =
            (HiltViewModelProviderFactory.ViewModelMapEntryPoint) d02.j(
                HiltViewModelProviderFactory.ViewModelMapEntryPoint.class,
                new ViewModelComponentImpl(
                    savedStateEntryPoint.appComponent, savedStateEntryPoint.retainedComponent, handle));

        String name = modelClass.getName();
        InstanceProvider provider = (InstanceProvider) entryPoint.getMap().get(name);

        if (provider != null) {
            ViewModel viewModel = (ViewModel) provider.get();
            // dispatchCleared runs when the view model is cleared and closes its closeables.
            viewModel.addCloseable(closeable::dispatchCleared);
            return (T) viewModel;
        } else {
            // Thrown when the map has no provider for the class name; the message names the class.
            throw new IllegalStateException(StringHelpers.appendClassName(modelClass, new StringBuilder("Expected the @HiltViewModel-annotated class '"), "' to be available in the multi-binding of @HiltViewModelMap but none was found."));
        }
    }
}
