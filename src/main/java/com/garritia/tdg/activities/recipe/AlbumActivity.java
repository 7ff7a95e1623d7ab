/*
 * Shows a recipe's photos in a grid with a header and footer, loading them from PhotoRepository
 * one page at a time. FetchPhotos loads page 1. It adds the count header and the listeners, adds a
 * loading footer when more pages exist, sets the adapter and starts FetchNewPage for page 2. Later
 * pages are requested from onScroll as the grid nears its end. The scroll listener and
 * FetchNewPage share page and pagined, so one scroll-triggered load runs at a time. Tapping a
 * photo passes the loaded URLs, the position and the next page number to PhotoFullScreenActivity.
 */
package com.garritia.tdg.activities.recipe;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garritia.tdg.R;
import com.garritia.tdg.activities.AbstractActivity;
import com.garritia.tdg.activities.adapters.PhotosGridAdapter;
import com.garritia.tdg.components.GridViewWithHeaderAndFooter;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.models.Photos;
import com.garritia.tdg.repository.PhotoRepository;

import java.util.ArrayList;

public class AlbumActivity extends AbstractActivity
{
    private GridViewWithHeaderAndFooter gridView;
    private String recipeId;
    /**
     * Next page number to request. It starts at 2 because FetchPhotos loads page 1, and it rises
     * by one after each non-null FetchNewPage result.
     */
    private int page;
    /**
     * True while a scroll-triggered page load is running or after the last page has arrived, and
     * blocks further requests from onScroll.
     */
    private boolean pagined;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photos);

        createActionBar();

        // The recipe id from the intent is used for every repository call and for the tracked
        // screen name.
        this.recipeId = getIntent().getStringExtra("recipeId");
        this.page = 2;

        this.gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.gridPhotos);

        new FetchPhotos().execute(recipeId);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // For example, recipeId "123" gives "/receitas/123/gallery". Sending it from onResume
        // reports a view each time the screen returns to the foreground.
        String screenName = String.format("/receitas/%s/gallery", recipeId);

        GaTracker.sendScreenView(screenName);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result;

        switch (item.getItemId())
        {
            // The home/up button closes this screen instead of going through the default handling.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    public class FetchNewPage extends AsyncTask<Integer, Void, Photos>
    {
        @Override
        protected Photos doInBackground(Integer... params)
        {
            PhotoRepository photoRepository = new PhotoRepository();
            return photoRepository.getPhotos(recipeId, params[0]);
        }

        @Override
        protected void onPostExecute(Photos photos)
        {
            if (photos != null)
            {
                // The grid's adapter is read as its HeaderViewGridAdapter, and the new URLs are
                // appended through it.
                GridViewWithHeaderAndFooter.HeaderViewGridAdapter photosAdapter = (GridViewWithHeaderAndFooter.HeaderViewGridAdapter) gridView.getAdapter();

                photosAdapter.addAll(photos.getPhotosUrl());
                photosAdapter.notifyDataSetChanged();

                // Once the item count equals the server's total, the loading footer is removed.
                // For example, with 40 items loaded out of a total of 40 the footer goes.
                if (photosAdapter.getItemsCount() == photos.getTotalCount())
                {
                    View loading = gridView.findViewById(R.id.loading);
                    gridView.removeFooterView(loading);
                }

                // page changes only on a non-null result. pagined is cleared after a failed load so
                // scrolling can request again, and stays set once the last page has arrived.
                page++;
                pagined = photos.getNext() == null;
            }
            else
            {
                pagined = false;
            }
        }
    }

    public class FetchPhotos extends AsyncTask<String, Void, Photos>
    {
        @Override
        protected Photos doInBackground(String... params)
        {
            PhotoRepository photoRepository = new PhotoRepository();
            return photoRepository.getPhotos(params[0], 1);
        }

        @Override
        protected void onPostExecute(Photos photos)
        {
            if (photos != null)
            {
                View header = getLayoutInflater().inflate(R.layout.header_favorites, gridView, false);

                TextView recipesCount = (TextView)header.findViewById(R.id.recipesCount);
                // The plural "S" is added only when the total is above 1: 12 gives "12 FOTOS",
                // while 1 gives "1 FOTO" and 0 gives "0 FOTO".
                recipesCount.setText(String.format("%d FOTO%s", photos.getTotalCount(), (photos.getTotalCount() > 1 ? "S" : "")));

                // The header, the listeners and the footer are all attached before setAdapter
                // below.
                gridView.addHeaderView(header);
                gridView.setOnItemClickListener(onItemClickListener);
                gridView.setOnScrollListener(gridScrollListener);

                // Page 2 is loaded at once only when a next page exists. Its onPostExecute runs on
                // the UI thread after this method has finished, so the adapter that FetchNewPage
                // reads has already been set.
                if (photos.getNext() != null)
                {
                    View loading = getLayoutInflater().inflate(R.layout.view_endpage, null);
                    gridView.addFooterView(loading);

                    new FetchNewPage().execute(page);
                }

                gridView.setAdapter(new PhotosGridAdapter(AlbumActivity.this, photos));
            }
        }
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id)
        {
            GridViewWithHeaderAndFooter.HeaderViewGridAdapter photosAdapter = (GridViewWithHeaderAndFooter.HeaderViewGridAdapter) gridView.getAdapter();

            Intent intent = new Intent(AlbumActivity.this, PhotoFullScreenActivity.class);
            // Passes the URLs loaded so far together with the next page number, so the full-screen
            // view can go on paging from where the grid stopped.
            intent.putStringArrayListExtra("photos", (ArrayList<String>) photosAdapter.getItems());
            intent.putExtra("recipeId", recipeId);
            intent.putExtra("position", position);
            intent.putExtra("page", page);

            startActivity(intent);
        }
    };

    AbsListView.OnScrollListener gridScrollListener = new AbsListView.OnScrollListener()
    {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState)
        {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {
            // Fires when fewer than 6 items lie beyond the visible ones, e.g. 10 + 8 + 6 > 20. The
            // page >= 3 check waits for the automatic page 2 load to succeed. pagined is set
            // before the task starts, so repeated scroll events do not start a second load.
            if (firstVisibleItem + visibleItemCount + 6 > totalItemCount && !pagined && page >= 3)
            {
                pagined = true;
                new FetchNewPage().execute(page);
            }
        }
    };
}
