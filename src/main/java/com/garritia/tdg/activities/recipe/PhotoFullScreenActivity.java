/*
 * Full-screen swipe view over the photo URLs handed over in the intent, opening at the tapped
 * position. Selecting the last loaded photo requests the next page from PhotoRepository, appends
 * its URLs to the pager adapter and advances page. The fetching flag keeps one request in flight
 * at a time.
 */
package com.garritia.tdg.activities.recipe;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.garritia.tdg.R;
import com.garritia.tdg.activities.AbstractActivity;
import com.garritia.tdg.activities.adapters.SwipeImageAdapter;
import com.garritia.tdg.helper.DepthPageTransformer;
import com.garritia.tdg.models.Photos;
import com.garritia.tdg.repository.PhotoRepository;

import java.util.ArrayList;

public class PhotoFullScreenActivity extends AbstractActivity
{
    private ArrayList<String> photos;
    private String recipeId;
    private int position;
    private int page;
    private boolean fetching;
    private SwipeImageAdapter swipeImageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_full_screen);

        this.photos = getIntent().getStringArrayListExtra("photos");
        this.recipeId = getIntent().getStringExtra("recipeId");
        this.position = getIntent().getIntExtra("position", 0);
        // Next page to request, as sent by the caller; it is 0 when the extra is absent.
        this.page = getIntent().getIntExtra("page", 0);

        this.swipeImageAdapter = new SwipeImageAdapter(this, photos, null);

        ViewPager viewPager = (ViewPager) findViewById(R.id.photoPager);
        viewPager.setAdapter(this.swipeImageAdapter);
        viewPager.setCurrentItem(position);
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener()
    {
        @Override
        public void onPageScrolled(int selectedPosition, float positionOffset, int positionOffsetPixels) { }

        @Override
        public void onPageSelected(int selectedPosition)
        {
            // For example, with 20 photos, selecting index 19 starts the load unless one is
            // already running.
            if (selectedPosition + 1 == photos.size() && !fetching)
            {
                fetching = true;
                new FetchNewPage().execute(page);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) { }
    };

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
            // Cleared before the null check, so selecting the last photo again can retry a failed
            // load. page advances only on success.
            fetching = false;
            if (photos != null)
            {
                swipeImageAdapter.addAll(photos.getPhotosUrl());
                swipeImageAdapter.notifyDataSetChanged();

                page++;
            }
        }
    }
}
