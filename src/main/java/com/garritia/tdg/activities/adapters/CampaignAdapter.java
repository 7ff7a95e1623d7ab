/*
 * Holds recipes for a list-style BaseAdapter and builds each row from the row_top layout. Callers
 * add one recipe with add, which puts unseen ids at the front, or many with addAll, which appends
 * without an id check, and delete by id with remove. getView then reads the list by position to
 * fill in the title, like count, image and video badge. None of add, addAll or remove notifies
 * observers, so the caller must call notifyDataSetChanged after changing the list.
 */
package com.garritia.tdg.activities.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garritia.tdg.R;
import com.garritia.tdg.components.TypeFaceTextView;
import com.garritia.tdg.helper.Internet;
import com.garritia.tdg.helper.image.ImageLoad;
import com.garritia.tdg.models.Recipe;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class CampaignAdapter extends BaseAdapter {

    protected Context context;
    /**
     * Stored by reference when passed to the first constructor, so add, addAll and remove change
     * the caller's list in place.
     */
    private List<Recipe> recipes;

    public CampaignAdapter(Context context, List<Recipe> recipes) {
        this.context = context;
        this.recipes = recipes;
    }


    public CampaignAdapter(Context context) {
        this.context = context;
        this.recipes = new ArrayList<>();
    }

    /**
     * Skips the recipe if an existing id equals its id.
     */
    public void add(Recipe recipe) {
        for (int i = 0; i < recipes.size(); i++) {
            if (recipes.get(i).getId().equals(recipe.getId())) {
                return;
            }
        }
        // Index 0 puts the newest recipe on top, e.g. [B, C] plus A gives [A, B, C].
        recipes.add(0, recipe); // add first
    }

    public void addAll(List<Recipe> items) {
        // Appends in the given order without the duplicate-id check that add performs, so repeated
        // ids can appear.
        recipes.addAll(items);
        Timber.d("UpdateList: Now has %d Recipes", recipes.size());
    }


    /**
     * remove Recipe In List By RecipeID
     */
    public boolean remove(String id) {
        // Removes only the first recipe whose id equals the given id, then returns true.
        for (int i = 0; i < recipes.size(); i++) {
            if (recipes.get(i).getId().equals(id)) {
                recipes.remove(i);
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than throwing.
        return recipes != null ? recipes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end yield null instead of throwing.
        return recipes != null && position < recipes.size() ? recipes.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so an insert at index 0 shifts every recipe's id up by one.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The view id records which position the row was last bound to. A recycled row is
        // reused and always rebound, since the data at its position may have changed.
        if (convertView == null) {

            // Inflation happens only for a fresh row; a recycled row keeps its child views and is
            // rebound below.
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.row_top, parent, false);
        }
            Recipe recipe = recipes.get(position);
            // Marks the row with its position.
            convertView.setId(position);

            TypeFaceTextView txtName = (TypeFaceTextView) convertView.findViewById(R.id.title);
            txtName.setText(recipe.getTitle());

            TypeFaceTextView txtFavoritedCount = (TypeFaceTextView) convertView.findViewById(R.id.favoritedCount);
            // The text is the favorited count, a space, then the likes string resource.
            txtFavoritedCount.setText(String.format("%s %s", recipe.getFavoritedCount(), context.getString(R.string.likes)));

            ImageView imgImage = (ImageView) convertView.findViewById(R.id.image);
            // Passes the placeholder drawable and a 100 by 100 size to the image loader.
            ImageLoad.loadImageCache(imgImage, recipe.getImageUrl(), ContextCompat.getDrawable(context, R.drawable.placeholder), 100, 100, true, true);

            // The position badge in row_top is hidden on every bind.
            convertView.findViewById(R.id.topPosition).setVisibility(View.GONE);
            View videoIcon = convertView.findViewById(R.id.videoIcon);
            // Both branches set visibility, so a recycled row never keeps the badge of its
            // previous recipe. The badge needs both a video and a connection.
            if (recipe.hasVideo() && Internet.hasInternet()) {
                videoIcon.setVisibility(View.VISIBLE);
            } else {
                videoIcon.setVisibility(View.GONE);
            }

        return convertView;
    }
}
