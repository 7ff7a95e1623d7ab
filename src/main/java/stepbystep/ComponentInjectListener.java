package stepbystep;

import android.content.Context;

/**
 * Starts activity injection once a context exists; the context is ignored.
 */
public final class ComponentInjectListener implements d.b_2
{
    public final StepByStepActivityBase owner;

    public ComponentInjectListener(StepByStepActivityBase owner) {
        this.owner = owner;
    }
    
    @Override
    public final void a(final Context context) {
        this.owner.injectActivity();
    }
}
