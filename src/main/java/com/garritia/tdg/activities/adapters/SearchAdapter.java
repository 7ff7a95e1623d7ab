/*
 * Feeds a ListView of recipe search results and, once there are more than ten entries and ads are
 * enabled, mixes in two ad rows at random positions. Each ad row is an empty placeholder Recipe
 * inserted into the shared list. A SparseArray keyed by list position holds the view model that
 * supplies that row's ad view. getItemViewType looks a position up in that array, and getView
 * builds either a recipe row or the ad view.
 */
package com.garritia.tdg.activities.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.garritia.tdg.R;
import com.garritia.tdg.activities.viewmodel.home.AdsNativeViewModel;
import com.garritia.tdg.components.TypeFaceTextView;
import com.garritia.tdg.helper.ContextUtil;
import com.garritia.tdg.helper.image.ImageLoad;
import com.garritia.tdg.models.Recipe;
import com.garritia.tdg.settings.Constants;

import java.util.List;
import java.util.Random;

public class SearchAdapter extends BaseAdapter {

    /**
     * These are the values getItemViewType returns, and they must stay between 0 and
     * getViewTypeCount() minus one.
     */
    private final int ROW_NATIVE = 0;
    private final int ROW_RECIPE = 1;

    /**
     * This is the caller's own list, not a copy, so addAll and addNative change it; it holds
     * placeholder Recipe objects at ad positions as well as real results.
     */
    private List<Recipe> mSearchRecipes;
    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Maps a position in mSearchRecipes to the view model of the ad shown there; any position with
     * no entry is a recipe row.
     */
    private SparseArray<AdsNativeViewModel> mNativesViewModels;
    private String mTargeting;

    private Random mGenerator;
    private final int RANGE = 5;

    public SearchAdapter(Context context, List<Recipe> searchRecipes, String targeting) {
        mContext = context;
        mSearchRecipes = searchRecipes;
        mTargeting = targeting;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mGenerator = new Random();
        mNativesViewModels = new SparseArray<>();
        addBannerNative();
    }

    public void addAll(List<Recipe> c) {
        mSearchRecipes.addAll(c);
        addBannerNative();
    }

    /**
     * Places the first ad near the end, then a second at 5 to 9 or ten below the new end. With 11
     * results the first lands at 6 to 10 and size becomes 12; 12 <= 20 and 12/2 = 6 > 5, so the
     * second lands at 5 to 9. With 30 results the first lands at 25 to 29 and size becomes 31, so
     * the second lands at 16 to 20. addAll runs this again over the whole list, ads included.
     */
    private void addBannerNative() {
        if (mSearchRecipes.size() > 10) {

            if(Constants.ENABLE_ADS) {
                int secondPosition = getRandomNumber(mSearchRecipes.size());
                addNative(secondPosition);

                int resultSearchedForRequest = 20;
                if (mSearchRecipes.size() <= resultSearchedForRequest && mSearchRecipes.size() / 2 > RANGE) {
                    int firtsPosition = getRandomNumber(10);
                    addNative(firtsPosition);
                } else {
                    int firtsPosition = getRandomNumber(mSearchRecipes.size() - 10);
                    addNative(firtsPosition);
                }
            }
        }
    }

    // Random index within the RANGE positions just below num
    private int getRandomNumber(int num) {
        // nextInt(RANGE) yields 0 to 4, so num 30 gives an index from 25 to 29.
        return mGenerator.nextInt(RANGE) + (num - RANGE);
    }

    /**
     * Inserting pushes every later row down by one, so the map is rebuilt with each key at or
     * after index moved up one before the new ad is stored at index; without this, existing ads
     * would point at recipe rows.
     */
    private void addNative(int index){
        mSearchRecipes.add(index, new Recipe());
        SparseArray<AdsNativeViewModel> shifted = new SparseArray<>();
        for (int i = 0; i < mNativesViewModels.size(); i++) {
            int key = mNativesViewModels.keyAt(i);
            shifted.put(key >= index ? key + 1 : key, mNativesViewModels.valueAt(i));
        }
        shifted.put(index, new AdsNativeViewModel(mContext, ContextUtil.getString(R.string.native_300x100_320x100), mTargeting));
        mNativesViewModels = shifted;
    }

    /**
     * Clears both structures together so no ad key outlives the rows it indexed.
     */
    public void removeAll() {
        mSearchRecipes.clear();
        mNativesViewModels.clear();
    }

    @Override
    public int getCount() {
        return mSearchRecipes.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position past the end instead of throwing.
        return mSearchRecipes == null || position >= mSearchRecipes.size() ? null : mSearchRecipes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row view carries its position as its id and its item as its tag. A recycled view
        // is reused only for that same position and item; otherwise a new one is built.
        if(convertView == null || convertView.getId() != position || convertView.getTag() != getItem(position)) {
            // The row type comes from the ad map, not from the item, because ad placeholders are
            // plain empty Recipe objects.
            switch (getItemViewType(position)) {
                case ROW_NATIVE:
                    convertView = getBannerNativeView(position, parent);
                    break;
                case ROW_RECIPE:
                    convertView = getNewRecipe(position, parent);
                    break;
            }
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if(mNativesViewModels.get(position) != null)
            return ROW_NATIVE;
        return ROW_RECIPE;
    }

    @NonNull
    private View getNewRecipe(int position, ViewGroup parent) {

        Recipe r = (Recipe) getItem(position);

        // A new row is inflated on every call; the id and tag set here are what getView checks
        // before reusing this view.
        View view= mInflater.inflate(R.layout.row_top,parent, false);
        view.setId(position);
        view.setTag(r);

        ImageView image= (ImageView) view.findViewById(R.id.image);
        ImageLoad.loadImage(image, r.getImageUrl(), R.drawable.placeholder, 100, 100);

        TypeFaceTextView title= (TypeFaceTextView) view.findViewById(R.id.title);
        title.setText(r.getTitle());

        TypeFaceTextView fav= (TypeFaceTextView) view.findViewById(R.id.favoritedCount);
        // Puts the count before the likes string, so a count of 12 shows as 12 followed by that
        // string.
        fav.setText(String.format("%s %s", r.getFavoritedCount(), view.getContext().getString(R.string.likes)));

        view.findViewById(R.id.topPosition).setVisibility(View.GONE);

        View videoIcon= view.findViewById(R.id.videoIcon);
        if(r.hasVideo()){
            videoIcon.setVisibility(View.VISIBLE);
        }else{
            videoIcon.setVisibility(View.GONE);
        }

        return view;
    }

    @NonNull
    private View getBannerNativeView(int position, ViewGroup parent) {
        // The ad view belongs to the view model stored for this position, so the same view is
        // returned each time this row is rebuilt.
        PublisherAdView publisherAdView = mNativesViewModels.get(position).getPublisherAdView();
        // ListView children need AbsListView layout params; the ad fills the row width and wraps
        // its height.
        publisherAdView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        publisherAdView.setId(position);
        // The tag is the placeholder Recipe at this position, which matches the reuse check in
        // getView.
        publisherAdView.setTag(getItem(position));
        return publisherAdView;
    }

}
