package app.article;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class HiltComponentActivity extends AppCompatActivity implements rv.b_2 {
	public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
	public final Object componentManagerLock = new Object();
	public boolean injected = false;

	public HiltComponentActivity() {
		// Registered in the constructor so that injection runs as soon as a context exists.
		addOnContextAvailableListener(new ActivityInjectListener(this));
	}

	@Override
	public final Object u() {
		// Double-checked locking. The volatile field lets readers skip the lock once the manager
		// exists, and the second check stops two threads from each creating one.
		if (this.componentManager == null) {
			synchronized (this.componentManagerLock) {
				if (this.componentManager == null) {
					this.componentManager = new dagger.hilt.android.internal.managers.a_2(this);
				}
			}
		}
		return this.componentManager.u();
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return ov.a_2.a(this, super.getDefaultViewModelProviderFactory());
	}
}
