package com.garritia.tdg.data.repository;

import com.garritia.tdg.data.models.Campaign;
import com.garritia.tdg.data.services.CampaignService;

import java.util.List;

import retrofit.RetrofitError;

import timber.log.Timber;

public class CampaignRepository extends AbstractServiceImpl {

    private CampaignService service;

    public Campaign getCampaign() {

        Campaign campaign;
        try {
            service = getRestAdapterV2Cached().create(CampaignService.class);
            campaign = service.getCampaign();
            return campaign;
        } catch (RetrofitError e) {
            Timber.e(e);
            return null;
        }
    }

    public Campaign getRecipeCampaign(String campaignUrl, String recipeUrl) {

        Campaign campaignRecipe;
        try {
            service = getRestAdapterV2Cached().create(CampaignService.class);
            campaignRecipe = service.getRecipeCampaign(campaignUrl, recipeUrl);
            return campaignRecipe;
        } catch (Exception e) {
            Timber.w(e);
            return null;
        }
    }

    public List<Campaign> getActiveCampaigns() {
        List<Campaign> activeCampaigns;
        try {
            service = getRestAdapterV2Cached().create(CampaignService.class);
            activeCampaigns = service.getActiveCampaigns();
            return activeCampaigns;
        } catch (RetrofitError e) {
            Timber.e(e);
            return null;
        }
    }
}
