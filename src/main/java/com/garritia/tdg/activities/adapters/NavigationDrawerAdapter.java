/*
 * Builds the navigation drawer rows. Each row shows the label and the icon found at the same index
 * of the two arrays passed in, and its view id is chosen from the label text. The Portuguese and
 * English form of each label map to the same id.
 */
package com.garritia.tdg.activities.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritia.tdg.R;

public class NavigationDrawerAdapter extends ArrayAdapter<String> {
    private final Context context;
    private final String[] values;
    private final Integer[] mIcon;

    public NavigationDrawerAdapter(Context context, String[] values, Integer[] icon) {
        super(context, R.layout.drawer_list_item, values);
        this.context = context;
        this.values = values;
        this.mIcon = icon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call; convertView is never reused.
        View rowView = inflater.inflate(R.layout.drawer_list_item, parent, false);

        // The id comes from the label alone. For example, both "SOBRE" and "ABOUT" give 4.
        rowView.setId(setId(values[position]));

        TextView textView = (TextView) rowView.findViewById(R.id.nameMenu);
        textView.setText(values[position]);

        ImageView imageView = (ImageView) rowView.findViewById(R.id.iconMenu);
        // Each icon entry must be a drawable resource id. The icon array needs at least as many
        // entries as values, or this index fails.
        imageView.setImageDrawable(ContextCompat.getDrawable(context, mIcon[position]));

        return rowView;
    }

    /**
     * Matching is exact and case-sensitive, so "Settings" falls to the default 0. A null label
     * would make the switch throw.
     */
    private int setId(String name) {
        int menuId;

        switch (name){
            case "CONFIGURAÇÕES":
            case "SETTINGS":
                menuId = 2;
                break;
            case "ENVIAR RECEITA":
            case "SEND RECIPE":
                menuId = 1;
                break;
            case "SOBRE":
            case "ABOUT":
                menuId = 4;
                break;
            case "FALE CONOSCO":
            case "CONTACT US":
                menuId = 5;
                break;
            case "SAIR":
            case "LOGOUT":
                menuId = 6;
                break;
            case "TERMOS DE USO":
            case "TERMS OF USE":
                menuId = 3;
                break;

            default:
                menuId = 0;
        }

        return menuId;
    }
}
