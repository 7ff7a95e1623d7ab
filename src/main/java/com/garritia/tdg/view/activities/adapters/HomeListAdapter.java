/*
 * Fills a RecyclerView home screen from one list of Recipe entries, where each entry's view type
 * picks one of eleven row kinds: recipe rows, section headers, banner ads, campaign headers with
 * their Selo, and native ads. getItemViewType maps an entry to a row kind, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder hands the entry to that holder's bindData.
 * The campaign list, the Selo view models and the native view models are static, so the nested
 * holder classes read them directly and every adapter instance shares them. Campaign headers and
 * Selo rows only fill in once setCampaigns has stored the campaigns, and notifyTopIsLoaded inserts
 * a native slot among the last entries.
 */
package com.garritia.tdg.view.activities.adapters;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.garritia.tdg.R;
import com.garritia.tdg.view.activities.viewmodel.home.AdsNativeViewModel;
import com.garritia.tdg.view.activities.viewmodel.home.AdsSeloViewModel;
import com.garritia.tdg.view.components.TypeFaceTextView;
import com.garritia.tdg.helper.AdServer;
import com.garritia.tdg.helper.ContextUtil;
import com.garritia.tdg.helper.image.ImageLoad;
import com.garritia.tdg.data.models.Campaign;
import com.garritia.tdg.data.models.Recipe;
import com.garritia.tdg.settings.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds this adapter returns from getItemViewType and switches on in onCreateViewHolder
     * and onBindViewHolder. They are not the Recipe view type numbers: getItemViewType translates
     * those, e.g. Recipe type 8 becomes BANNER_SELO (4) and Recipe type 0 becomes ROW_HIGHLIGHTS
     * (1).
     */
    private static final int BANNER_WALLPAPER = 0;
    private static final int ROW_HIGHLIGHTS = 1;
    private static final int BANNER_ARROBA1 = 2;
    private static final int HEADER_MORE_HIGHLIGHTS = 3;
    private static final int BANNER_SELO = 4;
    private static final int ROW_MORE_HIGHLIGHTS = 5;
    private static final int BANNER_ARROBA2 = 6;
    private static final int HEADER_TOPS = 7;
    private static final int ROW_TOPS = 8;
    private static final int HEADER_CAMPAIGN = 9;
    private static final int BANNER_NATIVE = 10;

    /**
     * Static, so shared by all adapter instances and the nested holders; replaced by setCampaigns.
     * A campaign's index here is what campaignIndex returns and what mSeloViewModels mirrors.
     */
    private static List<Campaign> mCampaigns;
    /**
     * Native ad view models keyed by the adapter position they were inserted at. Each constructor
     * call replaces it with an empty array, which clears natives for every instance because the
     * field is static.
     */
    private static SparseArray<AdsNativeViewModel> mNativesViewModels;
    /**
     * One Selo view model per campaign, in the same order as mCampaigns; rebuilt whole by
     * startSelos.
     */
    private static List<AdsSeloViewModel> mSeloViewModels;

    private Context mContext;
    /**
     * The caller's list, not a copy: adapter positions index straight into it, and the placeholder
     * entries for native ads live here too.
     */
    private List<Recipe> highlights;
    private Random generator;

    private final OnItemClickListener clickListener;
    private final OnCampaignClickListener campaignClickListener;

    /**
     * Called by highlight, more-highlight and top rows with the row's image view and the recipe it
     * shows.
     */
    public interface OnItemClickListener {
        void onItemClick(ImageView imageView, Recipe recipe);
    }

    public HomeListAdapter(
            Context context,
            List<Recipe> highlights,
            OnItemClickListener clickListener,
            OnCampaignClickListener campaignClickListener
    ) {
        // The context is later passed to each view model built by notifyTopIsLoaded and
        // startSelos.
        mContext = context;
        this.highlights = highlights;
        this.clickListener = clickListener;
        this.campaignClickListener = campaignClickListener;
        mNativesViewModels = new SparseArray<>();
        generator = new Random();
    }

    /**
     * Appends and notifies only the new last position, so rows already on screen are not rebound.
     */
    public void add(Recipe item) {
        highlights.add(item);
        notifyItemInserted(highlights.size() - 1);
    }

    /**
     * Bulk append with a full refresh, since any number of rows may have been added.
     */
    public void addAll(List<Recipe> items) {
        highlights.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Stores the campaigns, then builds their Selo view models, so that order matters: startSelos
     * iterates mCampaigns. No notify is sent, so rows bound earlier show new campaign data only
     * once they are bound again.
     */
    public void setCampaigns(List<Campaign> campaigns) {
        mCampaigns = campaigns;
        startSelos();
    }

    public void notifyTopIsLoaded() {
        // Picks one of the last five indexes: with 20 entries, nextInt(5) gives 0 to 4, so the
        // position is 15 to 19. Inserting at 19 pushes the old entry 19 to 20.
        int randomPosition = (highlights.size() - 5) + generator.nextInt(5);
        // An empty Recipe takes the slot so getItemCount grows by one; getItemViewType recognises
        // it by the native model keyed at the same position.
        Recipe top = new Recipe();
        highlights.add(randomPosition,top);
        mNativesViewModels.append(randomPosition, new AdsNativeViewModel(mContext, ContextUtil.getString(R.string.home_Native_300x50_300x100_320x50_320x100), ""));
        notifyItemInserted(randomPosition);
    }

    /**
     * Builds one view model per campaign, in list order, with the unit id chosen by the campaign's
     * index_selo; a null or unmapped index passes a null unit id.
     */
    private void startSelos() {
        mSeloViewModels = new ArrayList<>();
        for (Campaign campaign : mCampaigns) {
            AdsSeloViewModel seloAd = new AdsSeloViewModel(mContext, "", campaign, getUnitId(campaign.getIndex_selo()));
            mSeloViewModels.add(seloAd);
        }
    }

    public Recipe getItem(int position) {
        // Returns null for position 0 and for any position at or past the end.
        return (position > 0 && position < highlights.size()) ? highlights.get(position) : null;
    }

    /**
     * Gives BANNER_NATIVE where a native model is keyed at this position and ROW_TOPS otherwise.
     */
    private static int hasNativeAtPosition(int position) {
        AdsNativeViewModel model = mNativesViewModels.get(position);
        return model != null ? BANNER_NATIVE : ROW_TOPS;
    }

    private String getUnitId(Integer IndexSelo) {

        String unitId = null;

        // A missing index yields null before the switch, which would otherwise unbox it.
        if (IndexSelo == null)
            return null;

        // Only 1 to 4 have a unit id; any other number leaves unitId null.
        switch (IndexSelo) {
            case 1:
                unitId = ContextUtil.getString(R.string.home_Selo1_300x50_300x100_320x50_320x100);
                break;
            case 2:
                unitId = ContextUtil.getString(R.string.home_Selo2_300x50_300x100_320x50_320x100);
                break;
            case 3:
                unitId = ContextUtil.getString(R.string.home_Selo3_300x50_300x100_320x50_320x100);
                break;
            case 4:
                unitId =  ContextUtil.getString(R.string.home_Selo4_300x50_300x100_320x50_320x100);
                break;
        }

        return unitId;
    }

    private boolean existCampaign(int position) {
        // True only when campaigns are set, the index is below their count and the entry there is
        // non-null.
        return mCampaigns != null && mCampaigns.size() > position && mCampaigns.get(position) != null;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (highlights != null) ? highlights.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an entry's id changes whenever something is inserted
        // before it.
        return position;
    }

    /**
     * The row type is the view type HomePresentation gave each entry: 0 highlight, 1 and 4 the two
     * banners, 2 the more-highlights header, 3 a recipe row (more highlights or a campaign's recipe),
     * 5 the most-voted header, 6 a most-voted recipe, 7 a campaign's header, 8 its seal. A native ad
     * put in among the most voted takes its position.
     */
    @Override
    public int getItemViewType(int position) {
        // Checked before the Recipe's own type, so the placeholder added by notifyTopIsLoaded
        // draws as a native whatever its view type holds.
        if (mNativesViewModels.get(position) != null) return BANNER_NATIVE;
        switch (highlights.get(position).getViewType()) {
            case 0: return ROW_HIGHLIGHTS;
            case 1: return BANNER_ARROBA1;
            case 2: return HEADER_MORE_HIGHLIGHTS;
            case 3: return ROW_MORE_HIGHLIGHTS;
            case 4: return BANNER_ARROBA2;
            case 5: return HEADER_TOPS;
            case 7: return HEADER_CAMPAIGN;
            case 8: return BANNER_SELO;
            // Recipe type 6 has no case and lands here, as does any other unmapped number.
            default: return ROW_TOPS;
        }
    }

    /**
     * The place of the campaign with this id in the campaign list, which is also the place of its seal.
     */
    private static int campaignIndex(String campaignId) {
        // The null check sits in the loop condition, so with no campaigns the method returns -1;
        // entries with a null id are skipped, and with duplicate ids the first match wins.
        for (int i = 0; mCampaigns != null && i < mCampaigns.size(); i++) {
            if (mCampaigns.get(i).getId() != null && mCampaigns.get(i).getId().equals(campaignId)) return i;
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unmapped viewType leaves this null.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        switch (viewType) {
            case BANNER_WALLPAPER:
                view = inflater.inflate(R.layout.row_banner_wallpaper, parent, false);
                viewHolder = new BannerWallpaperViewHolder(view);
                break;
            case ROW_HIGHLIGHTS:
                view = inflater.inflate(R.layout.row_highlight, parent, false);
                viewHolder = new HighlightsViewHolder(view);
                break;
            case BANNER_ARROBA1:
                view = inflater.inflate(R.layout.row_banner_arroba1, parent, false);
                viewHolder = new BannerArroba1ViewHolder(view);
                break;
            case HEADER_MORE_HIGHLIGHTS:
                view = inflater.inflate(R.layout.header_more_highlights, parent, false);
                viewHolder = new HeaderMoreHighlightsViewHolder(view);
                break;
            case BANNER_SELO:
                view = inflater.inflate(R.layout.row_banner_selo, parent, false);
                viewHolder = new BannerSeloViewHolder(view);
                break;
            case ROW_MORE_HIGHLIGHTS:
                view = inflater.inflate(R.layout.row_morehighlight, parent, false);
                viewHolder = new MoreHighlightsViewHolder(view);
                break;
            case BANNER_ARROBA2:
                view = inflater.inflate(R.layout.row_banner_arroba2, parent, false);
                viewHolder = new BannerArroba2ViewHolder(view);
                break;
            case HEADER_TOPS:
                view = inflater.inflate(R.layout.header_tops, parent, false);
                viewHolder = new HeaderTopsViewHolder(view);
                break;
            case ROW_TOPS:
                view = inflater.inflate(R.layout.row_top, parent, false);
                viewHolder = new TopsViewHolder(view);
                break;
            case HEADER_CAMPAIGN:
                view = inflater.inflate(R.layout.header_campaign, parent, false);
                viewHolder = new HeaderCampaignViewHolder(view);
                break;
            // Native rows inflate the Selo row layout; both holders only use its root FrameLayout.
            case BANNER_NATIVE:
                view = inflater.inflate(R.layout.row_banner_selo, parent, false);
                viewHolder = new BannerNativeViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Fetched for every row kind, banners and the native placeholders included, so the
        // position must be within the list.
        final Recipe recipe = highlights.get(position);
        // Recomputed from the current data; it must still give the type the holder was created
        // for, or the cast below fails.
        int type = getItemViewType(position);
        switch (type) {
            case BANNER_WALLPAPER:
                ((BannerWallpaperViewHolder) holder).bindData(recipe, position);
                break;
            case ROW_HIGHLIGHTS:
                ((HighlightsViewHolder) holder).bindData(recipe, position, clickListener);
                break;
            case BANNER_ARROBA1:
                ((BannerArroba1ViewHolder) holder).bindData(recipe, position);
                break;
            case HEADER_MORE_HIGHLIGHTS:
                ((HeaderMoreHighlightsViewHolder) holder).bindData(recipe, position);
                break;
            case BANNER_SELO:
                ((BannerSeloViewHolder) holder).bindData(campaignIndex(recipe.getCampaignId()), campaignClickListener);
                break;
            case ROW_MORE_HIGHLIGHTS:
                ((MoreHighlightsViewHolder) holder).bindData(recipe, position, clickListener);
                break;
            case BANNER_ARROBA2:
                ((BannerArroba2ViewHolder) holder).bindData(recipe, position);
                break;
            case HEADER_TOPS:
                ((HeaderTopsViewHolder) holder).bindData(recipe, position);
                break;
            case ROW_TOPS:
                ((TopsViewHolder) holder).bindData(recipe, clickListener);
                break;
            case HEADER_CAMPAIGN:
                ((HeaderCampaignViewHolder) holder).bindData(campaignIndex(recipe.getCampaignId()));
                break;
            case BANNER_NATIVE:
                ((BannerNativeViewHolder) holder).bindData(position);
                break;
        }
    }

    /**
     * Loads its ad once, when the holder is created, not on each bind, so a recycled holder keeps
     * the ad it already has and bindData does nothing.
     */
    private static class BannerArroba1ViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private PublisherAdView mBannerArroba1;

        BannerArroba1ViewHolder(final View itemView) {
            super(itemView);
            // With ads off, the whole row is hidden and the ad view is never looked up.
            if (Constants.ENABLE_ADS) {
                context = itemView.getContext();
                mBannerArroba1 = (PublisherAdView) itemView.findViewById(R.id.bannerArroba1);
                // Hides the banner when loading fails, shows it once loaded, and reloads after it
                // is closed. The context is cast to Activity, so the RecyclerView must be inflated
                // with an Activity context.
                mBannerArroba1.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int error) {
                        AdServer.debugAdsFail(mBannerArroba1.getAdUnitId(), error);
                        ((Activity) context).runOnUiThread(
                                new Runnable() {
                                    public void run() {
                                        mBannerArroba1.setVisibility(View.GONE);
                                    }
                                }
                        );
                    }

                    @Override
                    public void onAdLoaded() {
                        ((Activity) context).runOnUiThread(
                                new Runnable() {
                                    public void run() {
                                        mBannerArroba1.setVisibility(View.VISIBLE);
                                    }
                                }
                        );
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // A fresh request after closing, so the slot does not stay on the closed
                        // ad.
                        mBannerArroba1.loadAd(AdServer.setData(""));
                    }
                });
                // First load; AdServer.setData builds the request passed to loadAd.
                mBannerArroba1.loadAd(AdServer.setData(""));
            } else {
                itemView.setVisibility(View.GONE);
            }
        }

        void bindData(Recipe recipe, int position) {

        }
    }

    /**
     * Same load-once, show-or-hide pattern as the first banner, on the bannerArroba2 view.
     */
    private static class BannerArroba2ViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private PublisherAdView mBannerArroba2;

        BannerArroba2ViewHolder(View itemView) {
            super(itemView);
            if (Constants.ENABLE_ADS) {
                context = itemView.getContext();
                mBannerArroba2 = (PublisherAdView) itemView.findViewById(R.id.bannerArroba2);
                mBannerArroba2.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int error) {
                        AdServer.debugAdsFail(mBannerArroba2.getAdUnitId(), error);
                        ((Activity) context).runOnUiThread(
                                new Runnable() {
                                    public void run() {
                                        mBannerArroba2.setVisibility(View.GONE);
                                    }
                                }
                        );
                    }

                    @Override
                    public void onAdLoaded() {
                        ((Activity) context).runOnUiThread(
                                new Runnable() {
                                    public void run() {
                                        mBannerArroba2.setVisibility(View.VISIBLE);
                                    }
                                }
                        );
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        mBannerArroba2.loadAd(AdServer.setData(""));
                    }
                });
                mBannerArroba2.loadAd(AdServer.setData(""));
            } else {
                itemView.setVisibility(View.GONE);
            }
        }

        void bindData(Recipe recipe, int position) {

        }
    }

    /**
     * Holds the native ad's view, moved into its root frame on each bind.
     */
    private static class BannerNativeViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout mFrameLayout;

        BannerNativeViewHolder(View itemView) {
            super(itemView);
            mFrameLayout = (FrameLayout) itemView.findViewById(R.id.root);
        }

        void bindData(int position) {
            AdsNativeViewModel adsNativeViewModel = mNativesViewModels.get(position);

            // Cleared on every bind, so a recycled holder never keeps the previous position's ad.
            if (mFrameLayout.getChildCount() > 0) {
                mFrameLayout.removeAllViews();
            }

            // A position with no model or no ad view yet is left as an empty frame.
            if (adsNativeViewModel != null && adsNativeViewModel.getPublisherAdView() != null) {
                View adView = adsNativeViewModel.getPublisherAdView();
                // A view can have only one parent and addView throws otherwise, so the ad view is
                // detached from any frame it was shown in before.
                if (adView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                mFrameLayout.addView(adView);
            }

        }
    }

    /**
     * Shows a campaign's icon with its Selo ad view stacked in one frame.
     */
    private static class BannerSeloViewHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        private FrameLayout mFrameLayout;

        BannerSeloViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            mFrameLayout = (FrameLayout) itemView.findViewById(R.id.root);
        }

        /**
         * The seal of the campaign at this place in the campaign list: mSeloViewModels holds one
         * seal per campaign, in the same order.
         */
        void bindData(int campaign, final OnCampaignClickListener campaignClickListener) {
            // The lower bound also covers the -1 from campaignIndex, and the size check stops
            // before an index past the Selo list.
            if (campaign >= 0 && campaign < mSeloViewModels.size()) {
                setView(mSeloViewModels.get(campaign), campaignClickListener);
            }
        }


        /**
         * Rebuilds the frame on each bind: a new icon first, then the ad view on top of it when
         * one exists, so the ad covers the icon once it is there.
         */
        private void setView(final AdsSeloViewModel Selo, final OnCampaignClickListener campaignClickListener) {

            if (mFrameLayout.getChildCount() > 0) {
                mFrameLayout.removeAllViews();
            }

            ImageView mIconSelo = new ImageView(mContext);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;

            mIconSelo.setLayoutParams(lp);
            // Clicking the icon reports the campaign itself, not a recipe.
            mIconSelo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    campaignClickListener.onItemClick(Selo.getCampaign());
                }
            });
            // Shows the placeholder while the campaign icon loads at 125 by 125.
            ImageLoad.loadImage(mIconSelo, Selo.getCampaign().getIcon(), R.drawable.placeholder, 125, 125);

            mFrameLayout.addView(mIconSelo);

            // The shared ad view is detached from its previous frame first, for the same
            // one-parent reason as in the native holder.
            if (Selo.getPublisherAdView() != null) {
                if (Selo.getPublisherAdView().getParent() instanceof ViewGroup)
                    ((ViewGroup) Selo.getPublisherAdView().getParent()).removeView(Selo.getPublisherAdView());
                mFrameLayout.addView(Selo.getPublisherAdView());
            }

        }
    }

    /**
     * Full-width wallpaper banner with the same show, hide and reload-on-close behaviour as the
     * other banners.
     */
    private static class BannerWallpaperViewHolder extends RecyclerView.ViewHolder {
        private final Context context;
        private PublisherAdView mBannerWallpaper;

        BannerWallpaperViewHolder(final View itemView) {
            super(itemView);
            // Taken even with ads off; only the Activity casts in the listener use it.
            context = itemView.getContext();
            if (Constants.ENABLE_ADS) {
                mBannerWallpaper = (PublisherAdView) itemView.findViewById(R.id.bannerWallpaper);
                mBannerWallpaper.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        ((Activity) context).runOnUiThread(
                                new Runnable() {
                                    public void run() {
                                        mBannerWallpaper.setVisibility(View.VISIBLE);
                                    }
                                }
                        );
                    }

                    @Override
                    public void onAdFailedToLoad(int error) {
                        AdServer.debugAdsFail(mBannerWallpaper.getAdUnitId(), error);
                        ((Activity) context).runOnUiThread(
                                new Runnable() {
                                    public void run() {
                                        mBannerWallpaper.setVisibility(View.GONE);
                                    }
                                }
                        );
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        mBannerWallpaper.loadAd(AdServer.setData(""));
                    }
                });

                // Sizes for the BANNER_WALLPAPER code are set before the first loadAd, so that
                // request uses them.
                mBannerWallpaper.setAdSizes(AdServer.getAdSizes(BANNER_WALLPAPER));

                mBannerWallpaper.loadAd(AdServer.setData(""));
            } else {
                itemView.setVisibility(View.GONE);
            }
        }

        void bindData(Recipe recipe, int position) {

        }
    }

    /**
     * Fills the campaign header text from the campaign found by id.
     */
    private static class HeaderCampaignViewHolder extends RecyclerView.ViewHolder {

        private TypeFaceTextView headerCampaign;

        HeaderCampaignViewHolder(View itemView) {
            super(itemView);
            headerCampaign = (TypeFaceTextView) itemView.findViewById(R.id.headerCampaign);
        }

        /**
         * The campaign at this place in the campaign list; its name is filled into cta_home.
         */
        void bindData(int campaign) {
            // Only negative indexes are skipped; any other index came from campaignIndex over the
            // same static mCampaigns, so it is within the list.
            if (campaign >= 0) {
                // String.format fills the cta_home string with the campaign's name.
                headerCampaign.setText(String.format(ContextUtil.getString(R.string.cta_home), mCampaigns.get(campaign).getName()));
            }
        }
    }

    /**
     * The header layout holds no data, so binding does nothing.
     */
    private static class HeaderTopsViewHolder extends RecyclerView.ViewHolder {

        HeaderTopsViewHolder(View itemView) {
            super(itemView);
        }

        void bindData(Recipe recipe, int position) {
        }
    }

    /**
     * Also a fixed layout with nothing to bind.
     */
    private static class HeaderMoreHighlightsViewHolder extends RecyclerView.ViewHolder {


        HeaderMoreHighlightsViewHolder(View itemView) {
            super(itemView);

        }

        void bindData(Recipe recipe, int position) {
        }
    }

    /**
     * Large highlight card: title, category, square image and video marker.
     */
    private static class HighlightsViewHolder extends RecyclerView.ViewHolder {

        private TypeFaceTextView title;
        private TypeFaceTextView category;
        private ImageView imageView;
        View videoIcon;

        HighlightsViewHolder(View itemView) {
            super(itemView);
            title = (TypeFaceTextView) itemView.findViewById(R.id.title);
            category = (TypeFaceTextView) itemView.findViewById(R.id.category);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            videoIcon = itemView.findViewById(R.id.videoIcon);

        }

        void bindData(final Recipe recipe, final int position, final OnItemClickListener clickListener) {
            title.setText(recipe.getTitle());
            category.setText(recipe.getCategoryName());
            // The square load takes the 0.89F factor as given.
            ImageLoad.loadSquareImage(imageView, recipe.getImageUrl(),R.drawable.placeholder, 0.89F);

            // Set both ways on every bind, because a recycled holder may still show the marker
            // from its last recipe.
            if(recipe.hasVideo()) {
                videoIcon.setVisibility(View.VISIBLE);
            } else {
                videoIcon.setVisibility(View.GONE);
            }
            // Replaced on each bind, so a recycled row reports the recipe it shows now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onItemClick(imageView, recipe);
                }
            });
        }
    }

    /**
     * Compact row used for more highlights and for a campaign's recipes, with a divider below.
     */
    private static class MoreHighlightsViewHolder extends RecyclerView.ViewHolder {

        private TypeFaceTextView title;
        private TypeFaceTextView category;
        private ImageView imageView;
        private View videoIcon;
        private View divisor;

        MoreHighlightsViewHolder(View itemView) {
            super(itemView);
            title = (TypeFaceTextView) itemView.findViewById(R.id.title);
            category = (TypeFaceTextView) itemView.findViewById(R.id.category);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            videoIcon = itemView.findViewById(R.id.videoIcon);
            divisor = itemView.findViewById(R.id.divisor);

        }

        void bindData(final Recipe recipe, int position, final OnItemClickListener clickListener) {
            title.setText(recipe.getTitle());
            category.setText(recipe.getCategoryName());
            ImageLoad.loadImage(imageView, recipe.getImageUrl(), R.drawable.placeholder, 100, 100);

            if(recipe.hasVideo()) {
                videoIcon.setVisibility(View.VISIBLE);
            } else {
                videoIcon.setVisibility(View.GONE);
            }

            // The divider is hidden only at adapter position 11; every other position shows it.
            if (position == 11){
                divisor.setVisibility(View.GONE);
            } else {
                divisor.setVisibility(View.VISIBLE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onItemClick(imageView, recipe);
                }
            });
        }
    }

    /**
     * Most-voted row showing rank, title, like count and thumbnail.
     */
    private static class TopsViewHolder extends RecyclerView.ViewHolder {

        private TypeFaceTextView title;
        private TypeFaceTextView topPosition;
        private TypeFaceTextView favoritedCount;
        private ImageView imageView;
        private View videoIcon;

        TopsViewHolder(View itemView) {
            super(itemView);
            topPosition = (TypeFaceTextView) itemView.findViewById(R.id.topPosition);
            title = (TypeFaceTextView) itemView.findViewById(R.id.title);
            favoritedCount = (TypeFaceTextView) itemView.findViewById(R.id.favoritedCount);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            videoIcon = itemView.findViewById(R.id.videoIcon);
        }

        void bindData(final Recipe recipe, final OnItemClickListener clickListener) {
            // The %s format turns the rank into text whatever its type.
            topPosition.setText(String.format("%s", recipe.getRank()));
            title.setText(recipe.getTitle());
            // The count, a space, then the likes string: 12 likes shows as "12 " followed by that
            // string.
            favoritedCount.setText(recipe.getFavoritedCount() + " " + ContextUtil.getContext().getString(R.string.likes));
            ImageLoad.loadImage(imageView, recipe.getImageUrl(), R.drawable.placeholder, 100, 100);

            // Set both ways, as in the other recipe rows, since holders are recycled.
            if(recipe.hasVideo()) {
                videoIcon.setVisibility(View.VISIBLE);
            } else {
                videoIcon.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onItemClick(imageView, recipe);
                }
            });

        }
    }
}
