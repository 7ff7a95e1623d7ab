/*
 * Shows one flat list grouped by campaign. Each campaign contributes a header row, a banner row
 * and then its recipes, with two empty Recipe objects standing in the list for header and banner.
 * Row type and owning campaign are both found by walking the campaigns and adding 2 plus each
 * one's recipe count. The campaign list and the per-campaign banner view models live in static
 * fields, so the nested holders read whatever the most recently built adapter stored there. Banner
 * view models are created in campaign order, so index k of both lists refers to the same campaign.
 */
package com.garritia.tdg.view.activities.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garritia.tdg.R;
import com.garritia.tdg.view.activities.viewmodel.home.AdsSeloViewModel;
import com.garritia.tdg.view.components.TypeFaceTextView;
import com.garritia.tdg.helper.ContextUtil;
import com.garritia.tdg.helper.image.ImageLoad;
import com.garritia.tdg.data.models.Campaign;
import com.garritia.tdg.data.models.Recipe;

import java.util.ArrayList;
import java.util.List;

public class RecipeCampainsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the values getItemViewType returns and onCreateViewHolder switches on.
     */
    private final int HEADER_CAMPAIGN = 0;
    private final int BANNER_SELO = 1;
    private final int ROW_RECIPES = 2;

    /**
     * One entry per campaign, in campaign order. Each constructor call replaces it.
     */
    private static List<AdsSeloViewModel> mSeloViewModels;

    /**
     * Shared with HeaderCampaignViewHolder through the static field. The header of the k-th block
     * reads campaign k.
     */
    private static List<Campaign> mCampaigns;
    private List<Recipe> recipes;
    private final OnItemClickListener mClickListener;
    private final OnCampaignClickListener mCampaignClickListener;

    public RecipeCampainsListAdapter(Context context, List<Campaign> campaigns, String tag, OnItemClickListener listener, OnCampaignClickListener campaignClickListener) {
        // This is a static field, so building a second adapter changes what every holder of the
        // first one reads.
        this.mCampaigns = campaigns;
        this.mClickListener = listener;
        this.mCampaignClickListener = campaignClickListener;

        // Example: campaigns with 2 and 3 recipes give 9 rows. Rows 0 and 1 are placeholders, 2
        // and 3 are recipes, 4 and 5 are placeholders, and 6 to 8 are recipes.
        recipes = new ArrayList<>();

        for (Campaign campaign : campaigns) {
            // Placeholders for the campaign header and banner rows
            recipes.add(new Recipe());
            recipes.add(new Recipe());

            for (Recipe recipe : campaign.getRecipes())
                recipes.add(recipe);
        }

        // This must follow the mCampaigns assignment, since startSelos iterates that field.
        startSelos(tag, context);
    }

    private void startSelos(String tag, Context context) {

        mSeloViewModels = new ArrayList<>();

        for (Campaign campaign : mCampaigns) {
            // A campaign whose index_selo is null or outside 1 to 4 gets a null unit id.
            AdsSeloViewModel seloViewModel = new AdsSeloViewModel(context, tag, campaign, getUnitId(campaign.getIndex_selo()));
            mSeloViewModels.add(seloViewModel);
        }
    }

    /**
     * Maps index 1 to 4 to its string resource. Null or any other value returns null.
     */
    private String getUnitId(Integer index_selo) {

        String unitId = null;

        if(index_selo != null ) {
            switch (index_selo) {
                case 1:
                    unitId = ContextUtil.getString(R.string.content_Selo1_300x50_300x100_320x50_320x100);
                    break;
                case 2:
                    unitId = ContextUtil.getString(R.string.content_Selo2_300x50_300x100_320x50_320x100);
                    break;
                case 3:
                    unitId = ContextUtil.getString(R.string.content_Selo3_300x50_300x100_320x50_320x100);
                    break;
                case 4:
                    unitId = ContextUtil.getString(R.string.content_Selo4_300x50_300x100_320x50_320x100);
                    break;
                default:
                    break;
            }
        }

        return unitId;
    }

    public Recipe getItem(int position) {

        // Row 0 is always the first header and gives null. Later header and banner rows return
        // their blank Recipe placeholders.
        if (position <= 0 || position >= recipes.size()) return null;

        return recipes.get(position);
    }


    @Override
    public int getItemCount() {
        return recipes != null ? recipes.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each campaign takes two placeholder rows plus its recipes. The header is at the start of
        // its block and the banner right after it; all other rows are recipe rows.
        int start = 0;
        // Using the 2-and-3 example: position 4 is checked against start 0, then start becomes 4,
        // which matches a header. Position 7 passes every block, leaving start at 9, and falls
        // through to a recipe row.
        for (Campaign campaign : mCampaigns) {
            if (position == start) return HEADER_CAMPAIGN;
            if (position == start + 1) return BANNER_SELO;
            start += 2 + campaign.getRecipes().size();
        }

        return ROW_RECIPES;
    }

    /**
     * The index of the campaign whose block (header, banner and recipes) holds this row.
     */
    private static int campaignIndex(int position) {
        // Example: position 5 gives start 4 at i=0 (not below it), then start 9 at i=1, so it
        // returns 1. A position at or beyond the total row count gives -1.
        int start = 0;
        for (int i = 0; i < mCampaigns.size(); i++) {
            start += 2 + mCampaigns.get(i).getRecipes().size();
            if (position < start) return i;
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        // Any view type other than the three constants leaves holder null.
        switch (viewType) {
            case HEADER_CAMPAIGN:
                view = inflater.inflate(R.layout.header_campaign, parent, false);
                holder = new HeaderCampaignViewHolder(view);
                break;
            case BANNER_SELO:
                view = inflater.inflate(R.layout.row_banner_selo, parent, false);
                holder = new BannerSeloViewHolder(view);
                break;
            case ROW_RECIPES:
                view = inflater.inflate(R.layout.row_top, parent, false);
                holder = new RecipeViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Fetched for every row, but only recipe rows use it; the other rows hold blank
        // placeholders.
        Recipe recipe = recipes.get(position);
        int type = getItemViewType(position);

        switch (type) {
            case HEADER_CAMPAIGN:
                ((HeaderCampaignViewHolder) holder).bindData(position);
                break;
            case BANNER_SELO:
                ((BannerSeloViewHolder) holder).bindData(position, mCampaignClickListener);
                break;
            case ROW_RECIPES:
                ((RecipeViewHolder) holder).bindData(recipe, position, mClickListener);
                break;
        }
    }



    /**
     * The listener gets the tapped image view, the recipe and that recipe's campaign id.
     */
    public interface OnItemClickListener {
        void onItemClick(ImageView grid, Recipe recipe, String campaignId);
    }

    public interface OnCampaignClickListener {
        void onItemClick(Campaign campaign);
    }


    private static class HeaderCampaignViewHolder extends RecyclerView.ViewHolder {

        private TypeFaceTextView headerCampaign;

        HeaderCampaignViewHolder(View itemView) {
            super(itemView);
            headerCampaign = (TypeFaceTextView) itemView.findViewById(R.id.headerCampaign);
        }

        /**
         * Sets the text for the campaign whose block starts at pos.
         */
        void bindData(int pos) {
            // The cta_recipe format string gets the campaign name as its argument.
            headerCampaign.setText(String.format(ContextUtil.getString(R.string.cta_recipe), mCampaigns.get(campaignIndex(pos)).getName()));
        }
    }

    private static class RecipeViewHolder extends RecyclerView.ViewHolder {

        private TypeFaceTextView title;
        private TypeFaceTextView favoritedCount;
        private TypeFaceTextView topPosition;
        private ImageView imageView;
        private View videoIcon;

        RecipeViewHolder(View itemView) {
            super(itemView);
            title = (TypeFaceTextView) itemView.findViewById(R.id.title);
            favoritedCount = (TypeFaceTextView) itemView.findViewById(R.id.favoritedCount);
            topPosition = (TypeFaceTextView) itemView.findViewById(R.id.topPosition);
            // The ranking badge is hidden for every row in this list.
            topPosition.setVisibility(View.GONE);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            videoIcon = itemView.findViewById(R.id.videoIcon);
        }

        void bindData(final Recipe recipe, int position, final OnItemClickListener clickListener) {
            title.setText(recipe.getTitle());
            // A count of 12 shows as "12 " followed by the likes string.
            favoritedCount.setText(String.format("%s %s", recipe.getFavoritedCount(), ContextUtil.getContext().getString(R.string.likes)));

            ImageLoad.loadImage(imageView, recipe.getImageUrl(), R.drawable.placeholder, 100, 100);

            // Both branches set visibility because holders are recycled; otherwise a reused row
            // could keep the previous recipe's icon.
            if (recipe.hasVideo()) videoIcon.setVisibility(View.VISIBLE);
            else videoIcon.setVisibility(View.GONE);

            // The listener is set again on each bind so the click uses the recipe now shown, not
            // one from an earlier bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(imageView, recipe, recipe.getCampaignId());
                }
            });
        }
    }

    private static class BannerSeloViewHolder extends RecyclerView.ViewHolder {

        private Context mContext;
        private FrameLayout mFrameLayout;

        BannerSeloViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            mFrameLayout = (FrameLayout) itemView.findViewById(R.id.root);
        }

        /**
         * The banner row of campaign k uses the view model built for campaign k.
         */
        void bindData(int position, final OnCampaignClickListener campaignClickListener) {

            // In the 2-and-3 example, banner position 5 maps to campaign 1 and its view model.
            AdsSeloViewModel mSeloViewModel = mSeloViewModels.get(campaignIndex(position));
            setView(mSeloViewModel, campaignClickListener);
        }

        private void setView(final AdsSeloViewModel adsSeloViewModel, final OnCampaignClickListener campaignClickListener) {

            // A recycled frame still holds the previous icon and ad view, so it is cleared before
            // new children are added.
            if (mFrameLayout.getChildCount() > 0)
                mFrameLayout.removeAllViews();

            ImageView mIconSelo = new ImageView(mContext);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            mIconSelo.setLayoutParams(layoutParams);

            mIconSelo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    campaignClickListener.onItemClick(adsSeloViewModel.getCampaign());
                }
            });
            ImageLoad.loadImage(mIconSelo, adsSeloViewModel.getCampaign().getIcon(), R.drawable.placeholder, 125, 125);

            // The icon is added before the ad view, so a present ad view is drawn on top of it.
            mFrameLayout.addView(mIconSelo);

            if (adsSeloViewModel.getPublisherAdView() != null) {
                // A View can have only one parent. The same ad view may still sit in another
                // holder's frame, and adding it without detaching first would throw.
                if (adsSeloViewModel.getPublisherAdView().getParent() instanceof ViewGroup)
                    ((ViewGroup) adsSeloViewModel.getPublisherAdView().getParent()).removeView(adsSeloViewModel.getPublisherAdView());
                mFrameLayout.addView(adsSeloViewModel.getPublisherAdView());
            }
        }
    }
}
