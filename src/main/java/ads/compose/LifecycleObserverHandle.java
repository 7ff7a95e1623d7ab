/*
 * Pairs a lifecycle owner with the observer registered on it. dispose passes that observer to the
 * owner's lifecycle through c.
 */
package ads.compose;

import androidx.lifecycle.LifecycleOwner;

import com.gardenor.core.list.ads.compose.EasyAdListUIModel$setup$2$observer$1;

import effects.DisposeHandle;

public final class LifecycleObserverHandle implements DisposeHandle {

    public final LifecycleOwner owner;

    public final EasyAdListUIModel$setup$2$observer$1 observer;

    public LifecycleObserverHandle(LifecycleOwner owner, EasyAdListUIModel$setup$2$observer$1 observer) {
        this.owner = owner;
        this.observer = observer;
    }

    @Override
    public final void dispose() {
        owner.getLifecycle().c(observer);
    }
}
