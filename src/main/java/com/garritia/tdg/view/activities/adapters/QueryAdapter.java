package com.garritia.tdg.view.activities.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The recent searches, newest first, one text row each.
 */
public class QueryAdapter extends ArrayAdapter<String> {

    public QueryAdapter(Context context, List<String> queries) {
        super(context, android.R.layout.simple_list_item_1);
        addAll(queries);
    }

    /**
     * Shows the given latest queries in place of the ones shown: the list read back from the store always
     * holds the whole recent list, so appending would repeat it.
     */
    public void addAll(List<String> queries) {
        setNotifyOnChange(false);
        clear();
        if (queries != null) {
            super.addAll(queries);
        }
    }
}
