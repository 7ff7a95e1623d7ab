/*
 * Shows a recipe's photos in a grid under a header with the total count, and loads more pages as
 * the user scrolls. onCreate reads the recipe id and starts FetchPhotos for page 1. On success
 * FetchPhotos installs the header, listeners and adapter; when there is a next page it also adds a
 * loading footer and starts FetchNewPage for page 2. Later pages are requested by the scroll
 * listener, which shares page and pagined with FetchNewPage so that one request is in flight at a
 * time. A tap opens PhotoFullScreenActivity with the loaded URLs, the position and the next page
 * number.
 */
package com.garritia.tdg.view.activities.recipe;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.garritia.tdg.R;
import com.garritia.tdg.data.models.Photos;
import com.garritia.tdg.data.repository.PhotoRepository;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.view.activities.AbstractActivity;
import com.garritia.tdg.view.activities.adapters.PhotosGridAdapter;
import com.garritia.tdg.view.components.GridViewWithHeaderAndFooter;

import java.util.ArrayList;

public class AlbumActivity extends AbstractActivity {
    /**
     * Read from the "recipeId" extra and used for every photo request and for the analytics screen
     * name.
     */
    private String recipeId;
    /**
     * Number of the next page to request. It starts at 2 because FetchPhotos loads page 1 itself,
     * and it grows by one with each page that arrives.
     */
    private int page;
    /**
     * True while a page request started by scrolling is pending, and also once the last page is
     * in.
     */
    private boolean pagined;

    GridViewWithHeaderAndFooter gridView;
    // Set by AlbumActivity_ViewBinding: the spinner of the album layout.
    ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photos);

        super.createActionBar(MaterialMenuDrawable.IconState.ARROW);

        recipeId = getIntent().getStringExtra("recipeId");
        page = 2;

        gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.gridPhotos);

        // Runs in the background. The grid has no adapter or listeners until this returns, and
        // keeps none if it returns null.
        new FetchPhotos().execute(recipeId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For example, recipeId "42" gives "/recipes/42/gallery". It is sent on every resume, not
        // only on first creation.
        String screenName = String.format("/recipes/%s/gallery", recipeId);
        GaTracker.sendScreenView(this, screenName);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar arrow, set up by createActionBar with ARROW, closes the album.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            GridViewWithHeaderAndFooter.HeaderViewGridAdapter photosAdapter = (GridViewWithHeaderAndFooter.HeaderViewGridAdapter) gridView.getAdapter();

            Intent intent = new Intent(AlbumActivity.this, PhotoFullScreenActivity.class);
            // The grid's adapter wraps the photo adapter together with the header and footer. Its
            // items are passed on so the full-screen viewer can open at the tapped position and
            // keep paging from the same page number.
            intent.putStringArrayListExtra("photos", (ArrayList<String>) photosAdapter.getItems());
            intent.putExtra("recipeId", recipeId);
            intent.putExtra("position", position);
            intent.putExtra("page", page);

            AlbumActivity.this.startActivity(intent);
        }
    };

    AbsListView.OnScrollListener gridScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView listView, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // More is requested when fewer than six items lie beyond the visible ones, e.g. first
            // 10 + visible 12 + 6 = 28 > 26 total. The page >= 3 check holds scrolling back until
            // the page 2 load started by FetchPhotos has arrived, since that load does not set
            // pagined.
            if (firstVisibleItem + visibleItemCount + 6 > totalItemCount && !pagined && page >= 3) {
                pagined = true;
                new FetchNewPage().execute(page);
            }
        }
    };

    public class FetchPhotos extends AsyncTask<String, Void, Photos> {
        @Override
        protected Photos doInBackground(String... params) {
            PhotoRepository photoRepository = new PhotoRepository();
            return photoRepository.getPhotos(params[0], 1);
        }

        @Override
        protected void onPostExecute(Photos photos) {
            // A null result leaves the screen empty, with no retry.
            if (photos != null) {
                View header = getLayoutInflater().inflate(R.layout.header_favorites, gridView, false);
                TextView recipesCount = (TextView) header.findViewById(R.id.recipesCount);
                // For example, 1 gives "1 FOTO" and 5 gives "5 FOTOS".
                recipesCount.setText(String.format("%d FOTO%s", photos.getTotalCount(), photos.getTotalCount() > 1 ? "S" : ""));
                gridView.addHeaderView(header);
                gridView.setOnItemClickListener(onItemClickListener);
                gridView.setOnScrollListener(gridScrollListener);

                if (photos.getNext() != null) {
                    View loading = getLayoutInflater().inflate(R.layout.view_endpage, null);
                    gridView.addFooterView(loading);
                    // This starts before setAdapter below, but its onPostExecute runs on the main
                    // thread only after this method returns, so the adapter is already in place
                    // when it adds items.
                    new FetchNewPage().execute(page);
                }

                gridView.setAdapter(new PhotosGridAdapter(AlbumActivity.this, photos));
            }
        }
    }

    public class FetchNewPage extends AsyncTask<Integer, Void, Photos> {
        @Override
        protected Photos doInBackground(Integer... params) {
            PhotoRepository photoRepository = new PhotoRepository();
            return photoRepository.getPhotos(recipeId, params[0]);
        }

        @Override
        protected void onPostExecute(Photos photos) {
            if (photos != null) {
                GridViewWithHeaderAndFooter.HeaderViewGridAdapter photosAdapter = (GridViewWithHeaderAndFooter.HeaderViewGridAdapter) gridView.getAdapter();
                photosAdapter.addAll(photos.getPhotosUrl());
                photosAdapter.notifyDataSetChanged();
                // Once every photo has loaded, the loading footer is found by its id inside the
                // grid and removed.
                if (photosAdapter.getItemsCount() == photos.getTotalCount()) {
                    View loading = gridView.findViewById(R.id.loading);
                    gridView.removeFooterView(loading);
                }
                // page changes only when a page arrives. pagined is cleared after a failed load so
                // scrolling can request again, and stays set once the last page has arrived.
                page++;
                pagined = photos.getNext() == null;
            } else {
                pagined = false;
            }
        }
    }
}
