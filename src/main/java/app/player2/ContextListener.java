/*
 * Callback that calls owner.inject() when the activity's context becomes available;
 * PlayerBaseActivity registers it in its constructor.
 */
package app.player2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ContextListener implements OnContextAvailableListener {
    public final PlayerBaseActivity owner;

    public ContextListener(PlayerBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context it) {
        owner.inject();
    }
}
