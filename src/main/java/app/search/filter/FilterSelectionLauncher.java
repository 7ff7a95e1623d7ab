/*
 * Single-method interface that receives a FilterSelectionActivity to open filter selection with.
 */
package app.search.filter;

import com.gardenor.food.search.advanced.filter.FilterSelectionActivity;

public interface FilterSelectionLauncher {
    void openFilterSelection(FilterSelectionActivity activity);
}
