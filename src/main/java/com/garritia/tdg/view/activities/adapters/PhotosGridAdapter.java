/*
 * Feeds a grid of photo URLs taken from a Photos object. Each cell inflates row_grid_photos and
 * loads its URL at 114x114 with a placeholder. addAll appends to the list that getCount, getItem
 * and getView read.
 */
package com.garritia.tdg.view.activities.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garritia.tdg.R;
import com.garritia.tdg.helper.image.ImageLoad;
import com.garritia.tdg.data.models.Photos;

import java.util.List;

public class PhotosGridAdapter extends BaseAdapter {

    private Context context;
    private List<String> photos;

    public PhotosGridAdapter(Context context, Photos photos) {
        this.context = context;
        // The list is held as returned. A null list makes getCount throw.
        this.photos = photos.getPhotosUrl();
    }

    public void addAll(List<String> news) {
        // No change notification is sent from here.
        photos.addAll(news);
    }

    public List<String> getItems() {
        return photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end gives null rather than throwing.
        if (photos != null && position < photos.size()) {
            return photos.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The view id stores the position a cell was built for. A recycled view is reused only for
        // that same position. For example, a view built for 3 and offered for 7 is discarded, and
        // a new cell is inflated and its image loaded.
        if (convertView == null || convertView.getId() != position) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_grid_photos, parent, false);
            convertView.setId(position);

            ImageView gridPhoto = (ImageView) convertView.findViewById(R.id.gridPhoto);

            ImageLoad.loadImage(gridPhoto, photos.get(position), R.drawable.placeholder, 114, 114);
        }

        return convertView;
    }
}
