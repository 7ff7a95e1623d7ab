/*
 * Provides one shared adapter passing the label "Filter.Other" and the FilterOptions.Other
 * singleton to its base.
 */
package com.gardenor.food.model;

public final class FilterOtherAdapter extends cu.a_2<FilterOptions.Other> {
    public static final FilterOtherAdapter INSTANCE = new FilterOtherAdapter();

    public FilterOtherAdapter() {
        super("Filter.Other", FilterOptions.Other.INSTANCE);
    }
}
