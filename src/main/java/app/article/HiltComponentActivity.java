/*
 * Base activity that lazily creates one ActivityComponentManager and serves its generated
 * component. It also routes default ViewModel creation through Hilt's activity factory. The
 * constructor registers ActivityInjectListener so injection runs once a context is available,
 * guarded by the injected flag.
 */
package app.article;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltComponentActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
	public volatile ActivityComponentManager componentManager;
	public final Object componentManagerLock = new Object();
	public boolean injected = false;

	public HiltComponentActivity() {
		addOnContextAvailableListener(new ActivityInjectListener(this));
	}

	@Override
	public final Object generatedComponent() {
		// Double-checked locking: the volatile field plus the lock let only one manager be
		// created, even when first calls race.
		if (this.componentManager == null) {
			synchronized (this.componentManagerLock) {
				if (this.componentManager == null) {
					this.componentManager = new ActivityComponentManager(this);
				}
			}
		}
		return this.componentManager.generatedComponent();
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Wraps the superclass's default factory rather than replacing it.
		return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
