/*
 * Backs a spinner of subcategories whose closed view shows a hint until a dropdown entry is
 * touched, then shows the selected subcategory's name. getDropDownView sets the isSelected flag
 * from a touch listener on each entry. getView reads that flag to choose the layout and text for
 * the closed spinner.
 */
package com.garritia.tdg.activities.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garritia.tdg.R;
import com.garritia.tdg.models.SubCategory;

import java.util.List;

public class SubcategoryAdapter extends BaseAdapter{

    private List<SubCategory> subCategoryList;
    private LayoutInflater inflater;
    protected Context context;
    /**
     * Public and never reset here, so once it is true, getView shows item names on every later
     * call.
     */
    public boolean isSelected;
    /**
     * The three layouts are for dropdown entries, for the closed spinner after a selection, and
     * for the closed spinner while it shows the hint.
     */
    private int dropdownResourceID =  R.layout.spinner_dropdown_item_white;
    private int spinnerDefaultID = R.layout.spinner_item_white;
    private int spinnerHintResourceID = R.layout.spinner_item;

    public SubcategoryAdapter(Context context, List<SubCategory> subCategoryList) {
        this.context = context;
        this.subCategoryList = subCategoryList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount(){
        return subCategoryList.size();
    }

    @Override
    public Object getItem(int index){
        return subCategoryList.get(index);
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is looked up before the flag is checked, so position must be valid even when
        // only the hint is shown.
        SubCategory entry = subCategoryList.get(position);

        if(convertView != null) {
            if(convertView.getTag() == null) {
                convertView = null;
            }
        }

        ChildHolder holder = new ChildHolder();
        // Shows the hint text until an item has been touched in the dropdown
        if(isSelected) {
            convertView = (TextView) inflater.inflate(spinnerDefaultID, null);
            holder.textView = (TextView) convertView;
            holder.textView.setText(entry.getName());
            notifyDataSetChanged();
        } else {
            convertView = (TextView) inflater.inflate(spinnerHintResourceID, null);
            holder.textView = (TextView) convertView;
            holder.textView.setText(context.getResources().getString(R.string.hint_spinner_categorie));
        }

        // The holder tag marks the view as one this adapter built.
        convertView.setTag(holder);

        return convertView;
    }

    class ChildHolder{
        TextView textView;
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        // Every entry is inflated again, and the layout must contain a TextView with id
        // checkedTextView.
        View view = inflater.inflate(dropdownResourceID, null);
        TextView textView = (TextView) view.findViewById(R.id.checkedTextView);

        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the spinner still handles the
                // tap and selects the entry.
                isSelected = true;
                return false;
            }
        });

        SubCategory entry = subCategoryList.get(position);
        textView.setText(entry.getName());
        return view;
    }
}
