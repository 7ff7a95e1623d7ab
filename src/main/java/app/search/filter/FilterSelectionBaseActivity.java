package app.search.filter;

import com.gardenor.food.base.BaseActivity;

import com.gardenor.food.search.advanced.filter.FilterSelectionActivity;

public abstract class FilterSelectionBaseActivity extends BaseActivity {
    public boolean launched = false;

    public FilterSelectionBaseActivity() {
        addOnContextAvailableListener(new FilterContextListener(this));
    }

    @Override
    public final void inject() {
        // The flag, set before the call, makes the filter selection open once per instance even if
        // inject runs again.
        if (!launched) {
            launched = true;
            ((FilterSelectionLauncher) componentManager()).openFilterSelection((FilterSelectionActivity) this);
        }
    }
}
