// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel (not served): the graph's call of the fragment module's factory.
package androidx.hilt.lifecycle;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory {

    private ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory() {
    }

    public static ViewModelProvider.Factory provideFactory(androidx.fragment.app.Fragment fragment, Application application,
            Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> factories) {
        // Dagger's factory throws on a null result; this stub returns it unchecked.
        return ViewModelFactoryModules.FragmentModule.provideFactory(fragment, application, factories);
    }
}
