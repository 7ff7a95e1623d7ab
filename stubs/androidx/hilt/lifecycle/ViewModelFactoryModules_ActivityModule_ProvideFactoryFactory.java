// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel (not served): the graph's call of the activity module's factory.
package androidx.hilt.lifecycle;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory {

    private ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory() {
    }

    public static ViewModelProvider.Factory provideFactory(android.app.Activity activity, Application application,
            Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> factories) {
        // Dagger's factory throws on a null result; this stub returns it unchecked.
        return ViewModelFactoryModules.ActivityModule.provideFactory(activity, application, factories);
    }
}
