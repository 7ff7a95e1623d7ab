/*
 * Callback that calls owner.inject() when the activity's context becomes available;
 * FilterSelectionBaseActivity registers it in its constructor.
 */
package app.search.filter;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class FilterContextListener implements OnContextAvailableListener {
    public final FilterSelectionBaseActivity owner;

    public FilterContextListener(FilterSelectionBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context it) {
        owner.inject();
    }
}
