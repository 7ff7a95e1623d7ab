/*
 * Plays a single YouTube video full screen. onCreate reads the video id and recipe from the intent
 * and starts initializing the player view, with this activity as the listener. On success the
 * video is cued unless the player was restored; on a recoverable failure an error dialog is shown,
 * and its result retries initialization. isFullScreen is shared by the focus callback, the system
 * UI listener and the tap listener: gaining focus enters full screen, the system bars reappearing
 * clears the flag, and a single tap while the flag is clear hides the bars again.
 */
package com.garritia.tdg.view.activities.recipe;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.garritia.tdg.R;
import com.garritia.tdg.data.models.Recipe;
import com.garritia.tdg.helper.ViewUtil;
import com.garritia.tdg.helper.analytics.GaTracker;

import timber.log.Timber;

public class YouTubeActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    public static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";

    /**
     * Request code for the recovery dialog; onActivityResult retries initialization only for this
     * code.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private GestureDetector mDetector;
    private Recipe recipe;
    private String youtubeId;
    private boolean isFullScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_youtube);

        initFullScreenMode();

        // Any failure here, such as a wrongly typed recipe extra, is only logged, which leaves the
        // screen without a player instead of crashing.
        try {
            youtubeId = getIntent().getStringExtra("youtubeId");
            recipe = (Recipe) getIntent().getSerializableExtra("recipe");

            YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
            youTubeView.initialize(DEVELOPER_KEY, this);
        } catch (Exception e) {
            Timber.w(e);
        }
    }

    private void initFullScreenMode() {
        // Created in onCreate, before any touch arrives, because dispatchTouchEvent uses the
        // detector unconditionally.
        mDetector = new GestureDetector(this, new GestureListener());

        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(mVisibilityChangeListener);
    }

    View.OnSystemUiVisibilityChangeListener mVisibilityChangeListener = new View
            .OnSystemUiVisibilityChangeListener() {

        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            // This listener only clears the flag when the fullscreen bit is gone; setting it back
            // to true is left to onWindowFocusChanged.
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                isFullScreen = false;
            }
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-entering full screen each time focus returns, for example after a dialog closes,
        // restores the hidden system bars.
        if (hasFocus) {
            ViewUtil.enableFullScreenMode(getWindow().getDecorView());
            isFullScreen = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // For example, recipe id 12 and video id abc give "/recipes/12/video/abc"; a channel's
        // highlight carries no recipe.
        String screenName = String.format("/recipes/%s/video/%s", recipe != null ? recipe.getId() : null, youtubeId);
        GaTracker.sendScreenView(this, screenName);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // cueVideo loads the video without starting playback; a restored player is left as it was.
        if (!wasRestored) {
            try {
                player.cueVideo(youtubeId);
            } catch (Exception e) {
                Timber.w(e);
            }
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        try {
            // Recoverable errors show the library's dialog, whose outcome comes back through
            // onActivityResult with RECOVERY_DIALOG_REQUEST; other errors show a long toast made
            // of the youtube_error string followed by the error's name.
            if (errorReason.isUserRecoverableError()) {
                errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
            } else {
                String errorMessage = getString(R.string.youtube_error) + errorReason.toString();
                Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Timber.w(e);
        }
    }

    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Initialization is retried for any result code from the recovery dialog, not only on
        // success.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            try {
                getYouTubePlayerProvider().initialize(DEVELOPER_KEY, this);
            } catch (Exception e) {
                Timber.w(e);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // no state is saved
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every touch before normal dispatch, and its return value is ignored,
        // so touches still reach the player.
        mDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The tap does not set isFullScreen back to true, so the flag stays false until the
            // window next gains focus, and every tap until then re-applies full-screen mode.
            if (!isFullScreen) {
                ViewUtil.enableFullScreenMode(getWindow().getDecorView());
            }
            return super.onSingleTapUp(e);
        }
    }
}
