/*
 * Shows the home highlights feed in a RecyclerView backed by HomeListAdapter and serves as the
 * HomeView that HomePresentation fills through setListAdapter, the add methods and setCampaigns.
 * Recipe taps open RecipeActivity and send a campaign event when the recipe belongs to a campaign;
 * campaign taps open CategoryActivity with a Category built from the campaign. Scrolling near the
 * end advances HomePresentation's static page counter and fetches more, and highlights are fetched
 * again on resume or when the tab becomes visible if the last refresh is old enough. Offline, a
 * no-connection overlay is appended unless the list already has items.
 */
package com.garritia.tdg.view.activities.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garritia.tdg.R;
import com.garritia.tdg.data.models.Campaign;
import com.garritia.tdg.data.models.Category;
import com.garritia.tdg.data.models.Recipe;
import com.garritia.tdg.helper.AdServer;
import com.garritia.tdg.helper.Internet;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.helper.image.ImageLoad;
import com.garritia.tdg.view.activities.adapters.HomeListAdapter;
import com.garritia.tdg.view.activities.adapters.OnCampaignClickListener;
import com.garritia.tdg.view.activities.category.CategoryActivity;
import com.garritia.tdg.view.activities.recipe.RecipeActivity;
import com.garritia.tdg.view.presentations.home.HomePresentation;
import com.garritia.tdg.view.presentations.interfaces.home.HomeView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * View fields are package-private so HighlightsFragment_ViewBinding can set and clear them.
 */
public class HighlightsFragment extends Fragment implements HomeView {
    RecyclerView mRecyclerViewHome;
    LinearLayout loadingHome;
    FrameLayout fragmentHome;

    private Date lastRefreshDate;

    private HomePresentation homePresentation;
    private Unbinder unbinder;
    private HomeListAdapter homeListAdapter;

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Ignores null recipes and recipes without an id. For a campaign recipe with campaign id 7 and
     * id 42, the event label becomes "/home/campaigns/7/recipes/42".
     */
    private HomeListAdapter.OnItemClickListener itemClickListener = (view, recipe) -> {

        if (recipe != null && recipe.getId() != null) {
            if (recipe.getCampaignId() != null) {
                GaTracker.sendEvent("campaigns", new HashMap<String, String>() {{
                    put("action", "clicks");
                    put("label", String.format("/home/campaigns/%s/recipes/%s",
                            recipe.getCampaignId(),
                            recipe.getId()));
                    put("campaign", recipe.getCampaignName());
                    put("campaign_id", recipe.getCampaignId());
                    put("recipe_id", recipe.getId());
                }});
            }

            // The row's current image is scaled down and passed along, so RecipeActivity has a
            // picture before it loads its own.
            Bitmap bitmap = ImageLoad.extractBitmapToImageView(view);
            bitmap = ImageLoad.scaleDownBitmap(bitmap, 50);

            final Intent intent = new Intent(getActivity(), RecipeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("recipe", recipe);
            intent.putExtra("image", bitmap);

            getActivity().startActivity(intent);
        }
    };

    /**
     * Copies each campaign field onto a new Category so CategoryActivity can open the campaign as
     * it opens any category.
     */
    private OnCampaignClickListener mCampaignClickListener = campaign -> {
        Category category = new Category();
        category.setId(campaign.getId());
        category.setName(campaign.getName());
        category.setIcon(campaign.getIcon());
        category.setChannelId(campaign.getChannelId());
        category.setHighlight(campaign.getHighlight());
        category.setUrl(campaign.getUrl());
        category.setHasSubCategories(campaign.hasSubcategories());
        category.setRecipesCount(campaign.getRecipesCount());
        category.setTargeting(campaign.getTargeting());

        Intent intent = new Intent(getActivity(), CategoryActivity.class);
        intent.putExtra("category", category);
        getActivity().startActivity(intent);
    };

    public static HighlightsFragment newInstance() {
        HighlightsFragment fragment = new HighlightsFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            super.onScrollStateChanged(recyclerView, newState);
        }

        // Paging trigger. With 30 items, 8 on screen and the first at 18, 18 + 8 + 5 = 31 > 30, so
        // the next page is requested. Upward or zero scrolls, lists under 21 items and a page
        // already in flight do not trigger it.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (dy <= 0) return;

            final int totalItemCount = mLinearLayoutManager.getItemCount();
            final int visibleItemCount = mLinearLayoutManager.getChildCount();
            int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

            int visibleThreshold = 5;
            if ((firstVisibleItem + visibleItemCount + visibleThreshold) > totalItemCount && !HomePresentation.pagined && totalItemCount >= 21) {
                HomePresentation.page++;
                // Set before the fetch so further scroll events skip paging until
                // HomePresentation.pagined is cleared.
                HomePresentation.pagined = true;
                homePresentation.fetchMostVoted();
            }
        }
    };

    private View.OnClickListener goTofavorite = view -> {
        Intent intent = new Intent("HOME_BROADCAST");
        intent.putExtra("page", 2);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    };

    /**
     * Retry handler for the no-connection overlay; offline it does nothing. Online it logs in
     * again, removes the third child of fragmentHome, refetches the highlights and re-enables the
     * FAB that showNoConnection disabled.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            HomeActivity parent = (HomeActivity) getActivity();
            if (Internet.hasInternet()) {
                parent.login(null, false);
                fragmentHome.removeViewAt(2);
                homePresentation.fetchHighlights();
                parent.enableFab(true);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before inflation so onViewCreated, and the presentation callbacks that follow,
        // have a presentation to work with.
        homePresentation = new HomePresentation(this);

        View view = inflater.inflate(R.layout.fragment_home,
                container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requested before the layout manager is set; setListAdapter returns early only when the
        // RecyclerView is unbound.
        homePresentation.fetchHighlights();

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerViewHome.setLayoutManager(mLinearLayoutManager);

        mRecyclerViewHome.addOnScrollListener(mOnScrollListener);
    }


    @Override
    public void onResume() {
        super.onResume();
        AdServer.resetNativeOrder(getActivity());

        // On first run this only stamps the current time, so resuming does not refetch what
        // onViewCreated just requested.
        checkIfRefreshNeeded();
    }

    @Override
    public void onDestroy() {
        homePresentation.onDestroy();
        unbinder.unbind();

        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // setUserVisibleHint can run before onCreateView, but the first checkIfRefreshNeeded call
        // only sets lastRefreshDate and never touches homePresentation.
        if (isVisibleToUser){
            checkIfRefreshNeeded();
            GaTracker.sendScreenView(this, "/home");
        }
    }

    /**
     * Builds a new adapter each time, replacing the old list and its campaigns; it is skipped when
     * the view is not bound.
     */
    @Override
    public void setListAdapter(List<Recipe> recipeList) {
        if (mRecyclerViewHome == null) return;

        homeListAdapter = new HomeListAdapter(getActivity(), recipeList, itemClickListener, mCampaignClickListener);
        mRecyclerViewHome.setAdapter(homeListAdapter);
    }

    @Override
    public void addSingleRecipeToList(Recipe recipe) {
        if (homeListAdapter != null) {
            homeListAdapter.add(recipe);
        }
    }

    @Override
    public void addRecipesToList(List<Recipe> recipes) {
        if (homeListAdapter != null) {
            homeListAdapter.addAll(recipes);
        }
    }

    @Override
    public void setCampaigns(List<Campaign> campaigns) {
        if (homeListAdapter == null) return;
        homeListAdapter.setCampaigns(campaigns);
    }

    @Override
    public void notifyTopIsLoaded() {
        if (homeListAdapter != null) {
            homeListAdapter.notifyTopIsLoaded();
        }
    }

    /**
     * Returns early when the adapter already holds items, so content already loaded stays visible
     * offline instead of being covered.
     */
    @Override
    public void showNoConnection() {
        if (homeListAdapter != null && homeListAdapter.getItemCount() > 0) return;

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View noConnectionView = inflater.inflate(R.layout.view_no_connection, null);
        noConnectionView.findViewById(R.id.btnFavorites).setOnClickListener(goTofavorite);
        noConnectionView.findViewById(R.id.imageNoConnection).setOnClickListener(onClickListener);
        HomeActivity parent = (HomeActivity) getActivity();
        parent.enableFab(false);

        if (fragmentHome != null) {
            fragmentHome.addView(noConnectionView);
        }
    }

    @Override
    public void showLoading(boolean active) {
        if (loadingHome == null) {
            return;
        }

        loadingHome.setVisibility(active ? View.VISIBLE : View.GONE);
        if(mRecyclerViewHome != null)
            mRecyclerViewHome.setVisibility(active ? View.GONE : View.VISIBLE);
    }

    // refetches the highlights when the last refresh is 12 or more hours old
    private void checkIfRefreshNeeded() {
        if (lastRefreshDate == null) {
            lastRefreshDate = new Date();
        }

        // Integer division truncates: 11 h 59 min gives 11 and no refetch, while 12 h 30 min gives
        // 12 and refetches.
        final int hours = (int) ((new Date().getTime() - lastRefreshDate.getTime()) / (1000 * 60 * 60));
        if (hours >= 12) {
            lastRefreshDate = new Date();
            homePresentation.fetchHighlights();
        }
    }
}
