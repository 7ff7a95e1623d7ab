// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel (not served): the modules that give a screen's view models
// their factory. It makes a view model whose class the graph's map names through that class's assisted factory,
// with the screen's saved state handle, and any other one as the screen's default factory does.
package androidx.hilt.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactoryModules {

    private ViewModelFactoryModules() {
    }

    public static final class ActivityModule {
        public static ViewModelProvider.Factory provideFactory(Activity activity, Application application,
                Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> factories) {
            ComponentActivity owner = (ComponentActivity) activity;
            return factory(owner, owner.getIntent() != null ? owner.getIntent().getExtras() : null, application, factories);
        }
    }

    public static final class FragmentModule {
        public static ViewModelProvider.Factory provideFactory(Fragment fragment, Application application,
                Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> factories) {
            return factory(fragment, fragment.getArguments(), application, factories);
        }
    }

    private static ViewModelProvider.Factory factory(SavedStateRegistryOwner owner, Bundle defaultArgs, Application application,
            Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> factories) {
        SavedStateViewModelFactory delegate = new SavedStateViewModelFactory(application, owner, defaultArgs);
        return new AbstractSavedStateViewModelFactory(owner, defaultArgs) {
            @Override
            protected <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle handle) {
                // Keys the map by Class.getName, while the library's HiltViewModelFactory uses the
                // canonical name; the two differ for a nested class (Outer$Inner against
                // Outer.Inner).
                Provider<ViewModelAssistedFactory<? extends ViewModel>> provider = factories.get(modelClass.getName());
                return provider == null ? delegate.create(key, modelClass) : modelClass.cast(provider.get().create(handle));
            }
        };
    }
}
