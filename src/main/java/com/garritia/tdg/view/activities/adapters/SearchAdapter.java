/*
 * Feeds a ListView with search-result recipes mixed with ad rows. Ad slots are empty Recipe
 * placeholders inserted into the same list, and a SparseArray keyed by that position holds each
 * slot's ad view model. getItemViewType classifies a position by whether that array has an entry
 * for it. Up to two ads are inserted at random positions at construction and after each addAll,
 * but only when the list holds more than 10 items and ads are enabled. Recipe rows are inflated
 * fresh, while ad rows return the view model's PublisherAdView.
 */
package com.garritia.tdg.view.activities.adapters;

import android.content.Context;
import androidx.annotation.NonNull;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.garritia.tdg.R;
import com.garritia.tdg.data.models.Recipe;
import com.garritia.tdg.helper.ContextUtil;
import com.garritia.tdg.helper.image.ImageLoad;
import com.garritia.tdg.settings.Constants;
import com.garritia.tdg.view.activities.viewmodel.home.AdsNativeViewModel;
import com.garritia.tdg.view.components.TypeFaceTextView;

import java.util.List;
import java.util.Random;

import timber.log.Timber;

public class SearchAdapter extends BaseAdapter {

    private final int ROW_NATIVE = 0;
    private final int ROW_RECIPE = 1;

    /**
     * Width of the random offset: getRandomNumber(num) returns a value from num - 5 to num - 1.
     */
    private final int RANGE = 5;
    private Context mContext;
    private List<Recipe> mSearchRecipes;
    private String mTargeting;
    private SparseArray<AdsNativeViewModel> mNativesViewModels;
    private Random mGenerator = new Random();

    public SearchAdapter(Context context, List<Recipe> searchRecipes, String targeting) {
        this.mContext = context;
        this.mSearchRecipes = searchRecipes;
        mTargeting = targeting;
        mNativesViewModels = new SparseArray<>();
        addBannerNative();

    }

    public void addAll(List<Recipe> items) {
        this.mSearchRecipes.addAll(items);
        addBannerNative();
    }

    private void addBannerNative() {
        // With 20 items, 20 <= 20 and 10 > 5, so the first slot is getRandomNumber(10), giving
        // 5..9. With 30 items, the else branch gives getRandomNumber(20), which is 15..19.
        if (mSearchRecipes.size() > 10 && Constants.ENABLE_ADS) {
            int mFirtsPosition = 0;
            int mSecondPosition;
            int mResultForRequest=20;

            // An 11-item list fails the size / 2 > 5 test (11 / 2 = 5). The else branch then
            // yields 1 - 5 + 0..4, which is -4..0. A negative index makes List.add throw, and
            // addNative catches and logs that, so no ad is placed there.
            if (mSearchRecipes.size() <= mResultForRequest && mSearchRecipes.size() / 2 > 5) {
                mFirtsPosition = getRandomNumber(mResultForRequest / 2);
            } else {
                mFirtsPosition = getRandomNumber(mSearchRecipes.size() - 10);
            }
            // Computed from the size before the first ad is inserted. With 30 items this gives
            // 25..29.
            mSecondPosition = getRandomNumber(mSearchRecipes.size());
            addNative(mFirtsPosition);
            addNative(mSecondPosition);
        }
    }

    private int getRandomNumber(int num) {
        int value = num - RANGE;
        value = value + mGenerator.nextInt(RANGE);
        return value;
    }

    /**
     * The list insert comes before the append, so if add throws for an out-of-range index, no view
     * model is recorded for that position.
     */
    private void addNative(int index) {
        try {
            mSearchRecipes.add(index, new Recipe());
            mNativesViewModels.append(index, new AdsNativeViewModel(mContext, ContextUtil.getString(R.string.native_300x100_320x100), mTargeting));
        } catch (IndexOutOfBoundsException ex) {
            Timber.e(ex);
        }
    }

    /**
     * Both collections are cleared together so that no stale ad entry marks a position as an ad
     * row.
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
        return mSearchRecipes != null && position < mSearchRecipes.size() ? mSearchRecipes.get(position) : null;

    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it changes when ads are inserted ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = null;
        // Rows set their id to their position and their tag to their item, so a recycled view is
        // returned only for the same row showing the same item.
        if (convertView != null && convertView.getId() == position && convertView.getTag() == getItem(position)) return convertView;
        switch (getItemViewType(position)) {
            case ROW_NATIVE:
                rowView = getBannerNativeView(position, parent);
                break;
            case ROW_RECIPE:
                rowView = getRecipeView(position, parent);
                break;
        }

        return rowView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position with a view model in the SparseArray is an ad, and every other position is
        // a recipe.
        return mNativesViewModels.get(position) != null ? ROW_NATIVE : ROW_RECIPE;
    }

    private
    @NonNull
    View getRecipeView(int position, ViewGroup parent) {
        Recipe recipe = (Recipe) getItem(position);
        View rowView = LayoutInflater.from(mContext).inflate(R.layout.row_top, parent, false);
        // The id and tag set here are what getView compares to decide whether a recycled view can
        // be returned as is.
        rowView.setId(position);
        rowView.setTag(recipe);
        ImageView imageView = rowView.findViewById(R.id.image);
        ImageLoad.loadImage(imageView, recipe.getImageUrl(), R.drawable.placeholder, 100, 100, R.drawable.defaul_recipe);
        TypeFaceTextView title = rowView.findViewById(R.id.title);
        title.setText(recipe.getTitle());
        TypeFaceTextView favoritedCount = rowView.findViewById(R.id.favoritedCount);
        favoritedCount.setText(String.format("%s %s", recipe.getFavoritedCount(),
                rowView.getContext().getString(R.string.likes)));
        TypeFaceTextView topPosition = rowView.findViewById(R.id.topPosition);
        topPosition.setVisibility(View.GONE);
        View videoIcon = rowView.findViewById(R.id.videoIcon);
        if (recipe.hasVideo()) {
            videoIcon.setVisibility(View.VISIBLE);
        } else {
            videoIcon.setVisibility(View.GONE);
        }
        return rowView;
    }

    private
    @NonNull
    View getBannerNativeView(int position, ViewGroup parent) {
        // Returns the same PublisherAdView instance each time this position is drawn. Its tag is
        // the placeholder Recipe at that position.
        PublisherAdView adsNativeView = mNativesViewModels.get(position).getPublisherAdView();
        adsNativeView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        adsNativeView.setId(position);
        adsNativeView.setTag(getItem(position));
        return adsNativeView;
    }


}
