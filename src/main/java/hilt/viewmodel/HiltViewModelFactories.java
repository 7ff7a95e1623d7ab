package hilt.viewmodel;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.bootstrap.ComponentBuilderImpl;

import builders.ComponentBuilder;

import com.google.android.gms.internal.ads.d02;
import com.google.common.collect.z0_2;

import java.util.Set;

/**
 * Creates view model factories that serve the injected view models of an activity or fragment
 * and hand every other class to an extension factory.
 */
public final class HiltViewModelFactories {

    public interface FragmentEntryPoint {
        ViewModelFactoryData getFactoryData();
    }

    public interface ActivityEntryPoint {
        ViewModelFactoryData getFactoryData();
    }

    /**
     * Keys are the view model class names the returned factory builds itself; factoryEntryPoint
     * supplies their components.
     */
    public static final class ViewModelFactoryData {

        public final Set<String> keys;

        public final ComponentBuilder factoryEntryPoint;

        public ViewModelFactoryData(z0_2 keys, ComponentBuilderImpl factoryEntryPoint) {
            this.keys = keys;
            this.factoryEntryPoint = factoryEntryPoint;
        }
    }

    /**
     * Returns a factory for view models requested by the given activity.
     */
    public static HiltViewModelProviderFactory createActivityFactory(
        ComponentActivity activity, ViewModelProvider.Factory extensionFactory) {
        // The activity's entry point supplies the keys and component builder for its view models.
        ViewModelFactoryData viewModelFactoryData =
            ((ActivityEntryPoint) d02.j(ActivityEntryPoint.class, activity)).getFactoryData();
        // Calling getClass() throws NullPointerException at once when the factory data or
        // extension factory is null.
        viewModelFactoryData.getClass();
        if (activity.getIntent() != null) {
            activity.getIntent().getExtras();
        }
        extensionFactory.getClass();
        return new HiltViewModelProviderFactory(
            viewModelFactoryData.keys, extensionFactory, viewModelFactoryData.factoryEntryPoint);
    }

    /**
     * Returns a factory for view models requested by the given fragment.
     */
    public static HiltViewModelProviderFactory createFragmentFactory(
        Fragment fragment, ViewModelProvider.Factory extensionFactory) {
        // The fragment's entry point supplies the keys and component builder for its view models.
        ViewModelFactoryData viewModelFactoryData =
            ((FragmentEntryPoint) d02.j(FragmentEntryPoint.class, fragment)).getFactoryData();
        // Calling getClass() throws NullPointerException at once when the factory data or
        // extension factory is null.
        viewModelFactoryData.getClass();
        fragment.getArguments();
        extensionFactory.getClass();
        return new HiltViewModelProviderFactory(
            viewModelFactoryData.keys, extensionFactory, viewModelFactoryData.factoryEntryPoint);
    }
}
