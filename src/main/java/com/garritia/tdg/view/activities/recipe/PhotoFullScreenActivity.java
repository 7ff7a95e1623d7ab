/*
 * A full-screen, swipeable viewer for the photo URLs handed over by the album, which keeps loading
 * further pages of the recipe's photos as the user reaches the end. onCreate fills a ViewPager
 * from the "photos", "position" and "page" extras. When the last photo is selected, FetchNewPage
 * requests page, appends the result and advances page, and fetching keeps it to one request at a
 * time. Full screen is entered whenever the window gains focus and is toggled by single taps; a
 * visibility listener keeps isFullScreen in step with the system bars.
 */
package com.garritia.tdg.view.activities.recipe;

import android.os.AsyncTask;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.garritia.tdg.R;
import com.garritia.tdg.data.models.Photos;
import com.garritia.tdg.data.repository.PhotoRepository;
import com.garritia.tdg.helper.DepthPageTransformer;
import com.garritia.tdg.helper.ViewUtil;
import com.garritia.tdg.view.activities.AbstractActivity;
import com.garritia.tdg.view.activities.adapters.SwipeImageAdapter;

import java.util.ArrayList;

public class PhotoFullScreenActivity extends AbstractActivity {
    private ArrayList<String> photos;
    private String recipeId;

    /**
     * The next page to request, passed on by the album; it is 0 when the extra is missing.
     */
    private int page;
    /**
     * True while a FetchNewPage request is pending.
     */
    private boolean fetching;
    /**
     * Whether the system bars are hidden. The tap toggle flips it, and the visibility listener
     * clears it.
     */
    private boolean isFullScreen;
    private SwipeImageAdapter swipeImageAdapter;
    private GestureDetector mDetector;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_full_screen);

        initFullScreenMode();

        photos = getIntent().getStringArrayListExtra("photos");
        recipeId = getIntent().getStringExtra("recipeId");
        int position = getIntent().getIntExtra("position", 0);
        page = getIntent().getIntExtra("page", 0);

        swipeImageAdapter = new SwipeImageAdapter(this, photos, null);

        ViewPager viewPager = (ViewPager) findViewById(R.id.photoPager);
        viewPager.setAdapter(swipeImageAdapter);
        // Opens on the photo that was tapped in the album.
        viewPager.setCurrentItem(position);
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void initFullScreenMode() {
        mDetector = new GestureDetector(this, new GestureListener());
        final View decorView = getWindow().getDecorView();

        decorView.setOnSystemUiVisibilityChangeListener(mVisibilityChangeListener);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Focus returns after dialogs or app switches, which can bring the bars back, so full
        // screen is re-entered each time.
        if (hasFocus) {
            ViewUtil.enableFullScreenMode(getWindow().getDecorView());
            isFullScreen = true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch passes through the detector before normal dispatch, so taps are seen even
        // when the pager handles the touch itself.
        mDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // load the next page when the last photo is reached
            if (position + 1 == photos.size() && !fetching) {
                // For example, with 20 photos, selecting position 19 starts one request, and later
                // selections start nothing until it returns.
                fetching = true;
                new FetchNewPage().execute(page);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    public class FetchNewPage extends AsyncTask<Integer, Void, Photos> {
        @Override
        protected Photos doInBackground(Integer... params) {
            PhotoRepository photoRepository = new PhotoRepository();
            return photoRepository.getPhotos(recipeId, params[0]);
        }

        @Override
        protected void onPostExecute(Photos photos) {
            // This is cleared on failure too, so reaching the last photo again retries the same
            // page.
            fetching = false;
            if (photos != null) {
                swipeImageAdapter.addAll(photos.getPhotosUrl());
                swipeImageAdapter.notifyDataSetChanged();
                // page advances only when a page arrives.
                page++;
            }
        }
    }

    View.OnSystemUiVisibilityChangeListener mVisibilityChangeListener = new View.OnSystemUiVisibilityChangeListener() {
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            // the status bar is visible again
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                // The bars came back without a tap, for example when the user swiped them in, so
                // the next tap enters full screen again rather than leaving it.
                isFullScreen = false;
            }
        }
    };

    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Each single tap switches between hidden and shown bars.
            if (!isFullScreen) {
                ViewUtil.enableFullScreenMode(getWindow().getDecorView());
            } else {
                ViewUtil.disableFullScreenMode(getWindow().getDecorView());
            }
            isFullScreen = !isFullScreen;
            return super.onSingleTapUp(e);
        }
    }
}
