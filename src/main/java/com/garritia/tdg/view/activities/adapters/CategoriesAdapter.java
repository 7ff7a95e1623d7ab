/*
 * Feeds a RecyclerView with a category list whose first slot is drawn as an ad banner and every
 * later slot as a category row. getItemViewType picks the layout by position, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder binds only category rows. The category stored
 * at index 0 is never shown, because the banner occupies that slot. The banner holder loads its ad
 * once when it is created and controls its own visibility through ad callbacks. Binding leaves the
 * banner untouched.
 */
package com.garritia.tdg.view.activities.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.garritia.tdg.R;
import com.garritia.tdg.view.components.TypeFaceTextView;
import com.garritia.tdg.helper.AdServer;
import com.garritia.tdg.helper.image.ImageLoad;
import com.garritia.tdg.data.models.Category;

import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are view-type codes. Position 0 maps to BANNER_WALLPAPER and every other position maps
     * to ROW_CATEGORY.
     */
    private final int BANNER_WALLPAPER = 0;
    private final int ROW_CATEGORY = 1;
    /**
     * Stored by reference, so addAll appends to the caller's list.
     */
    private List<Category> mCategories;

    public CategoriesAdapter(List<Category> categories) {
        this.mCategories = categories;
    }

    public void addAll(List<Category> categories) {
        mCategories.addAll(categories);
        // Triggers a full refresh rather than reporting only the appended range.
        notifyDataSetChanged();
    }

    public Category getItem(int position) {
        // There is no bounds check, and index 0 returns the entry hidden behind the banner.
        return mCategories.get(position);
    }


    @Override
    public int getItemCount() {
        return mCategories != null ? mCategories.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? BANNER_WALLPAPER : ROW_CATEGORY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // This stays null only for a viewType other than the two codes, and getItemViewType never
        // returns one.
        RecyclerView.ViewHolder viewHolder = null;
        View itemView;

        switch (viewType) {
            case BANNER_WALLPAPER:
                itemView = inflater.inflate(R.layout.row_wallpaper_category, parent, false);
                viewHolder = new BannerWallpaperViewHolder(itemView);
                break;
            case ROW_CATEGORY:
                itemView = inflater.inflate(R.layout.row_category, parent, false);
                viewHolder = new CategoryViewHolder(itemView);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Read for every position, including 0, where the banner case ignores it.
        Category category = mCategories.get(position);
        int type = getItemViewType(position);

        switch (type) {
            case BANNER_WALLPAPER:
                break;
            case ROW_CATEGORY:
                ((CategoryViewHolder) holder).bindData(category);
                break;
        }

    }


    /**
     * Owns the ad view for the banner slot. Its listener shows or hides the wrapper layout
     * depending on how the load turns out.
     */
    private static class BannerWallpaperViewHolder extends RecyclerView.ViewHolder {
        private PublisherAdView mBannerWallpaper;
        private final Context context;
        private LinearLayout wallpaperLayout;

        BannerWallpaperViewHolder(View itemView) {
            super(itemView);

            // The callbacks cast this to Activity to post UI changes, so the item view must be
            // inflated under an Activity context.
            context = itemView.getContext();

            wallpaperLayout = (LinearLayout) itemView.findViewById(R.id.wallpaperLayout);

            mBannerWallpaper = (PublisherAdView) wallpaperLayout.findViewById(R.id.bannerWallpaper);
            mBannerWallpaper.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reveals both the wrapper and the ad view once an ad has loaded.
                            wallpaperLayout.setVisibility(View.VISIBLE);
                            mBannerWallpaper.setVisibility(View.VISIBLE);
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The failure is logged twice, once with a fixed label and once with the ad
                    // unit id.
                    AdServer.debugAdsFail("CategoriesFragments : mBannerWallpaper", errorCode);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Hiding the wrapper collapses the slot, so no empty banner space
                            // remains.
                            wallpaperLayout.setVisibility(View.GONE);
                        }
                    });
                    AdServer.debugAdsFail(mBannerWallpaper.getAdUnitId(), errorCode);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // After the user closes the ad, a fresh request replaces it.
                            mBannerWallpaper.loadAd(AdServer.setData(""));
                        }
                    });

                }
            });

            // Sizes are set before the first loadAd because the ad view needs a size before it can
            // load.
            mBannerWallpaper.setAdSizes(AdServer.getAdSizes(0));
            // Loads once per holder, and rebinding never reloads.
            mBannerWallpaper.loadAd(AdServer.setData(""));

        }
    }


    private static class CategoryViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private TypeFaceTextView txtName;
        private ImageView imageView;
        private View categoryDetailLeft;

        CategoryViewHolder(View itemView) {
            super(itemView);

            context = itemView.getContext();

            txtName = (TypeFaceTextView) itemView.findViewById(R.id.name);
            imageView = (ImageView) itemView.findViewById(R.id.icon);

            categoryDetailLeft = itemView.findViewById(R.id.categoryDetailLeft);
        }

        void bindData(Category cat) {
            // A null url falls to the else branch. Both branches set the font and the detail view,
            // so a recycled holder does not keep the styling of its previous category.
            if (cat.getUrl() != null && cat.getUrl().contains("specials")) {
                categoryDetailLeft.setVisibility(View.VISIBLE);
                // The typeface is built from assets on each bind, here from
                // fonts/Lato-Regular.ttf.
                Typeface tf = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s.ttf", "Lato-Regular"));
                txtName.setTypeface(tf);
            } else {
                Typeface tf = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s.ttf", "Lato-Light"));
                categoryDetailLeft.setVisibility(View.GONE);
                txtName.setTypeface(tf);
            }
            txtName.setText(cat.getName());

            // Loads the icon at 37 by 37 with placeholder_category as its placeholder.
            ImageLoad.loadImage(imageView, cat.getIcon(), R.drawable.placeholder_category, 37, 37);
        }
    }
}
