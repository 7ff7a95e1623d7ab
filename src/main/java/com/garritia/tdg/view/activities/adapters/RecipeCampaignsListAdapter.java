/*
 * Flattens a list of campaigns into one RecyclerView list in which each campaign contributes a
 * header row, a logo row and then its recipe rows, in campaign order. Every row is a Recipe whose
 * view type picks the holder. Header and logo rows are placeholder Recipe objects that carry only
 * a type and a campaign id, and their Campaign is looked up by that id at bind time. Recipe-row
 * clicks go to OnItemClickListener with the row's image view and campaign id, while header-bar and
 * logo clicks go to OnCampaignClickListener. The row list is built once in the constructor and no
 * method here changes it afterwards.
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
import com.garritia.tdg.data.models.Campaign;
import com.garritia.tdg.data.models.Recipe;
import com.garritia.tdg.helper.ContextUtil;
import com.garritia.tdg.helper.image.ImageLoad;
import com.garritia.tdg.view.components.TypeFaceTextView;

import java.util.ArrayList;
import java.util.List;

public class RecipeCampaignsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int HEADER_CAMPAIGN = 0;
    private final int LOGO_CAMPAIGN = 1;
    private List<Recipe> recipes;
    private final OnItemClickListener mClickListener;
    private final OnCampaignClickListener mCampaignClickListener;
    /**
     * The three view-type constants double as switch cases in onCreateViewHolder and
     * onBindViewHolder, so their values must stay distinct.
     */
    private final int ROW_RECIPES = 2;
    /**
     * The campaigns of this instance, looked up in getCampaign.
     */
    private List<Campaign> mCampaigns;

    /**
     * Builds the flat list. For example, two campaigns with 3 and 1 recipes give 2 + 3 + 2 + 1 = 9
     * rows. An empty campaign list gives zero rows.
     */
    public RecipeCampaignsListAdapter(List<Campaign> campaigns, OnItemClickListener clickListener, OnCampaignClickListener campaignClickListener) {
        mCampaigns = campaigns;
        mClickListener = clickListener;
        mCampaignClickListener = campaignClickListener;
        this.recipes = new ArrayList<>();

        for (Campaign campaign : campaigns) {
            Recipe recipe = new Recipe();
            recipe.setViewType(HEADER_CAMPAIGN);
            recipe.setCampaignId(campaign.getId());
            recipes.add(recipe);
            recipe = new Recipe();
            recipe.setViewType(LOGO_CAMPAIGN);
            recipe.setCampaignId(campaign.getId());
            recipes.add(recipe);
            // The campaign's own Recipe objects are added, and setting their view type and
            // campaign id changes them for every other holder of the same objects.
            for (Recipe recipe1 : campaign.getRecipes()) {
                recipe1.setViewType(ROW_RECIPES);
                recipe1.setCampaignId(campaign.getId());
                recipes.add(recipe1);
            }
        }

    }

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    public Recipe getItem(int position) {
        return position >= 0 && position < recipes.size() ? recipes.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return recipes != null ? recipes.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the type stored on the row during construction, so the position must be in range.
        return recipes.get(position).getViewType();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        RecyclerView.ViewHolder viewHolder;
        // The default branch serves ROW_RECIPES and any other value, inflating row_top with a
        // RecipeViewHolder.
        switch (viewType) {
            case HEADER_CAMPAIGN:
                view = inflater.inflate(R.layout.header_campaign, parent, false);
                viewHolder = new HeaderCampaignViewHolder(view);
                break;
            case LOGO_CAMPAIGN:
                view = inflater.inflate(R.layout.row_banner_selo, parent, false);
                viewHolder = new LogoCampaignViewHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.row_top, parent, false);
                viewHolder = new RecipeViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Recipe recipe = recipes.get(position);
        // The casts rely on onCreateViewHolder having built the holder for the same type that this
        // row stores.
        switch (recipe.getViewType()) {
            case HEADER_CAMPAIGN:
                ((HeaderCampaignViewHolder) holder).bindData(getCampaign(recipe.getCampaignId()));
                break;
            case LOGO_CAMPAIGN:
                ((LogoCampaignViewHolder) holder).bindData(getCampaign(recipe.getCampaignId()));
                break;
            case ROW_RECIPES:
                ((RecipeCampaignsListAdapter.RecipeViewHolder) holder).bindData(recipe, mClickListener);
                break;
        }
    }

    /**
     * Linear scan that returns the first campaign whose id equals the row's id, or null when none
     * matches.
     */
    private Campaign getCampaign(String campaingID) {
        Campaign campaign = null;
        for (Campaign mCampaign : mCampaigns) {
            if (mCampaign.getId().equals(campaingID)) {
                campaign = mCampaign;
                break;
            }
        }
        return campaign;
    }

    // inner class to hold a reference to each item of RecyclerView
    private class RecipeViewHolder extends RecyclerView.ViewHolder {
        private TypeFaceTextView title;
        private TypeFaceTextView favoriteCount;
        private TypeFaceTextView topPosition;
        private ImageView imageView;
        private View videoIcon;
        RecipeViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            favoriteCount = itemView.findViewById(R.id.favoritedCount);
            topPosition = itemView.findViewById(R.id.topPosition);
            // Hidden once at creation. bindData never shows it again, so recycled rows keep it
            // hidden.
            topPosition.setVisibility(View.GONE);
            imageView = itemView.findViewById(R.id.image);
            videoIcon = itemView.findViewById(R.id.videoIcon);

        }

        void bindData(Recipe recipe, OnItemClickListener clickListener) {
            title.setText(recipe.getTitle());
            // A favorited count of 12 renders as "12 " followed by the localized likes string.
            favoriteCount.setText(String.format("%s %s", recipe.getFavoritedCount(), ContextUtil.getContext().getString(R.string.likes)));
            ImageLoad.loadImage(imageView, recipe.getImageUrl(), R.drawable.placeholder, 100, 100, R.drawable.defaul_recipe);
            // Both branches set visibility because a recycled holder may still show the icon from
            // an earlier recipe.
            if (recipe.hasVideo()) {
                videoIcon.setVisibility(View.VISIBLE);
            } else {
                videoIcon.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind so that it captures the recipe currently
            // shown, not one from an earlier binding.
            itemView.setOnClickListener(view -> clickListener.onItemClick(imageView, recipe,recipe.getCampaignId()));
        }
    }

    private class HeaderCampaignViewHolder extends RecyclerView.ViewHolder {
        private TypeFaceTextView headerCampaign;
        private View campaignBar;
        HeaderCampaignViewHolder(View itemView) {
            super(itemView);
            headerCampaign = itemView.findViewById(R.id.headerCampaign);
            campaignBar = itemView.findViewById(R.id.campaignBar);
        }
        void bindData(Campaign campaign) {
            headerCampaign.setText(campaign.getName());
            // Only the bar is clickable, not the whole header row.
            campaignBar.setOnClickListener(v ->mCampaignClickListener.onItemClick(campaign));
        }
    }

    private class LogoCampaignViewHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        private FrameLayout mFrameLayout;
        private ImageView mImageView;

        LogoCampaignViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            mFrameLayout = itemView.findViewById(R.id.root);
        }

        /**
         * Each bind creates a fresh ImageView and removes the one this holder added last time. A
         * recycled holder therefore holds exactly one logo view, with a listener bound to the
         * current campaign.
         */
        void bindData(Campaign campaign) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(layoutParams);
            imageView.setOnClickListener( v -> mCampaignClickListener.onItemClick(campaign));
            // On the first bind of a holder, mImageView is still null and there is nothing to
            // remove.
            if (mImageView != null) {
                mFrameLayout.removeView(mImageView);
            }
            mImageView = imageView;
            mFrameLayout.addView(imageView);
            ImageLoad.loadImage(imageView, campaign.getIcon(), R.drawable.placeholder, 125, 125);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(ImageView imageView, Recipe recipe, String id);
    }


}
