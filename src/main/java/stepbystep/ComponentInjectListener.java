/*
 * Listener that StepByStepActivityBase's constructor registers. When a context becomes available
 * it calls the owner's inject(); the context argument itself is not used.
 */
package stepbystep;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ComponentInjectListener implements OnContextAvailableListener
{
    public final StepByStepActivityBase owner;

    public ComponentInjectListener(StepByStepActivityBase owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onContextAvailable(final Context context) {
        this.owner.inject();
    }
}
