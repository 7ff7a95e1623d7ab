/*
 * The pager asks getCount for the number of pages and instantiateItem for each page.
 * instantiateItem builds an ImageView, starts a Picasso load with a placeholder, adds the view to
 * the container and returns it as the page key. destroyItem removes that same view again.
 */
package com.garritia.tdg.view.activities.adapters;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garritia.tdg.R;
import com.garritia.tdg.helper.ContextUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The full-screen photo pager: one page a photo URL, the whole photo fitted to the screen. A tap on a
 * photo goes to onPhotoClick when one is given.
 */
public class SwipeImageAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> photos;
    private final View.OnClickListener onPhotoClick;

    public SwipeImageAdapter(Context context, List<String> photos, View.OnClickListener onPhotoClick) {
        this.context = context;
        this.photos = photos;
        this.onPhotoClick = onPhotoClick;
    }

    /**
     * Appends to the list given at construction. The pager only learns the new count after
     * notifyDataSetChanged is called.
     */
    public void addAll(List<String> news) {
        photos.addAll(news);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the ImageView itself, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(onPhotoClick);
        Picasso.with(ContextUtil.getContext()).load(photos.get(position)).placeholder(R.drawable.placeholder).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
