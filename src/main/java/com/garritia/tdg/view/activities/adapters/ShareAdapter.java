/*
 * Rows use the platform's activity_list_item layout. The base adapter inflates or reuses each row,
 * then getView fills in the label and icon, both loaded through the given PackageManager.
 */
package com.garritia.tdg.view.activities.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * The apps a recipe can be shared with: each row shows the app's icon and name.
 */
public class ShareAdapter extends ArrayAdapter<ResolveInfo> {

    private final PackageManager packageManager;

    public ShareAdapter(Context context, PackageManager packageManager, List<ResolveInfo> launchables) {
        // text1 tells the base adapter which TextView to fill. It writes the item's toString
        // there, which getView then overwrites with the app's label.
        super(context, android.R.layout.activity_list_item, android.R.id.text1, launchables);
        this.packageManager = packageManager;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        ResolveInfo launchable = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(launchable.loadLabel(packageManager));
        ((ImageView) row.findViewById(android.R.id.icon)).setImageDrawable(launchable.loadIcon(packageManager));
        return row;
    }
}
