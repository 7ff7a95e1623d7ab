/*
 * Abstract ListConfigurator base that only forwards the Context and reports a span count of 0
 * until a subclass overrides getSpanCount.
 */
package com.gardenor.core.list.common;

import android.content.Context;

import app.list2.ListConfigurator;

public abstract class BaseListView<T, LVM extends ListViewModel<T>> extends ListConfigurator<T, LVM> {
    public BaseListView(Context context) {
        super(context);
    }

    public int getSpanCount() {
        return 0;
    }
}
