/*
 * Drives a recipe search screen: the toolbar's search field submits queries to SearchPresentation,
 * and the presentation calls back through the SearchView methods to fill, page, count or clear the
 * results. Two lists share the content area, with one visible at a time: listQueries shows the
 * recent-query history, and listSearch shows the recipe results, which page as the user scrolls.
 * onCreate must create the presentation before initListView and changeList, because both read its
 * latest queries. On API 21 and above, a circular reveal shows the root layout on the first layout
 * pass and hides it before the activity finishes on back. A no-connection view replaces the
 * content when there is no connection, with a retry and a jump to the favourites page.
 */
package com.garritia.tdg.view.activities.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.garritia.tdg.R;
import com.garritia.tdg.data.models.Recipe;
import com.garritia.tdg.helper.APILevel;
import com.garritia.tdg.helper.AdServer;
import com.garritia.tdg.helper.ContextUtil;
import com.garritia.tdg.helper.Internet;
import com.garritia.tdg.helper.ViewUtil;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.helper.image.ImageLoad;
import com.garritia.tdg.view.activities.AbstractActivity;
import com.garritia.tdg.view.activities.adapters.QueryAdapter;
import com.garritia.tdg.view.activities.adapters.SearchAdapter;
import com.garritia.tdg.view.activities.recipe.RecipeActivity;
import com.garritia.tdg.view.components.TypeFaceTextView;
import com.garritia.tdg.view.presentations.interfaces.search.SearchView;
import com.garritia.tdg.view.presentations.search.SearchPresentation;

import java.util.List;

import timber.log.Timber;

public class SearchActivity extends AbstractActivity implements SearchView {

    /**
     * These views are package-private so that SearchActivity_ViewBinding can assign them when
     * ButterKnife.bind runs in onCreate.
     */
    LinearLayout viewloading;
    ListView listSearch;
    ListView listQueries;
    LinearLayout searchLayout;
    FrameLayout rootLayout;
    Toolbar toolbar;
    LinearLayout contentRoot;
    View viewNoConnection;

    private SearchPresentation searchPresentation;
    private TypeFaceTextView mRecipesCount;

    private SearchAdapter mSearchAdapter;
    private QueryAdapter mQueryAdapter;

    /**
     * Stays null until onCreateOptionsMenu finds the SearchView's text field, so onResume checks
     * it before use.
     */
    private AutoCompleteTextView searchText;
    /**
     * Returning true tells the SearchView that the listener has handled the close, so the only
     * effect here is the cleared text.
     */
    private androidx.appcompat.widget.SearchView.OnCloseListener onCloseListener = new androidx.appcompat.widget.SearchView.OnCloseListener() {
        @Override
        public boolean onClose() {
            searchText.setText("");
            return true;
        }
    };
    private androidx.appcompat.widget.SearchView.OnQueryTextListener onQueryTextListener = new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String s) {
            // Clear focus from Search View
            InputMethodManager imm = (InputMethodManager) SearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The flag 0 hides the keyboard with no conditions, whether or not the user opened it
            // explicitly.
            imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
            // Start searching
            if (searchText.getText().toString().length() > 0) {
                // Periods and commas are removed before searching, and the cleaned text is put
                // back in the field; for example, "pasta, tomato." becomes "pasta tomato".
                s = s.replace(".", "").replace(",", "").trim();
                searchText.setText(s);
                search(s);
            } else {
                changeList();
                searchPresentation.removeAll();
            }

            listSearch.smoothScrollToPosition(0, 0);
            return true;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            // Emptying the field, by typing or by the close listener, switches back to the history
            // list without waiting for a submit.
            if (searchText.getText().toString().length() <= 0) {
                changeList();
                searchPresentation.removeAll();
            }
            return true;
        }
    };
    /**
     * initListView installs this on listSearch after ButterKnife.bind, so it replaces the
     * binding's listener and taps on results arrive here, not in itemClickSearch.
     */
    AdapterView.OnItemClickListener itemClickListener = (adapterView, view, i, l) -> {
        Recipe recipe = (Recipe) adapterView.getItemAtPosition(i);
        // The header row added in initListView yields null from getItemAtPosition, so that tap
        // does nothing.
        if (recipe != null && recipe.getId() != null) {
            // Reads the bitmap already shown in the row's image so RecipeActivity can display a
            // scaled-down copy at once.
            Bitmap backgroundItem = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.image)).getDrawable()).getBitmap();
            Intent recipeIntent = new Intent(SearchActivity.this, RecipeActivity.class);
            recipeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            recipeIntent.putExtra("recipe", recipe);
            recipeIntent.putExtra("image", ImageLoad.scaleDownBitmap(backgroundItem, 50));
            startActivity(recipeIntent);
        }
    };
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Load the next page when the end of the list is near
            if (firstVisibleItem + visibleItemCount + 2 > totalItemCount && !searchPresentation.pagined && totalItemCount >= 21) {
                searchPresentation.pagined = true;
                searchPresentation.page++;
                searchPresentation.fetchSearchedRecipes(searchText.getText().toString());
            }
        }
    };

    /**
     * Asks the receiver of the local "HOME_BROADCAST" to show page 2, then finishes this activity.
     * Any exception is logged rather than thrown.
     */
    private View.OnClickListener goTofavorite = (v) -> {
        try {
            Intent intent = new Intent("HOME_BROADCAST");
            intent.putExtra("page", 2);
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
            localBroadcastManager.sendBroadcast(intent);
            this.kill();
        } catch (Exception e) {
            Timber.w(e);
        }
    };

    /**
     * OnClickListener for recovering from no internet
     */
    private View.OnClickListener onClickListener = (v) -> {
        // Retries only once a connection is present again: it restores the content and repeats the
        // last query the presentation ran.
        if (Internet.hasInternet()) {
            contentRoot.setVisibility(View.VISIBLE);
            viewNoConnection.setVisibility(View.GONE);
            searchPresentation.fetchSearchedRecipes(searchPresentation.lastQuery);
        }
    };

    /* --------------------------------------------------------------------------------------------------------------
     * Activity Lifecycle
     * -------------------------------------------------------------------------------------------------------------- */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, and binding must run before
        // initListView and the other steps here that use the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.no_anim, R.anim.no_anim);

        searchPresentation = new SearchPresentation(this);
        initToobar();
        initListView();
        changeList();
        // No adapter exists yet, so this only hides the full-screen loading view.
        showLoading(false);

        // On a first launch the root is hidden until the reveal animation shows it; after a
        // restore it stays visible.
        if (savedInstanceState == null) {
            rootLayout.setVisibility(View.INVISIBLE);
        }

        finishAnim();
        handleInternet();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Full-screen mode is reapplied each time the window regains focus.
            ViewUtil.enableFullScreenMode(getWindow().getDecorView());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdServer.resetNativeOrder(this);
        // The first onResume can come before the options menu is built, so the screen view is sent
        // without a query path in that case.
        if (searchText == null) {
            GaTracker.sendScreenView(this, "/search");
        } else {
            String title = String.format("/search/%s", searchText.getText().toString());
            GaTracker.sendScreenView(this, title);

            // Moves focus to the results list and hides the keyboard, so returning from a recipe
            // doesn't reopen typing.
            listSearch.requestFocus();
            ViewUtil.hideKeyboard(searchText);
        }

        if (toolbar != null) {
            // Routes the toolbar arrow through onBackPressed, so it also plays the hide animation.
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
        setTransparentActionBar(false);
    }

    @Override
    public void onBackPressed() {
        // On API 21 and above, the activity finishes only when the hide animation ends, in its
        // onAnimationEnd.
        if (APILevel.require(APILevel.LOLLIPOP)) {
            animateRevealHide();
        } else {
            backPressed();
        }
    }

    /**
     * Method called to manage backPressed
     */
    private void backPressed() {
        // Calls the superclass directly, because calling onBackPressed would restart the animation
        // path and never finish.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The presentation is released before the activity's own teardown.
        searchPresentation.onDestroy();
        super.onDestroy();
    }

    /* --------------------------------------------------------------------------------------------------------------
     * Menu
     * -------------------------------------------------------------------------------------------------------------- */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);

        defineSearchView(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        // The menu's home item finishes at once, with no hide animation, unlike the toolbar's
        // arrow.
        finish();
        return true;
    }

    /**
     * Method called to define SearchView
     *
     * @param menu
     */
    private void defineSearchView(Menu menu) {
        MenuItem searchItem = menu.findItem(R.id.search);
        androidx.appcompat.widget.SearchView searchView = (androidx.appcompat.widget.SearchView) searchItem.getActionView();

        // With no action view, searchText stays null; onResume checks for this, while
        // itemClickQuery guards only its keyboard call.
        if (searchView == null) {
            return;
        }

        // search_src_text is the appcompat SearchView's own text field, which the listeners and
        // styling here read directly.
        searchText = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        // Opens the field expanded at once, so the user can type without tapping the icon.
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(true);
        searchView.setOnCloseListener(onCloseListener);
        searchView.setOnQueryTextListener(onQueryTextListener);
        searchText.setHintTextColor(ContextUtil.getColor(R.color.White));
        searchText.setTextColor(ContextUtil.getColor(R.color.White));
        searchText.setTextSize(15f);

        ImageView closeSearchIcon = (ImageView) searchView.findViewById(R.id.search_close_btn);
        // MULTIPLY with white keeps the icon's own colours, since multiplying by white changes no
        // pixel.
        closeSearchIcon.setColorFilter(ContextCompat.getColor(this, R.color.White), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Reveal animation if your app support only device with SDK version 21+
     */
    private void animateRevealShow() {
        // get the center for the clipping circle
        int cx = rootLayout.getWidth() - 10;
        // The centre sits half a toolbar height above the top edge, near the right side; with a 56
        // px toolbar, cy = 28 - 56 = -28, and with a 1080 px wide root, cx = 1070.
        int cy = toolbar.getHeight() / 2 - toolbar.getHeight();
        // get the final radius for the clipping circle
        float finalRadius = Math.max(rootLayout.getWidth(), rootLayout.getHeight());

        // create the animator for this view (the start radius is zero)
        Animator animator = ViewAnimationUtils.createCircularReveal(rootLayout, cx, cy, 0, finalRadius);
        // With a 1080×1920 root, the radius grows from 0 to 1920 over 300 ms.
        animator.setDuration(300);

        // make the view visible and start the animation
        rootLayout.setVisibility(View.VISIBLE);
        animator.start();
    }

    /**
     * Reveal animation if your app support only device with SDK version 21+
     */
    private void animateRevealHide() {
        // get the center for the clipping circle

        int cx = rootLayout.getWidth() - 10;
        int cy = toolbar.getHeight() / 2 - toolbar.getHeight();
        // get the final radius for the clipping circle
        float finalRadius = Math.max(rootLayout.getWidth(), rootLayout.getHeight());

        // Same centre and radius as the show animation, run from the full radius back to 0.
        Animator animator = ViewAnimationUtils.createCircularReveal(rootLayout, cx, cy, finalRadius, 0);
        animator.setDuration(300);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The layout is hidden first so it doesn't reappear in full before the activity
                // closes.
                rootLayout.setVisibility(View.GONE);

                backPressed();
            }
        });

        animator.start();
    }

    /**
     * Method to manage the height of rootLayout
     * Applies an animation for devices with SDK 21+
     */
    private void finishAnim() {
        final ViewTreeObserver viewTreeObserver = rootLayout.getViewTreeObserver();
        if (APILevel.require(APILevel.LOLLIPOP)) {
            if (viewTreeObserver.isAlive()) {
                // Waits for the first layout pass, because the reveal needs the measured widths
                // and heights.
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        animateRevealShow();
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            // The listener removes itself, so the reveal runs only once and not on
                            // every later layout pass.
                            rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
            }
        } else {
            // Below API 21 there is no reveal, so the root is simply shown.
            rootLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Method that handle internet connection.
     */
    private void handleInternet() {
        if (!Internet.hasInternet()) {
            showNoConnection();
        }
    }

    /**
     * Method called to init listView
     */
    private void initListView() {
        listSearch.setOnScrollListener(onScrollListener);
        listSearch.setOnItemClickListener(itemClickListener);

        // Headers are added before any adapter is set; listSearch only gets its adapter later, in
        // showNewSearchResult.
        View view = LayoutInflater.from(this).inflate(R.layout.header_favorites, listSearch, false);
        listSearch.addHeaderView(view);
        // The recipe count lives in listSearch's header, and setRecipeCount fills it.
        mRecipesCount = (TypeFaceTextView) listSearch.findViewById(R.id.recipesCount);

        view = LayoutInflater.from(this).inflate(R.layout.header_search, listQueries, false);
        listQueries.addHeaderView(view);

        List<String> latestSearches = searchPresentation.getLatestQueries();
        mQueryAdapter = new QueryAdapter(this, latestSearches);
        listQueries.setAdapter(mQueryAdapter);
    }

    private void initToobar() {
        super.createActionBar(MaterialMenuDrawable.IconState.ARROW, false);
        setTransparentActionBar(true);
    }

    /**
     * Method called to change listView show in the layout
     */
    private void changeList() {
        // The history header appears only when at least one past query exists; the adapter is
        // refreshed first so the list matches.
        if (searchPresentation.getLatestQueries() != null && searchPresentation.getLatestQueries().size() > 0) {
            updateQueryResult();
            listQueries.findViewById(R.id.history).setVisibility(View.VISIBLE);
        } else {
            listQueries.findViewById(R.id.history).setVisibility(View.GONE);
        }
        listSearch.setVisibility(View.GONE);
        listQueries.setVisibility(View.VISIBLE);
    }

    private void search(String query) {
        searchPresentation.newSearch(query);
        listQueries.setVisibility(View.GONE);
        listSearch.setVisibility(View.VISIBLE);
        // For example, the query "pasta" is reported as the screen "/search/pasta".
        String title = String.format("/search/%s", query);
        GaTracker.sendScreenView(this, title);
    }

    public void itemClickSearch(View view) {
        // Expects the tapped view to be two levels below the ListView, with its row as the
        // ListView's direct child, so that getPositionForView can find the row.
        View row = (View) view.getParent();
        ListView container = (ListView) row.getParent();

        int position = container.getPositionForView(row);
        Recipe recipe = (Recipe) mSearchAdapter.getItem(position);
        if (recipe != null) {
            Bitmap backgroundItem = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.image)).getDrawable()).getBitmap();
            Intent recipeIntent = new Intent(SearchActivity.this, RecipeActivity.class);
            recipeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            recipeIntent.putExtra("recipe", recipe);
            recipeIntent.putExtra("image", ImageLoad.scaleDownBitmap(backgroundItem, 50));
            startActivity(recipeIntent);
        }
    }

    public void itemClickQuery(ListView container, int position) {
        Object object = container.getItemAtPosition(position);
        if (object != null) {
            try {
                // searchText is null if the menu has not been built; the resulting
                // NullPointerException is only logged.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(SearchActivity.this.searchText.getWindowToken(), 0);
            } catch (NullPointerException exc) {
                Timber.e(exc);

            }
            // The history entry's text becomes the new query, shown in the field and searched at
            // once.
            String query = object.toString();
            searchText.setText(query);
            search(query);
        }
    }

    /**
     * Method called to show the loading view
     *
     * @param isLoading Display loading or not ?
     */
    private void showListLoading(boolean isLoading) {
        if (listSearch == null) {
            return;
        }

        if (isLoading) {
            // While paging, a view_endpage footer is appended below the existing results.
            View view = getLayoutInflater().inflate(R.layout.view_endpage, null, false);
            listSearch.addFooterView(view);
        } else {
            // Removal finds the footer by the loading id within the list and removes that view.
            View view = listSearch.findViewById(R.id.loading);
            listSearch.removeFooterView(view);
        }
    }

    /**
     * {@link SearchView#showLoading(boolean)}
     */
    @Override
    public void showLoading(boolean isLoading) {
        // Once results are listed, loading is shown as a footer for the next page; before that,
        // the full-screen loading view is used.
        if (mSearchAdapter != null && mSearchAdapter.getCount() > 0) {
            showListLoading(isLoading);
        } else if (viewloading != null) {
            viewloading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * {@link SearchView#clearSearchList()}
     */
    @Override
    public void clearSearchList() {
        if (this.mSearchAdapter != null) {
            this.mSearchAdapter.removeAll();
            this.mSearchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * {@link SearchView#showListSearch(boolean)}
     */
    @Override
    public void showListSearch(boolean isShowListSearch) {
        if (this.listSearch != null) {
            this.listSearch.setVisibility(isShowListSearch ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * {@link SearchView#setRecipeCount(String)}
     */
    @Override
    public void setRecipeCount(String value) {
        if (mRecipesCount != null) {
            mRecipesCount.setText(value);
            // The count starts hidden in the header and appears only after a value is set.
            mRecipesCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * {@link SearchView#showNewSearchResult(List, String)}
     */
    @Override
    public void showNewSearchResult(List<Recipe> result, String query) {
        // Each new search replaces the adapter, dropping earlier results and restarting the list
        // at the top.
        mSearchAdapter = new SearchAdapter(this, result, query);
        listSearch.setAdapter(mSearchAdapter);
        // The history adapter is refreshed too, so the query list reflects the presentation's
        // latest queries.
        updateQueryResult();
    }

    /**
     * {@link SearchView#updateSearchResult(List)}
     */
    @Override
    public void updateSearchResult(List<Recipe> result) {
        // Later pages are appended to the current adapter; they are dropped if no first page has
        // created one.
        if (this.mSearchAdapter != null) {
            this.mSearchAdapter.addAll(result);
            this.mSearchAdapter.notifyDataSetChanged();
            updateQueryResult();
        }
    }

    /**
     * Method called to update the result with new query
     */
    public void updateQueryResult() {
        if (mQueryAdapter != null) {
            // Adds the presentation's latest queries into the existing adapter, then asks the list
            // to redraw.
            mQueryAdapter.addAll(searchPresentation.getLatestQueries());
            mQueryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * {@link SearchView#showNoConnection()}
     */
    @Override
    public void showNoConnection() {
        /* Stop scroll event */
        if (listSearch != null) {
            // Hiding the results list ensures it stays hidden while the no-connection view is
            // shown.
            listSearch.setVisibility(View.GONE);
        }

        /* Show noConnection layout */
        if (searchLayout != null) {
            contentRoot.setVisibility(View.GONE);
            viewNoConnection.setVisibility(View.VISIBLE);
            // The buttons are rebound each time this is shown; the image retries the search and
            // the button opens favourites.
            viewNoConnection.findViewById(R.id.btnFavorites).setOnClickListener(goTofavorite);
            viewNoConnection.findViewById(R.id.imageNoConnection).setOnClickListener(onClickListener);
        }
    }

    @Override
    public void kill() {
        finish();
    }
}
