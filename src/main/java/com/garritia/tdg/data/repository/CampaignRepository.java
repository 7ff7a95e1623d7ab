/*
 * Fetches campaign data through a cached V2 adapter, building a new adapter and service proxy on
 * every call and returning null when the request fails.
 */
package com.garritia.tdg.data.repository;

import com.garritia.tdg.data.models.Campaign;
import com.garritia.tdg.data.services.CampaignService;

import java.util.List;

import retrofit.RetrofitError;

import timber.log.Timber;

public class CampaignRepository extends AbstractServiceImpl {

    private CampaignService service;

    public Campaign getCampaign() {

        try {
            service = getRestAdapterV2Cached().create(CampaignService.class);
            return service.getCampaign();
        } catch (RetrofitError e) {
            Timber.e(e);
            return null;
        }
    }

    /**
     * Unlike the other two methods, this one catches any exception, not just RetrofitError, before
     * returning null.
     */
    public Campaign getRecipeCampaign(String campaignUrl, String recipeUrl) {

        try {
            service = getRestAdapterV2Cached().create(CampaignService.class);
            return service.getRecipeCampaign(campaignUrl, recipeUrl);
        } catch (Exception e) {
            Timber.w(e);
            return null;
        }
    }

    /**
     * Returns null, not an empty list, on a RetrofitError.
     */
    public List<Campaign> getActiveCampaigns() {
        try {
            service = getRestAdapterV2Cached().create(CampaignService.class);
            return service.getActiveCampaigns();
        } catch (RetrofitError e) {
            Timber.e(e);
            return null;
        }
    }
}
