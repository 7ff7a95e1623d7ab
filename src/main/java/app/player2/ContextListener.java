package app.player2;

import android.content.Context;

public final class ContextListener implements d.b_2 {
    public final PlayerBaseActivity owner;

    public ContextListener(PlayerBaseActivity owner) {
        this.owner = owner;
    }

    /**
     * Runs on every context callback; owner.inject() guards against launching twice.
     */
    @Override
    public final void a(Context it) {
        owner.inject();
    }
}
