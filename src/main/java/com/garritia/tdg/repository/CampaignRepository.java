/*
 * Fetches campaign data through CampaignService on the cached V2 adapter and returns null to
 * callers when a request fails. getActiveCampaigns keeps its result in a static field shared by
 * all instances, so once a non-empty fetch succeeds later calls skip the network.
 */
package com.garritia.tdg.repository;

import android.support.annotation.Nullable;

import com.garritia.tdg.models.Campaign;
import com.garritia.tdg.models.Recipe;
import com.garritia.tdg.services.CampaignService;
import com.garritia.tdg.settings.Constants;

import java.util.List;

import retrofit.RetrofitError;

import timber.log.Timber;

/**
 * Class responsible to use Retrofit to make requests with the API
 * and provide the results to be used on application
 */
public class CampaignRepository extends AbstractServiceImpl {

    private CampaignService service;
    private static List<Campaign> campaigns; // Cached data

    /**
     * Only RetrofitError is caught here, while getRecipeCampaign catches any Exception.
     */
    public Campaign getCampaign() {
        Campaign campaign = null;
        try {
            service = getRestAdapterV2Cached().create(CampaignService.class);
            campaign = service.getCampaign();
        } catch (RetrofitError e) {
            Timber.e(e);
        }
        return campaign;
    }

    public Campaign getRecipeCampaign(String campaignId, String recipeId) {
        Campaign campaign = null;
        try {
            service = getRestAdapterV2Cached().create(CampaignService.class);
            campaign = service.getRecipeCampaign(campaignId, recipeId);
        } catch (Exception e) {
            Timber.w(e);
        }
        return campaign;
    }

    /**
     * Fetches only when nothing is cached and ads are enabled; otherwise returns the cache, which
     * is null until a fetch succeeds. An empty response stores null so the next call retries. More
     * than four campaigns are cut to the first four (6 become 4), and each recipe is stamped with
     * its campaign's id, name, highlight, url, icon and recipe count.
     */
    @Nullable
    public List<Campaign> getActiveCampaigns() {
        try {
            if (campaigns == null && Constants.ENABLE_ADS) {
                service = getRestAdapterV2Cached().create(CampaignService.class);
                campaigns = service.getActiveCampaigns();
                if (campaigns.isEmpty()) {
                    campaigns = null;
                    return campaigns;
                }
                // subList returns a view backed by the fetched list, not a copy.
                campaigns = campaigns.size() > 4 ? campaigns.subList(0, 4) : campaigns;
                for (Campaign campaign : campaigns) {
                    for (Recipe recipe : campaign.getRecipes()) {
                        recipe.setCampaignId(campaign.getId());
                        recipe.setCampaignName(campaign.getName());
                        recipe.setCampaignHighlight(campaign.getHighlight());
                        recipe.setCampaignUrl(campaign.getUrl());
                        recipe.setCampaignIcon(campaign.getIcon());
                        recipe.setCampaignRecipesCount(campaign.getRecipesCount());
                    }
                }
            }
        } catch (RetrofitError e) {
            Timber.e(e);
        }
        return campaigns;
    }
}
