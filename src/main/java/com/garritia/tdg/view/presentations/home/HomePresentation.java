/*
 * Builds the home feed as one chain of background tasks, each appending to the HomeView list and
 * starting the next: highlights page 1, highlights page 2, active campaigns, then most voted.
 * Every row is a Recipe whose view type tags its kind, and placeholder Recipes carrying only a
 * view type stand for banners and headers. The static page and mRank carry paging and ranking of
 * the most-voted list across fetchMostVoted calls, and the constructor resets both to 1. Each step
 * stops once onDestroy clears mViewIsAlive.
 */
package com.garritia.tdg.view.presentations.home;

import android.os.AsyncTask;

import com.garritia.tdg.data.models.Campaign;
import com.garritia.tdg.data.models.Recipe;
import com.garritia.tdg.data.repository.CampaignRepository;
import com.garritia.tdg.data.repository.RecipeRepository;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.view.presentations.interfaces.home.HomeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomePresentation {

    private HomeView mHomeView;
    private RecipeRepository mRecipeRepository;
    private CampaignRepository mCampaignRepository;
    /**
     * Public and static; here only the constructor sets it, and FetchMostVoted reads it for each
     * request.
     */
    public static int page;
    /**
     * Set back to false once a most-voted page has been added.
     */
    public static boolean pagined = false;
    /**
     * Running rank that continues across most-voted pages: a first page of 10 gets ranks 1 to 10
     * and the next page starts at 11.
     */
    private static int mRank;
    private boolean mViewIsAlive;

    public HomePresentation(HomeView homeView) {
        mHomeView = homeView;
        mRecipeRepository = new RecipeRepository();
        mCampaignRepository = new CampaignRepository();
        page = 1;
        mRank = 1;
        mViewIsAlive = true;
    }

    public void onDestroy() {
        mViewIsAlive = false;
    }

    public void fetchHighlights() {
        new FetchHighlights().execute();
    }

    // Os valores passados a setViewType indicam o tipo de item exibido na lista
    private class FetchHighlights extends AsyncTask<Void, Void, List<Recipe>> {

        @Override
        protected void onPreExecute() {
            mHomeView.showLoading(true);
        }

        @Override
        protected List<Recipe> doInBackground(Void... params) {
            return mRecipeRepository.getHighlights(1);
        }

        @Override
        protected void onPostExecute(List<Recipe> result) {
            if (!mViewIsAlive)
                return;
            mHomeView.showLoading(false);

            // A null first page shows no-connection and ends the chain: nothing else is fetched.
            if (result == null) {
                mHomeView.showNoConnection();
                return;
            }

            // First-page highlights get type 0, the first banner placeholder 1 and the
            // more-highlights header 2.
            for (Recipe recipe : result) {
                recipe.setViewType(0);
            }

            Recipe bannerArroba1 = new Recipe();
            bannerArroba1.setViewType(1);

            Recipe headerMoreHighlights = new Recipe();
            headerMoreHighlights.setViewType(2);

            // The insert positions count the banner. With highlights h0 to h4, add(1) gives
            // h0,B,h1,h2,h3,h4 and add(4) gives h0,B,h1,h2,H,h3,h4. With fewer than three
            // highlights, the positions are limited to the end of the list.
            result.add(Math.min(1, result.size()), bannerArroba1);
            result.add(Math.min(4, result.size()), headerMoreHighlights);
            mHomeView.setListAdapter(result);

            // Started only after the adapter is set, because every later step appends to that
            // list.
            new FetchMoreHighlights().execute();
        }
    }

    private class FetchMoreHighlights extends AsyncTask<Void, Void, List<Recipe>> {

        @Override
        protected List<Recipe> doInBackground(Void... params) {
            return mRecipeRepository.getHighlights(2);
        }

        @Override
        protected void onPostExecute(List<Recipe> result) {
            if (!mViewIsAlive)
                return;

            // A null second page ends the chain silently, so no campaigns, tops header or
            // most-voted rows follow.
            if (result == null)
                return;

            for (Recipe recipe : result) {
                recipe.setViewType(3);
            }

            Recipe bannerArroba2 = new Recipe();
            bannerArroba2.setViewType(4);
            // The second banner (type 4) goes after the second-page highlights (type 3).
            result.add(bannerArroba2);

            mHomeView.addRecipesToList(result);
            new FetchCampaign().execute();
        }
    }

    private class FetchCampaign extends AsyncTask<Void, Void, List<Campaign>> {

        @Override
        protected List<Campaign> doInBackground(Void... params) {
            return mCampaignRepository.getActiveCampaigns();
        }

        @Override
        protected void onPostExecute(List<Campaign> campaigns) {
            if (!mViewIsAlive)
                return;

            // A null or empty campaign list skips straight to the tops header.
            if (campaigns != null && campaigns.size() > 0) {
                mHomeView.setCampaigns(campaigns);

                //Itera sobre cada campanha, para inserir as receitas dela no feed
                for (final Campaign campaign : campaigns) {

                    // Campaigns without recipes add no rows and send no impression event.
                    if (campaign == null || campaign.getRecipes() == null || campaign.getRecipes().size() <= 0)
                        continue;

                    if (campaign.getId() != null) {
                        // An impression event is sent only for campaigns with an id, built with an
                        // anonymous HashMap filled in its initializer.
                        GaTracker.sendEvent("campaigns", new HashMap<String, String>() {{
                            put("action", "impressions");
                            put("label", String.format("/home/ad_campaigns/%s", campaign.getId()));
                            put("campaign", campaign.getName());
                            put("campaign_id", campaign.getId());
                        }});
                    }

                    //Iterando sobre cada receita para dar o visualType
                    List<Recipe> temp = new ArrayList<>();

                    // Each recipe is given its campaign's fields so the row can be shown without
                    // the campaign object.
                    for (Recipe recipe : campaign.getRecipes()) {
                        recipe.setCampaignId(campaign.getId());
                        recipe.setCampaignName(campaign.getName());
                        recipe.setCampaignHighlight(campaign.getHighlight());
                        recipe.setCampaignUrl(campaign.getUrl());
                        recipe.setCampaignIcon(campaign.getIcon());
                        recipe.setCampaignRecipesCount(campaign.getRecipesCount());

                        recipe.setViewType(3);
                        temp.add(recipe);
                    }

                    Recipe headerCampaign = new Recipe();
                    headerCampaign.setCampaignId(campaign.getId());
                    headerCampaign.setViewType(7);

                    Recipe logoCampaign = new Recipe();
                    logoCampaign.setCampaignId(campaign.getId());
                    logoCampaign.setViewType(8);

                    // The block order is header (7), logo (8), then the recipes (3); with two
                    // recipes it is header, logo, r1, r2.
                    temp.add(0, headerCampaign);
                    temp.add(1, logoCampaign);

                    mHomeView.addRecipesToList(temp);
                }
            }

            // The tops header (type 5) is appended whether or not any campaign was shown, then the
            // first most-voted page is loaded.
            Recipe headerTops = new Recipe();
            headerTops.setViewType(5);

            mHomeView.addSingleRecipeToList(headerTops);
            new FetchMostVoted().execute();
        }
    }

    /**
     * Loads the most-voted page given by the current static page and appends it after the rows
     * already listed.
     */
    public void fetchMostVoted() {
        new FetchMostVoted().execute();
    }

    private class FetchMostVoted extends AsyncTask<Void, Void, List<Recipe>> {

        @Override
        protected List<Recipe> doInBackground(Void... params) {
            return mRecipeRepository.getMostVoted(page);
        }

        @Override
        protected void onPostExecute(List<Recipe> result) {
            // On a null result nothing is added and pagined keeps its value.
            if (!mViewIsAlive || result == null)
                return;

            for (Recipe recipe : result) {
                recipe.setViewType(6);
                // Each recipe gets the next rank, and mRank ends one past the last rank given.
                recipe.setRank(mRank);
                mRank++;
            }

            mHomeView.addRecipesToList(result);
            mHomeView.notifyTopIsLoaded();
            pagined = false;
        }
    }
}
