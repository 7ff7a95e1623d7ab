package app.search.filter;

import android.content.Context;

public final class FilterContextListener implements d.b_2 {
    public final FilterSelectionBaseActivity owner;

    public FilterContextListener(FilterSelectionBaseActivity owner) {
        this.owner = owner;
    }

    /**
     * Runs on every context callback; owner.inject() guards against repeats.
     */
    @Override
    public final void a(Context it) {
        owner.inject();
    }
}
