/*
 * Retrofit interface for campaign endpoints. Each method returns its parsed model directly, so
 * each call runs synchronously on the calling thread.
 */
package com.garritia.tdg.services;

import com.garritia.tdg.models.Campaign;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;

public interface CampaignService {
    @GET("/api/v2/campaigns/current.json")
    public Campaign getCampaign();

    /**
     * Same endpoint as getCampaign, narrowed by campaign_id and recipe_id query parameters;
     * Retrofit leaves out a query parameter whose value is null.
     */
    @GET("/api/v2/campaigns/current.json")
    public Campaign getRecipeCampaign(@Query("campaign_id") String campaignId,
                                      @Query("recipe_id") String recipeId);

    @GET("/api/v2/campaigns")
    public List<Campaign> getActiveCampaigns();
}
