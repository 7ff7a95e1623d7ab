/*
 * Holds an enabled flag plus a StateMap of ad view handles keyed by UUID.
 */
package ads.compose;

import java.util.UUID;

import state.StateMap;

public final class AdViewRegistry {

    public final boolean enabled;

    public final StateMap<UUID, AdViewHandle> handles;

    public AdViewRegistry(boolean enabled) {
        this.enabled = enabled;
        handles = new StateMap<>();
    }
}
