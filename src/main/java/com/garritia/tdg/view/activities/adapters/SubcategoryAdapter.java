/*
 * Backs a subcategory spinner. Until the public isSelected flag is set, the closed spinner shows a
 * hint string in the plain layout. Once it is set, the closed spinner shows the chosen
 * subcategory's name in the white layout. Dropdown rows always show names and set the flag when a
 * tap on them is released.
 */
package com.garritia.tdg.view.activities.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garritia.tdg.R;
import com.garritia.tdg.data.models.SubCategory;

import java.util.List;

public class SubcategoryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    protected Context context;
    private List<SubCategory> subCategoryList;

    /**
     * Written by the dropdown touch listener and read by getView. Nothing in this class clears it,
     * so resetting it is up to callers.
     */
    public boolean isSelected;

    public SubcategoryAdapter(Context context, List<SubCategory> subCategoryList) {
        super();
        this.context = context;
        this.subCategoryList = subCategoryList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return subCategoryList.size();
    }

    public Object getItem(int i) {
        return subCategoryList.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SubCategory subCategory = subCategoryList.get(i);
        int spinnerHintResourceID;
        View rowView = view;

        if (rowView != null && rowView.getTag() == null) {

        }
        ChildHolder childHolder = new ChildHolder();
        if (isSelected) {
            spinnerHintResourceID = R.layout.spinner_item_white;
            // The inflated layout's root must itself be a TextView, because the cast takes it
            // directly.
            rowView = inflater.inflate(spinnerHintResourceID, null, false);
            childHolder.textView = ((TextView) rowView);
            childHolder.textView.setText(subCategory.getName());
        } else {
            spinnerHintResourceID = R.layout.spinner_item;
            rowView = inflater.inflate(spinnerHintResourceID, null, false);
            childHolder.textView = ((TextView) rowView);

            // Before a selection is made, every position shows the same hint, whatever subcategory
            // is at i.
            childHolder.textView.setText(context.getResources().getString(R.string.hint_spinner_categorie));
        }

        rowView.setTag(childHolder);

        return rowView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // List view for the spinner elements
        int dropdownResourceID;
        dropdownResourceID = R.layout.spinner_dropdown_item_white;
        View rowView = inflater.inflate(dropdownResourceID, null, false);
        // The dropdown layout must contain a view with id checkedTextView, or this lookup returns
        // null.
        TextView checkedTextView = (TextView) rowView.findViewById(R.id.checkedTextView);
        checkedTextView.setGravity(Gravity.CENTER_VERTICAL);
        // Releasing a tap on a dropdown item sets isSelected. Returning false leaves the touch for the
        // spinner to perform the selection.
        checkedTextView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                isSelected = true;
            }
            return false;
        });
        checkedTextView.setText(subCategoryList.get(position).getName());
        return rowView;
    }

    private class ChildHolder {
        TextView textView;
    }
}
