/*
 * Tears down an AdViewRegistry. Each handle's view is recycled through its adapter if still set,
 * then detached and marked inactive, and finally the map is cleared.
 */
package ads.compose;

import android.view.View;

import java.util.Iterator;

import effects.DisposeHandle;

import state.StateMap;

public final class AdViewRegistryDisposable implements DisposeHandle {

    public final AdViewRegistry registry;

    /** Releases every registered view and empties the registry. */
    @Override
    public final void dispose() {
        StateMap handles = this.registry.handles;
        Iterator iterator = handles.values.iterator();

        while (iterator.hasNext()) {
            AdViewHandle handle = (AdViewHandle) iterator.next();
            View view = handle.target;
            // A handle whose view is already null skips release but is still reset below.
            if (view != null) {
                handle.release(view);
            }

            handle.target = null;
            // active is set to false after target is nulled, so anything watching it sees a handle
            // with no view.
            handle.active.setValue(Boolean.FALSE);
        }

        handles.clear();
    }

    public AdViewRegistryDisposable(AdViewRegistry registry) {
        this.registry = registry;
    }
}
