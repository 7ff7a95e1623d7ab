/*
 * Retrofit declarations for campaign endpoints: getActiveCampaigns lists campaigns, while
 * getCampaign and getRecipeCampaign both fetch current.json, the latter adding campaign_id and
 * recipe_id query parameters.
 */
package com.garritia.tdg.data.services;

import com.garritia.tdg.data.models.Campaign;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;

public interface CampaignService {

    @GET("/api/v2/campaigns")
    List<Campaign> getActiveCampaigns();

    @GET("/api/v2/campaigns/current.json")
    Campaign getCampaign();

    @GET("/api/v2/campaigns/current.json")
    Campaign getRecipeCampaign(@Query("campaign_id") String campaignID,
                               @Query("recipe_id") String recipeID);

}
