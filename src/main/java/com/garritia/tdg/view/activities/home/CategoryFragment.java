/*
 * Shows the home screen's category list and opens the screen for the item the user taps.
 * onCreateView creates a CategoriesPresentation that reports back through this fragment's
 * CategoriesView methods: showLoading, showNoConnection and startListCategories.
 * startListCategories installs a new adapter and click listener, then fetches special channels and
 * appends them to the list as extra items. A tap on a special channel opens
 * SpecialChannelActivity; any other category opens CategoryActivity, and categories whose URL
 * contains "specials" also send campaign analytics. onResume and becoming visible both trigger a
 * refetch once twelve or more hours have passed since the last recorded refresh.
 */
package com.garritia.tdg.view.activities.home;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garritia.tdg.R;
import com.garritia.tdg.data.models.Category;
import com.garritia.tdg.data.models.SpecialChannel;
import com.garritia.tdg.data.models.SpecialChannelCategory;
import com.garritia.tdg.helper.Internet;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.helper.image.ImageLoad;
import com.garritia.tdg.helper.livedata.SingleLiveEvent;
import com.garritia.tdg.view.activities.adapters.CategoriesAdapter;
import com.garritia.tdg.view.activities.adapters.OnSpecialChannelClickListener;
import com.garritia.tdg.view.activities.category.CategoryActivity;
import com.garritia.tdg.view.activities.listeners.RecyclerItemClickListener;
import com.garritia.tdg.view.channel.screen.SpecialChannelActivity;
import com.garritia.tdg.view.presentations.base.HiltUtils;
import com.garritia.tdg.view.presentations.home.CategoriesPresentation;
import com.garritia.tdg.view.presentations.interfaces.categories.CategoriesView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class CategoryFragment extends Fragment implements CategoriesView, OnSpecialChannelClickListener {

    /**
     * Set on the first refresh check, so the twelve-hour window starts then, not at the first
     * fetch.
     */
    private Date lastRefreshDate;
    private Unbinder unbinder;
    private CategoriesAdapter categoriesAdapter;
    private CategoriesPresentation categoriesPresentation;
    /**
     * Kept so the next list can remove the old listener before adding a new one; otherwise every
     * tap would be handled once per list shown.
     */
    private RecyclerItemClickListener categoryTouchListener;

    LinearLayout loadingCategory;
    RecyclerView categoryList;
    FrameLayout fragmentCategory;

    private RecyclerItemClickListener.OnItemClickListener itemTouchListener = new RecyclerItemClickListener.OnItemClickListener() {
        @Override
        public void onItemClick(View v, final int pos) {
            // getItem can return null, in which case the tap is ignored.
            final Category category = categoriesAdapter.getItem(pos);
            if (category == null) return;
            // A special channel opens its own screen.
            if (category instanceof SpecialChannelCategory) {
                CategoryFragment.this.onItemClick(((SpecialChannelCategory) category).getChannel(), v.findViewById(R.id.icon));
                return;
            }

            // A category counts as a campaign when its URL contains "specials". For id 42, the
            // click event's label becomes "/menu/ad_campaigns/42".
            boolean isSpecial = category.getUrl() != null && category.getUrl().contains("specials");
            if (isSpecial) {
                final Map<String, String> data = new HashMap<>();
                data.put("campaign", category.getName());
                data.put("campaign_id", category.getId());

                GaTracker.sendEvent( "campaigns", new HashMap<String, String>() {{
                    put("action", "clicks");
                    put("label", String.format("/menu/ad_campaigns/%s", category.getId()));
                    put("campaign", category.getName());
                    put("campaign_id", category.getId());
                }});
            }

            // Every ordinary category, campaign or not, opens CategoryActivity with the category
            // passed under the extra key "category".
            Intent intent = new Intent(getActivity(), CategoryActivity.class);
            intent.putExtra("category", category);
            getActivity().startActivity(intent);
        }

        @Override
        public void onLongItemClick(View v, int pos) {}
    };

    private View.OnClickListener goTofavorite = v -> {
        // Sent through LocalBroadcastManager, so only receivers in this process that are
        // registered for action "HOME_BROADCAST" get the page number 2.
        Intent intent = new Intent("HOME_BROADCAST");
        intent.putExtra("page", 2);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        broadcastManager.sendBroadcast(intent);
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The cast requires the host activity to be a HomeActivity.
            HomeActivity activity = (HomeActivity) getActivity();

            // Without a connection the retry tap does nothing, and the no-connection view stays in
            // place.
            if(Internet.hasInternet()){
                activity.login(null, false);
                // drop the no-connection view added in showNoConnection
                FrameLayout view = (FrameLayout) activity.findViewById(R.id.fragmentCategory);
                // Index 2 relies on fragmentCategory holding exactly two children before
                // showNoConnection appended its view as the third.
                view.removeViewAt(2);
                categoriesPresentation.fetchCategories();
                activity.enableFab(true);
            }
        }
    };


    public static CategoryFragment newInstance() {
        CategoryFragment fragment = new CategoryFragment();

        // The argument bundle is empty.
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        categoriesPresentation = new CategoriesPresentation(this);
        // A null category list means nothing has been fetched yet. This fetch starts before the
        // views are bound, so any callback that arrives first finds null view fields; the
        // callbacks check for that.
        if (categoriesPresentation.getCategories() == null) {
            categoriesPresentation.fetchCategories();
        }

        View view = inflater.inflate(R.layout.fragment_category, container, false);
        // The Unbinder is kept so onDestroy can null the view fields again.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkIfRefreshNeeded();
    }

    @Override
    public void onDestroy() {
        // Nulling the view fields makes any later presentation callback skip its view work through
        // the null checks.
        unbinder.unbind();
        categoriesPresentation.onDestroy();
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {

            // The refresh check runs here as well as in onResume, because a paged tab can become
            // visible without being resumed again.
            checkIfRefreshNeeded();

            GaTracker.sendScreenView(this, "/categories");

            // Each time the tab becomes visible, one impression event is sent per campaign
            // category. A failure is logged as a warning and does not stop the fragment.
            try {
                if (categoriesPresentation.getCategories() != null) {
                    for (final Category c : categoriesPresentation.getCategories()) {
                        if (c.getUrl() != null) {
                            boolean isSpecial = c.getUrl().contains("specials");
                            if(isSpecial) {
                                GaTracker.sendEvent("campaigns", new HashMap<String, String>() {{
                                    put("action", "impressions");
                                    put("label", String.format("/menu/ad_campaigns/%s", c.getId()));
                                    put("campaign", c.getName());
                                    put("campaign_id", c.getId());
                                }});
                            }
                        }
                    }
                }
            } catch (Exception ex){
                Timber.w(ex);
            }
        }
    }

    private void checkIfRefreshNeeded(){
        // The first call only records the current time, so it never triggers a fetch.
        if (lastRefreshDate == null) {
            lastRefreshDate = new Date();
        }

        // The elapsed milliseconds are divided by 3,600,000 and truncated to whole hours. For
        // example, 11 h 59 min gives 11, so nothing happens; exactly 12 h gives 12, which
        // refetches and restarts the window.
        int hours = (int) ((new Date().getTime() - lastRefreshDate.getTime()) / (60 * 60 * 1000));
        if (hours >= 12) {
            lastRefreshDate = new Date();
            categoriesPresentation.fetchCategories();
        }
    }


    @Override
    public void showLoading(boolean active) {

        if(loadingCategory!= null){
            // The list is hidden while loading and shown otherwise. The list is only toggled when
            // the loading view is bound too.
            loadingCategory.setVisibility(active ? View.VISIBLE : View.GONE);

            if(categoryList!= null){
                categoryList.setVisibility(active ? View.GONE : View.VISIBLE);
            }
        }

    }

    @Override
    public void showNoConnection() {
        // The no-connection view appears only when no categories are shown yet, so an already
        // loaded list stays visible offline.
        if(categoriesAdapter == null || categoriesAdapter.getItemCount() <= 0){

            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // Inflating with a null parent means the layout params of the XML root are not
            // applied.
            final View view = inflater.inflate(R.layout.view_no_connection, null);

            view.findViewById(R.id.btnFavorites).setOnClickListener(goTofavorite);
            view.findViewById(R.id.imageNoConnection).setOnClickListener(onClickListener);

            ((HomeActivity) getActivity()).enableFab(false);
            // The view is added only if the container is bound, but the FAB was disabled in either
            // case.
            if(fragmentCategory != null){
                fragmentCategory.addView(view);
            }
        }
    }

    @Override
    public void startListCategories(List<Category> categories) {

        // Without a bound list the categories are dropped, and no adapter or listener is created.
        if (categoryList == null) return;

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        categoryList.setLayoutManager(mLinearLayoutManager);

        // Each call builds a new adapter, which drops the previous list, including any channels
        // appended to it.
        categoriesAdapter = new CategoriesAdapter(categories);
        categoryList.setAdapter(categoriesAdapter);
        if (categoryTouchListener != null) categoryList.removeOnItemTouchListener(categoryTouchListener);
        categoryTouchListener = new RecyclerItemClickListener(getActivity(), categoryList, itemTouchListener);
        categoryList.addOnItemTouchListener(categoryTouchListener);

        // The special channels follow the categories, each as a category of its own.
        SingleLiveEvent<List<SpecialChannel>> channels = new SingleLiveEvent<>();
        // The observer is tied to the view lifecycle. When it fires, it reads the
        // categoriesAdapter field at that moment, so channels go to whichever adapter is current,
        // not necessarily the one created in this call.
        channels.observe(getViewLifecycleOwner(), list -> {
            List<Category> channelCategories = new ArrayList<>();
            // Each channel is wrapped as a category, so the adapter can show it; the click handler
            // recognizes the wrapper and routes it to onItemClick.
            for (SpecialChannel channel : list) channelCategories.add(new SpecialChannelCategory(channel));
            categoriesAdapter.addAll(channelCategories);
        });
        // The fetch runs in the fragment's lifecycle scope and delivers its result through
        // channels.
        HiltUtils.getSpecialChannelRepository(requireContext()).fetchSpecialChannels(LifecycleOwnerKt.getLifecycleScope(this), channels);
    }

    @Override
    public void onItemClick(SpecialChannel channel, ImageView imageView) {
        // The bitmap currently shown in the tapped icon is passed along to the channel screen.
        startActivity(SpecialChannelActivity.getIntent(requireContext(), channel, ImageLoad.extractBitmapToImageView(imageView)));
    }
}
