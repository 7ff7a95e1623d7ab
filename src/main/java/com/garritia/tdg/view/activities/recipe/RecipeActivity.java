/*
 * Shows one recipe and serves as the RecipeView of a RecipePresentation. The presentation fetches
 * the recipe, comments, favorite state and campaigns, then calls back methods here that fill the
 * views ButterKnife binds. createView, reached through redirectRecipe or redirectPreLoadRecipe,
 * builds that presentation and binds the layout, so most other methods need it to have run first.
 * Ad banners and an interstitial are also run here, and the wallpaper banner's load state decides
 * whether scrolling changes the action bar's opacity. Between start and stop the recipe is
 * recorded in Firebase App Indexing. Favorite state also arrives by local broadcast, comments come
 * in pages behind a load button, and teardown runs through finishRecipe and onDestroy.
 */
package com.garritia.tdg.view.activities.recipe;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Actions;
import com.garritia.tdg.R;
import com.garritia.tdg.databinding.RowPreparationBinding;
import com.garritia.tdg.databinding.RowPreparationBindingImpl;
import com.garritia.tdg.data.models.VideoInfo;
import com.garritia.tdg.view.activities.recipe.video.JWPlayerActivity;
import com.garritia.tdg.view.activities.adapters.RecipeCampainsListAdapter;
import com.garritia.tdg.view.activities.camera.CameraActivity;
import com.garritia.tdg.view.activities.category.CategoryActivity;
import com.garritia.tdg.view.activities.home.NotLoggedActivity;
import com.garritia.tdg.view.components.ScrollViewParallax;
import com.garritia.tdg.view.components.TypeFaceTextView;
import com.garritia.tdg.view.components.timer.TimerManager;
import com.garritia.tdg.helper.AdServer;
import com.garritia.tdg.helper.ContextUtil;
import com.garritia.tdg.helper.Internet;
import com.garritia.tdg.helper.ViewUtil;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.helper.image.ImageLoad;
import com.garritia.tdg.data.models.Campaign;
import com.garritia.tdg.data.models.Category;
import com.garritia.tdg.data.models.Comment;
import com.garritia.tdg.data.models.CommentReply;
import com.garritia.tdg.data.models.PreparationIngredients;
import com.garritia.tdg.data.models.Recipe;
import com.garritia.tdg.data.models.RetrofitMessage;
import com.garritia.tdg.data.models.User;
import com.garritia.tdg.view.presentations.recipe.RecipePresentation;
import com.garritia.tdg.view.presentations.interfaces.recipe.RecipeView;
import com.garritia.tdg.settings.Constants;
import com.wbd.TDGPermission.PermissionListener;
import com.wbd.TDGPermission.TDGPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;


import timber.log.Timber;

public class RecipeActivity extends DeepLinkActivity implements RecipeView {
    /**
     * Action that favoriteReceiver listens for on the local broadcast manager. The sender puts the
     * new state in the boolean extra isFavorited.
     */
    public static final String FAVORITE_BROADCAST = "FAVORITE_BROADCAST";
    // Set by RecipeActivity_ViewBinding: the recipe's texts and the cooking timer's bar.
    ImageView mSeparatorTaboola;
    androidx.coordinatorlayout.widget.CoordinatorLayout root;
    TypeFaceTextView titleRecipe;
    TypeFaceTextView authorName;
    TypeFaceTextView favoritedCount;
    TypeFaceTextView servingsLabel;
    TypeFaceTextView preparationTime;
    TypeFaceTextView tags;
    TypeFaceTextView hasExtras;
    TypeFaceTextView extras;
    LinearLayout hasTags;
    View mRootTimerView;
    View mBottomTimerBar;
    eightbitlab.com.blurview.BlurView mBlurArea;
    android.widget.ProgressBar mProgressBarTimer;
    Button mBtnBottonPlayPause;
    android.widget.ImageButton mBtnTimerSlideDown;
    android.widget.ImageButton mBtnTimerStartPause;
    android.widget.TextView mTxtTimerClock;
    android.widget.TextView mTxtTimerEllipse;
    com.garritia.tdg.view.components.timer.Timer mTimer;
    @BindView(R.id.imageRecipe)
    ImageView imageRecipe;
    @BindView(R.id.favoriteIcon)
    ImageView favoriteIcon;
    @BindView(R.id.campaignIconHeader)
    ImageView imageCampaignIconHeader;
    @BindView(R.id.separatorCampaign)
    ImageView separatorCampaign;
    @BindView(R.id.scrollRecipe)
    ScrollViewParallax mScrollRecipe;
    @BindView(R.id.commentButton)
    Button mBtnComment;
    @BindView(R.id.btnCampaignMore)
    Button mBtnCampaignMore;
    @BindView(R.id.loadButton)
    Button loadButton;
    @BindView(R.id.listCampaign)
    RecyclerView mRecyclerViewCampaign;
    @BindView(R.id.ingredientList)
    LinearLayout ingredientList;
    @BindView(R.id.preparationList)
    LinearLayout preparationList;
    @BindView(R.id.commentsList)
    LinearLayout commentsList;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Set by each ButterKnife.bind call in createView and unbound once in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Assigned only in createView, so it stays null until createView has run. onStart and
     * outGoogleApiIndex read it without checking.
     */
    private RecipePresentation mRecipePresentation;
    /**
     * Null until onCreateOptionsMenu inflates the menu, which is why every use checks it first.
     */
    private MenuItem mFavoriteMenuItem;
    /**
     * Login state as last reported by the noLogin, onLoginSuccess and onLoginError callbacks.
     * onLoginSuccess uses it to spot the step from logged out to logged in.
     */
    private boolean logged;
    /**
     * Set once a favorite-state fetch has been asked for, by onLoginSuccess or
     * onCreateOptionsMenu. createView then skips its own fetch so the request is not sent twice.
     */
    private boolean wasFavorite;
    /**
     * True while the wallpaper banner has an ad. While it is true the scroll listener leaves the
     * action bar's opacity alone.
     */
    private boolean hasWallpaper;
    /**
     * Built in redirectPreLoadRecipe from the bitmap in the intent and shown by preLoadRecipe
     * until loadImageRecipe replaces it.
     */
    private Drawable recipeImage;
    /**
     * Number of top-level comments shown so far, counted across every page; replies are not
     * counted. createView resets it. showComments compares it with the total in the recipe's
     * comments label to decide whether to offer more.
     */
    private int commentsCount;
    private PublisherAdView mBannerWallpaper;
    private PublisherAdView mBannerWallpaper2;
    private PublisherAdView mBannerSelo1;
    private PublisherAdView mBannerArroba1;
    private PublisherAdView mBannerArroba2;
    private PublisherInterstitialAd mBannerInterstitial;
    /**
     * Becomes true once the interstitial closes or fails to load. From then on, reloaded
     * interstitials are fetched but never shown, so it appears at most once per activity.
     */
    private boolean isShowInterstitial = false;

    /**
     * Registered in onCreate and unregistered in onDestroy before the field is nulled.
     */
    private BroadcastReceiver favoriteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A broadcast without the extra counts as not favorited.
            RecipeActivity.this.setFavoriteIcon(intent.getBooleanExtra("isFavorited", Boolean.FALSE));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        LocalBroadcastManager wbm = LocalBroadcastManager.getInstance(this);
        IntentFilter iff = new IntentFilter(FAVORITE_BROADCAST);
        wbm.registerReceiver(favoriteReceiver, iff);
        // The display stays on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Starts false, so the first createView asks for the favorite state itself unless a login
        // or menu callback gets there first.
        wasFavorite = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Depends on createView having assigned mRecipePresentation. When the recipe is still
        // missing or has no title, startGoogleApiIndex does nothing, and sendScreenView repeats
        // the call later.
        startGoogleApiIndex(mRecipePresentation.getRecipe());
    }

    @Override
    protected void onResume() {
        // recipe is the inherited field. A recipe with id "123" is reported as the screen
        // "/receitas/123".
        if (recipe != null) {
            String screenName = String.format("/receitas/%s", recipe.getId());
            GaTracker.sendScreenView(screenName);
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Ends the view actions that startGoogleApiIndex began, so each start and stop forms a
        // pair.
        outGoogleApiIndex();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Null when no createView ran, for example when the activity is closed before its recipe
        // is redirected.
        if(mRecipePresentation!=null) {
            mRecipePresentation.onDestroy();
        }
        // The steps run in order inside one try. If one throws, for example a null mTimer or an
        // unbinder already used, the steps after it are skipped and the exception is only logged.
        try {
            LocalBroadcastManager wbm = LocalBroadcastManager.getInstance(this);
            wbm.unregisterReceiver(favoriteReceiver);
            // Removes the timer widget's listener that createView subscribed, by its id, so
            // TimerManager stops calling into this activity.
            TimerManager.getInstace().unSubscribe(mTimer.getTimeListener().getId());
            unbinder.unbind();
            favoriteReceiver = null;
            permissionListener = null;
            // Destroys the banner views. clearListeners and outGoogleApiIndex may already have run
            // through finishRecipe, and here they run again.
            stopAds();
            clearListeners();
            outGoogleApiIndex();
        } catch (Exception ex) {
            Timber.w(ex);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Runs the same teardown as the toolbar's home button before the default back handling
        // finishes the activity.
        finishRecipe();
        super.onBackPressed();
    }

    /**
     * Builds an app URI and a web URI from the recipe id, each of the form constant/id. It indexes
     * both under the recipe's title, then starts a view action for each. Every outcome is only
     * logged. The listeners are tied to this activity, so Play Services drops them when the
     * activity stops.
     */
    private void startGoogleApiIndex(final Recipe recipe) {
        // Without a recipe or a title there is nothing to index, and the method returns without a
        // task.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && recipe != null && recipe.getTitle() != null) {

            Uri appUri = Uri.parse(String.format("%s/%s", Constants.APP_URI_RECIPE, recipe.getId()));
            Uri webUri = Uri.parse(String.format("%s/%s", Constants.WEB_URI_RECIPE, recipe.getId()));
            Indexable recipeToIndex = new Indexable.Builder()
                    .setName(recipe.getTitle())
                    .setUrl(appUri.toString())
                    .build();
            Indexable webToIndex = new Indexable.Builder()
                    .setName(recipe.getTitle())
                    .setUrl(webUri.toString())
                    .build();
            Task<Void> task = FirebaseAppIndex.getInstance().update(recipeToIndex, webToIndex);
            task.addOnSuccessListener(RecipeActivity.this, new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Timber.i("App Indexing API: Indexed recipe %s view successfully.", recipe.getTitle());
                }
            });
            task.addOnFailureListener(this, new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Timber.i("App Indexing API: Failed to add %s to index. %s", recipe.getTitle(), e.getMessage());
                }
            });
            // These view actions stay open until outGoogleApiIndex ends them with identical title
            // and URLs.
            Task<Void> appTask = FirebaseUserActions.getInstance().start(Actions.newView(recipe.getTitle(), appUri.toString()));
            Task<Void> webTask = FirebaseUserActions.getInstance().start(Actions.newView(recipe.getTitle(), webUri.toString()));
            appTask.addOnSuccessListener(this, new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Timber.i("App Indexing APP: Successfully started view action on %s", recipe.getTitle());
                }
            });
            appTask.addOnFailureListener(this, new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Timber.i("App Indexing APP: Failed to start view action on %s. %s", recipe.getTitle(), e.getMessage());
                }
            });
            webTask.addOnSuccessListener(this, new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Timber.i("App Indexing WEB: Successfully started view action on %s", recipe.getTitle());
                }
            });
            webTask.addOnFailureListener(this, new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Timber.i("App Indexing WEB: Failed to start view action on %s. %s", recipe.getTitle(), e.getMessage());
                }
            });
        }
    }

    /**
     * Ends the two view actions built from the presentation's current recipe. It needs
     * mRecipePresentation to be non-null and the recipe's title and id to match what
     * startGoogleApiIndex used. Otherwise the ended actions do not match the started ones.
     */
    private void outGoogleApiIndex() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && mRecipePresentation.getRecipe() != null) {
            Uri appUri = Uri.parse(String.format("%s/%s", Constants.APP_URI_RECIPE, mRecipePresentation.getRecipe().getId()));
            Uri webUri = Uri.parse(String.format("%s/%s", Constants.WEB_URI_RECIPE, mRecipePresentation.getRecipe().getId()));

            Task<Void> appTask = FirebaseUserActions.getInstance().end(Actions.newView(mRecipePresentation.getRecipe().getTitle(), appUri.toString()));
            Task<Void> webTask = FirebaseUserActions.getInstance().end(Actions.newView(mRecipePresentation.getRecipe().getTitle(), webUri.toString()));
            appTask.addOnSuccessListener(this, new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Timber.i("App Indexing APP: Successfully ended view action on %s", mRecipePresentation.getRecipe().getTitle());
                }
            });
            appTask.addOnFailureListener(this, new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Timber.i("App Indexing APP: Failed to end view action on %s. %s", mRecipePresentation.getRecipe().getTitle(), e.getMessage());
                }
            });
            webTask.addOnSuccessListener(this, new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Timber.i("App Indexing WEB: Successfully ended view action on %s", mRecipePresentation.getRecipe().getTitle());
                }
            });
            webTask.addOnFailureListener(this, new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Timber.i("App Indexing WEB: Failed to end view action on %s. %s", mRecipePresentation.getRecipe().getTitle(), e.getMessage());
                }
            });
        }
    }

    /**
     * Each banner is null until loadAds or loadSelo1 has assigned it, hence the separate checks.
     */
    private void stopAds() {
        if (mBannerWallpaper != null) {
            mBannerWallpaper.destroy();
        }

        if (mBannerWallpaper2 != null) {
            mBannerWallpaper2.destroy();
        }

        if (mBannerArroba1 != null) {
            mBannerArroba1.destroy();
        }

        if (mBannerArroba2 != null) {
            mBannerArroba2.destroy();
        }

        if (mBannerSelo1 != null) {
            mBannerSelo1.destroy();
        }
    }

    @Override
    protected void onLoginError(RetrofitMessage retrofitMessage) {
        Timber.i("### onLoginError ###");
        logged = false;
        if (mFavoriteMenuItem != null) {
            mFavoriteMenuItem.setIcon(ViewUtil.getDrawable(R.drawable.ic_action_favorite));
            mFavoriteMenuItem.setVisible(true);
        }

    }

    @Override
    protected void noLogin(User user) {
        Timber.i("### noLogin ###");
        // A null user counts as logged out.
        this.logged = user != null;
    }

    @Override
    protected void onLogoutSuccess() {
        Timber.i("### onLoginSuccess ###");
    }

    @Override
    protected void onLoginSuccess(User user, boolean refreshPage) {
        Timber.i("### onLoginSuccess : RefreshPage: %b ###", refreshPage);
        // Only on the step from logged out to logged in, the favorite state is fetched again for
        // the new user. wasFavorite then tells createView not to fetch it a second time.
        if (!this.logged && mRecipePresentation != null) {
            mRecipePresentation.fetchIsFavorited();
            wasFavorite = true;
        }
        this.logged = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // loadItemFavorite comes from the superclass. When it is false the options menu is not
        // inflated here.
        if (loadItemFavorite) {
            getMenuInflater().inflate(R.menu.options_recipe, menu);
            mFavoriteMenuItem = menu.findItem(R.id.favorite);
            // Logged in and online means the icon waits for fetchIsFavorited's answer through
            // setFavoriteIcon. Otherwise the unselected icon is shown right away.
            if (logged && mRecipePresentation != null && Internet.hasInternet()) {
                mRecipePresentation.fetchIsFavorited();
                wasFavorite = true;
            } else {
                mFavoriteMenuItem.setIcon(ViewUtil.getDrawable(R.drawable.ic_action_favorite));
                mFavoriteMenuItem.setVisible(true);
            }
        }

        // While offline the favorite item is hidden, whatever the branch above did.
        if (!Internet.hasInternet()) {
            menu.findItem(R.id.favorite).setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home, favorite, comments and share are handled here and return true. Any other item goes
        // to the superclass.
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finishRecipe();
                break;
            case R.id.favorite:
                GaTracker.sendEvent("recipe", "favorite", "navbar");
                // The presentation toggles the favorite state and reports it back through
                // setFavoriteIcon.
                mRecipePresentation.favorite();
                break;
            case R.id.comments:
                GaTracker.sendEvent("recipe", "comments", "navbar");
                goToComments();
                break;
            case R.id.share:
                GaTracker.sendEvent("recipe", "share", "navbar");
                share();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    protected void redirectPreLoadRecipe() {
        // The intent's "image" extra is the bitmap that itemClickListener puts in when another
        // recipe is opened from a campaign list. It must be set before createView and
        // preLoadRecipe show it.
        recipeImage = new BitmapDrawable(getResources(), (Bitmap) getIntent().getParcelableExtra("image"));
        createView();
        preLoadRecipe();
    }

    @Override
    protected void redirectRecipe() {
        // createView fetches the recipe and comments; the rest only runs once the inherited recipe
        // is known.
        createView();
        if (recipe != null) {
            String screenName = String.format("/receitas/%s", recipe.getId());
            GaTracker.sendScreenView(screenName);
            ViewGroup recipeLayout = findViewById(R.id.recipeLayout);
            // When recipeLayout holds at most one child, the action bar's opacity is set once for
            // the current scroll position. The height passed is the image height plus the action
            // bar height, as in the scroll listener.
            if (recipeLayout.getChildCount() <= 1) {
                changeOpacity(imageRecipe.getHeight() + getSupportActionBar().getHeight(), mScrollRecipe.getScrollY());
            }
        }
    }

    /**
     * Order matters here. setContentView must come before ButterKnife.bind, which looks the fields up
     * in that content; the presentation calls back into the bound views.
     * commentsCount restarts at zero because the comments are fetched again from the start.
     */
    private void createView() {
        mRecipePresentation = new RecipePresentation(this, recipe);
        setContentView(R.layout.activity_recipe);
        createActionBar();
        commentsCount = 0;
        unbinder = ButterKnife.bind(this);
        // The timer widget shows the clock of the step timer that runs.
        TimerManager.getInstace().subscribe(mTimer.getTimeListener());
        // The bar's button starts the step's timer, and pauses it while it runs.
        mBtnTimerStartPause.setOnClickListener(v -> mRecipePresentation.startTime());
        // Its down arrow stops the timer and hides the bar.
        mBtnTimerSlideDown.setOnClickListener(v -> mRecipePresentation.cancelTimer());
        // getSupportActionBar returns null when the theme gives no action bar; that case is only
        // logged.
        try {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (NullPointerException ex) {
            Timber.w(ex);
        }

        mRecipePresentation.fetchRecipe();
        mRecipePresentation.fetchComments();

        // Skipped when login or menu creation already asked for it, when the menu does not exist
        // yet, or when offline.
        if (!wasFavorite && mFavoriteMenuItem != null && Internet.hasInternet()) {
            mRecipePresentation.fetchIsFavorited();
        }

        mScrollRecipe.setOnScrollViewListener(mOnScrollViewListener);
        // Uses the caller's "isFavorited" extra until the fetched state arrives; a missing extra
        // shows the unselected icon.
        setFavoriteIcon(getIntent().getBooleanExtra("isFavorited", false));
        // The bar stays transparent until a wallpaper ad loads, or until scrolling changes its
        // opacity.
        setTransparentActionBar(true);
    }

    // Shows the data already passed in the intent while the full recipe is fetched
    private void preLoadRecipe() {
        // Each text is set only when the intent's recipe carries it. The rest waits for
        // updateRecipe.
        if (recipe.getAuthorName() != null) {
            ((TypeFaceTextView) findViewById(R.id.authorName)).setText(recipe.getAuthorName());
        }
        if (recipe.getTitle() != null) {
            ((TypeFaceTextView) findViewById(R.id.titleRecipe)).setText(recipe.getTitle());
        }
        View videoIcon = findViewById(R.id.videoIcon);
        imageRecipe.setImageDrawable(recipeImage);
        imageRecipe.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The image is forced square at screen width. On a 1080-pixel-wide screen it becomes 1080
        // by 1080 and is fitted inside.
        int width = getResources().getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
        imageRecipe.setLayoutParams(layoutParams);
        // Offline, the video icon is hidden because openVideo's players need the network.
        if (recipe.hasVideo() && Internet.hasInternet()) {
            videoIcon.setVisibility(View.VISIBLE);
        } else {
            videoIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFavoriteIcon(boolean isFavorited) {
        if (isFavorited) {
            if (mFavoriteMenuItem != null)
                mFavoriteMenuItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_favorite_selected, getTheme()));
            if (favoriteIcon != null)
                favoriteIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_favorite_selected, getTheme()));
        } else {
            if (mFavoriteMenuItem != null)
                mFavoriteMenuItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_favorite, getTheme()));
            if (favoriteIcon != null)
                favoriteIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_favorite, getTheme()));
        }
        // The inline icon can be tapped only while online, judged at the moment of this call.
        if (favoriteIcon != null) {
            favoriteIcon.setClickable(Internet.hasInternet());
        }
        // Whatever the state, the menu item ends up visible. That undoes onCreateOptionsMenu's
        // offline hiding when this runs later while offline.
        if (mFavoriteMenuItem != null)
            mFavoriteMenuItem.setVisible(true);
    }

    private void goToComments() {
        // Scrolls until the comment button's bottom edge is at the top, which brings the comment
        // list that follows into view.
        mScrollRecipe.smoothScrollTo(0, mBtnComment.getBottom());
    }

    @Override
    public void loadAds() {
        final String target = mRecipePresentation.getRecipe().getTargeting();

        mBannerInterstitial = new PublisherInterstitialAd(getApplicationContext());
        mBannerInterstitial.setAdUnitId(getResources().getString(R.string.content_Int_320x480_480x320_768x1024_1024x768));
        mBannerInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The interstitial is shown only when the flag is still false. This is the first
                // load unless an earlier failure set the flag.
                if (!isShowInterstitial)
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBannerInterstitial.show();
                        }
                    });

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing sets the flag and then asks for a new ad. When that ad loads, the check
                // above keeps it from showing.
                isShowInterstitial = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBannerInterstitial.loadAd(AdServer.setData(target));
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                isShowInterstitial = true;
                AdServer.debugAdsFail(mBannerInterstitial.getAdUnitId(), i);
            }
        });
        mBannerInterstitial.loadAd(AdServer.setData(target));

        mBannerWallpaper = (PublisherAdView) findViewById(R.id.bannerWallpaper);
        mBannerWallpaper.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int i) {

                // With no wallpaper, hasWallpaper lets the scroll listener take over the action
                // bar's opacity again.
                hasWallpaper = false;
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        mBannerWallpaper.setVisibility(View.GONE);
                    }
                });
                AdServer.debugAdsFail(mBannerWallpaper.getAdUnitId(), i);
            }

            @Override
            public void onAdLoaded() {
                // A loaded wallpaper makes the action bar opaque and stops scroll-driven opacity
                // changes.
                hasWallpaper = true;
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        mBannerWallpaper.setVisibility(View.VISIBLE);
                        setTransparentActionBar(false);
                    }
                });
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing an ad asks for a new one with the same targeting; each banner below does
                // the same.
                mBannerWallpaper.loadAd(AdServer.setData(target));
            }
        });
        mBannerWallpaper.setAdSizes(AdServer.getAdSizes(0));
        mBannerWallpaper.loadAd(AdServer.setData(target));

        mBannerWallpaper2 = (PublisherAdView) findViewById(R.id.bannerWallpaper2);
        mBannerWallpaper2.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int i) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        mBannerWallpaper2.setVisibility(View.GONE);
                    }
                });
                AdServer.debugAdsFail(mBannerWallpaper2.getAdUnitId(), i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        mBannerWallpaper2.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mBannerWallpaper2.loadAd(AdServer.setData(target));
            }
        });
        mBannerWallpaper2.setAdSizes(AdServer.getAdSizes(0));
        mBannerWallpaper2.loadAd(AdServer.setData(target));

        mBannerArroba1 = (PublisherAdView) findViewById(R.id.bannerArroba1);
        // Here the request is sent before the listener is attached, unlike the wallpaper banners.
        mBannerArroba1.loadAd(AdServer.setData(target));
        mBannerArroba1.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBannerArroba1.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(int i) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBannerArroba1.setVisibility(View.GONE);
                    }
                });
                AdServer.debugAdsFail(mBannerArroba1.getAdUnitId(), i);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mBannerArroba1.loadAd(AdServer.setData(target));
            }
        });

        mBannerArroba2 = (PublisherAdView) findViewById(R.id.bannerArroba2);
        mBannerArroba2.loadAd(AdServer.setData(target));
        mBannerArroba2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBannerArroba2.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(int i) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBannerArroba2.setVisibility(View.GONE);
                    }
                });
                AdServer.debugAdsFail(mBannerArroba2.getAdUnitId(), i);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mBannerArroba2.loadAd(AdServer.setData(target));
            }
        });
    }

    private ScrollViewParallax.OnScrollViewListener mOnScrollViewListener = new ScrollViewParallax.OnScrollViewListener() {

        @Override
        public void onScrollChanged(ScrollViewParallax v, int l, int t, int oldl, int oldt) {
            try {
                if (!hasWallpaper) {
                    changeOpacity(imageRecipe.getHeight() + getSupportActionBar().getHeight(), t);
                }
            } catch (Exception ex) {
                Timber.w(ex);
            }
        }
    };

    /**
     * Retries after a lost connection by reporting the login as absent and removing recipeLayout's
     * last child. It then fetches the recipe and comments again and makes the action bar fully
     * transparent, with alpha 0. Only a missing resource is caught.
     */
    public void noConnection() {
        try {
            login(null, false);
            ViewGroup recipeLayout = findViewById(R.id.recipeLayout);
            recipeLayout.removeViewAt(recipeLayout.getChildCount() - 1);
            mRecipePresentation.fetchRecipe();
            mRecipePresentation.fetchComments();
            Drawable mBarDrawable = ViewUtil.getDrawable(R.drawable.ab_background);
            mBarDrawable.setAlpha(0);
            getSupportActionBar().setBackgroundDrawable(mBarDrawable);
        } catch (Resources.NotFoundException nfe) {
            Timber.w(nfe);
        }
    }

    @Override
    public void showNoConnection() {
        // The no-connection view replaces the whole content, so the bound views are no longer on
        // screen until createView sets the layout again.
        View view = getLayoutInflater().inflate(R.layout.view_no_connection, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);
        view.setLayoutParams(params);
        view.setOnClickListener(new View.OnClickListener() {
            // Tapping anywhere else on the view closes the recipe.
            @Override
            public void onClick(View view) {
                RecipeActivity.this.finish();
            }
        });
        view.findViewById(R.id.btnFavorites).setOnClickListener(goTofavorite);
        setContentView(view);
    }

    @Override
    public void showNotLogged() {
        Intent intent = new Intent(this, NotLoggedActivity.class);
        // Request code 1. onActivityResult refetches the favorite state when this returns
        // RESULT_OK.
        startActivityForResult(intent, 1);
    }

    @Override
    public void showToast(String message, int duration) {
        Toast toast = Toast.makeText(this, message, duration);
        toast.show();
    }

    @Override
    public void setRecipeVisible(boolean visible) {
        // Views are null before binding and after unbinding; these setters do nothing then.
        if (mScrollRecipe != null) {
            mScrollRecipe.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showCommentButton(boolean visible) {
        if (mBtnComment != null) {
            mBtnComment.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showCampaign(boolean visible) {
        if (mRecyclerViewCampaign != null) {
            mRecyclerViewCampaign.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows a campaign's seal ad above the campaign list and its name on the "more" button. A
     * failed ad falls back to the campaign's own icon, loaded at 125 by 125 with a placeholder.
     * The impression event is sent before the ad is even asked for.
     */
    public void loadSelo1(final Campaign campaign) {
        GaTracker.sendEvent("campaigns", "impressions", String.format("/recipes/%s/ad_campaigns/%s/recipes", mRecipePresentation.getRecipe().getId(), campaign.getId()));
        mBannerSelo1 = (PublisherAdView) findViewById(R.id.bannerSelo1);
        mBannerSelo1.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoad.loadImage(imageCampaignIconHeader,
                                campaign.getIcon(),
                                R.drawable.placeholder,
                                125,
                                125);
                        mBannerSelo1.setVisibility(View.GONE);
                        imageCampaignIconHeader.setVisibility(View.VISIBLE);
                    }
                });
                AdServer.debugAdsFail(mBannerSelo1.getAdUnitId(), i);
            }

            @Override
            public void onAdLoaded() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBannerSelo1.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mBannerSelo1.loadAd(AdServer.setData(mRecipePresentation.getRecipe().getTargeting()));
            }
        });
        // The size index and the targeting come from AdServer and the recipe, as in loadAds.
        mBannerSelo1.setAdSizes(AdServer.getAdSizes(3));
        mBannerSelo1.loadAd(AdServer.setData(mRecipePresentation.getRecipe().getTargeting()));
        mBtnCampaignMore.setText(campaign.getName());
        mBtnCampaignMore.setVisibility(View.VISIBLE);
        separatorCampaign.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadCampaigns(List<Campaign> campaigns) {
        try {
            RecyclerView.LayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
            mRecyclerViewCampaign.setLayoutManager(mLinearLayoutManager);
            // The adapter gets both click listeners. itemClickListener opens a recipe, and
            // campaignClickListener opens the campaign as a category.
            RecipeCampainsListAdapter mCampainsListAdapter = new RecipeCampainsListAdapter(RecipeActivity.this, campaigns, mRecipePresentation.getRecipe().getTargeting(), itemClickListener, campaignClickListener);
            mRecyclerViewCampaign.setAdapter(mCampainsListAdapter);
            mRecyclerViewCampaign.setNestedScrollingEnabled(false);
        } catch (Exception ex) {
            Timber.w(ex);
        }
    }

    @Override
    public void loadImageRecipe() {
        if (Internet.hasInternet() && imageRecipe != null) {
            if (mRecipePresentation.getRecipe().getImageUrl() != null && !mRecipePresentation.getRecipe().getImageUrl().isEmpty()) {
                ImageLoad.loadSquareImage(imageRecipe, mRecipePresentation.getRecipe().getImageUrl(), imageRecipe.getDrawable());
            } else {
                imageRecipe.setImageDrawable(ViewUtil.getDrawable(R.drawable.without_image));
                int width = getResources().getDisplayMetrics().widthPixels;
                imageRecipe.getLayoutParams().width = width;
                imageRecipe.getLayoutParams().height = width;
            }
        }
    }

    @Override
    public void loadIngredients(List<PreparationIngredients> ingredients) {
        LayoutInflater inflater = getLayoutInflater();
        if (ingredientList != null) {
            ingredientList.findViewById(R.id.loading_ingredients).setVisibility(View.GONE);
            for (int i = 0; i < ingredients.size(); i++) {
                PreparationIngredients preparationIngredients = ingredients.get(i);
                if (preparationIngredients.hastTitle()) {
                    LinearLayout header = ((LinearLayout) inflater.inflate(R.layout.header_preparation_ingredients, ingredientList, false));
                    TypeFaceTextView headerTitle = header.findViewById(R.id.headerTitle);
                    headerTitle.setText(preparationIngredients.getTitle().toUpperCase().trim());
                    ingredientList.addView(header);
                }

                for (int j = 0; j < preparationIngredients.getMembers().size(); j++) {
                    String member = preparationIngredients.getMembers().get(j);
                    LinearLayout row = ((LinearLayout) inflater.inflate(R.layout.row_ingredients, ingredientList, false));
                    TypeFaceTextView title = row.findViewById(R.id.ingredient);
                    title.setText(member.trim());
                    ingredientList.addView(row);
                }
            }
        }
    }

    @Override
    public void loadPreparation(List<PreparationIngredients> preparations) {
        LayoutInflater inflater = getLayoutInflater();
        if (preparationList != null) {
            preparationList.findViewById(R.id.loading_preparation).setVisibility(View.GONE);
            for (int i = 0; i < preparations.size(); i++) {
                PreparationIngredients steps = preparations.get(i);
                if (steps.hastTitle()) {
                    LinearLayout header = (LinearLayout) inflater.inflate(R.layout.header_preparation_ingredients, preparationList, false);
                    TypeFaceTextView headerTitle = header.findViewById(R.id.headerTitle);
                    headerTitle.setText(steps.getTitle().toUpperCase().trim());
                    preparationList.addView(header);
                }
                for (int x = 0; x < steps.getMembers().size(); x++) {
                    String s = steps.getMembers().get(x);
                    LinearLayout row = (LinearLayout) inflater.inflate(R.layout.row_preparation, preparationList, false);
                    // The row's binding shows the step, its number (restarting at 1 in every titled
                    // group) and the timer button when the step's text names a time.
                    RowPreparationBinding binding = new RowPreparationBindingImpl(null, row);
                    binding.setViewModel(new PreparationItemViewModel(x, s.trim(), mRecipePresentation));
                    binding.executePendingBindings();
                    preparationList.addView(row);
                }
            }
        }
    }

    /**
     * Ends indexing, destroys the banners and clears the listener fields before finishing. A
     * recipe opened from a deep link (fromDeepLink, inherited) also moves its task to the back
     * instead of returning into this app's stack.
     */
    private void finishRecipe() {
        outGoogleApiIndex();
        stopAds();
        clearListeners();
        if (fromDeepLink) {
            moveTaskToBack(true);
        }
        finish();
    }

    @Override
    public void sendScreenView() {
        // Repeats the indexing once the presentation holds a titled recipe, covering the case
        // where onStart ran before the recipe was fetched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && mRecipePresentation.getRecipe() != null && mRecipePresentation.getRecipe().getTitle() != null) {
            startGoogleApiIndex(mRecipePresentation.getRecipe());
        }
    }

    @Override
    public void showComments(List<Comment> result) {
        if (commentsList != null) {
            if (commentsList.getChildCount() > 0) {
                commentsList.removeViewAt(commentsList.getChildCount() - 1);
            }
            for (int i = 0; i < result.size(); i++) {
                Comment comment = result.get(i);
                // Counted before the row is built, so a comment whose row fails still counts
                // toward the total.
                commentsCount++;
                LinearLayout row = ((LinearLayout) getLayoutInflater().inflate(R.layout.row_comment, commentsList, false));
                if (i % 2 == 0) {
                    row.setBackgroundColor(ContextUtil.getColor(R.color.White));
                } else {
                    row.setBackgroundColor(ContextUtil.getColor(R.color.GrayUltraLight));
                }

                TypeFaceTextView recipeComment = row.findViewById(R.id.recipeComment);
                recipeComment.setText(comment.getBody().trim());
                TypeFaceTextView commentAuthor = row.findViewById(R.id.commentAuthor);
                commentAuthor.setText(comment.getAuthorName());
                RatingBar commentRating = row.findViewById(R.id.commentRating);
                commentRating.setEnabled(false);
                // A rating of 0 hides the bar. Otherwise the value is divided by 10 and then by 2,
                // so a rating of 80 shows 4 stars.
                if (comment.getRating() == 0) {
                    commentRating.setVisibility(View.GONE);
                } else {
                    commentRating.setVisibility(View.VISIBLE);
                    commentRating.setRating((comment.getRating() / 10) / 2);
                }
                ImageView replyComment = row.findViewById(R.id.replyComment);
                // The reply icon's view id becomes the comment id, and replyClick later reads it
                // back as the parent id.
                replyComment.setId(comment.getId());
                replyComment.setOnClickListener(replyClick);
                commentsList.addView(row);
                if (comment.hasReplies()) {
                    for (CommentReply r : comment.getReplies()) {
                        LinearLayout rowReply = ((LinearLayout) getLayoutInflater().inflate(R.layout.row_comment, commentsList, false));
                        if (i % 2 == 0) {
                            rowReply.setBackgroundColor(ContextUtil.getColor(R.color.White));
                        } else {
                            rowReply.setBackgroundColor(ContextUtil.getColor(R.color.GrayUltraLight));
                        }
                        TypeFaceTextView commentReply = rowReply.findViewById(R.id.recipeComment);
                        commentReply.setText(r.getBody().trim());
                        // Replies are indented 80 pixels, with no reply icon, separator or rating.
                        commentReply.setPadding(80, 0, 0, 0);
                        TypeFaceTextView authorReply = rowReply.findViewById(R.id.commentAuthor);
                        authorReply.setText(r.getAuthorName());
                        authorReply.setPadding(80, 0, 0, 0);
                        ImageView reply = rowReply.findViewById(R.id.replyComment);
                        reply.setVisibility(View.GONE);
                        View separator = rowReply.findViewById(R.id.separator);
                        separator.setVisibility(View.GONE);
                        RatingBar replyRating = rowReply.findViewById(R.id.commentRating);
                        replyRating.setVisibility(View.GONE);
                        commentsList.addView(rowReply);
                    }
                }

                int totalComments = 0;
                try {
                    if (mRecipePresentation.getRecipe() != null && mRecipePresentation.getRecipe().getCommentsLabel() != null) {
                        // Takes the number before the word for "comment" in the recipe's label and
                        // drops the thousands dots. "1.234" followed by a space and that word
                        // gives 1234. A label without that word makes substring throw, which the
                        // catch logs.
                        totalComments = Integer.parseInt(mRecipePresentation.getRecipe().getCommentsLabel().substring(0, mRecipePresentation.getRecipe().getCommentsLabel().indexOf(String.format(" %s", getString(R.string.comment)))).replace(".", ""));
                    }

                    // Checked once per page, on its last comment. The button is only ever shown
                    // here and never hidden. Pages with fewer than 10 comments never show it.
                    if (i == result.size() - 1 && commentsCount != totalComments && result.size() >= 10) {
                        Button loadButton = (Button) findViewById(R.id.loadButton);
                        loadButton.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    Timber.w(ex);
                }
            }
        }
    }

    public void openGallery() {
        // Needs the fetched recipe, since its id is read without a check.
        Intent intent = new Intent(this, AlbumActivity.class);
        intent.putExtra("recipeId", mRecipePresentation.getRecipe().getId());
        startActivity(intent);
    }

    public void openCategory() {
        // Turns the presentation's current campaign into a Category without subcategories. Any
        // exception, such as no campaign, is logged and nothing opens.
        try {
            GaTracker.sendEvent("campaigns", "clicks", String.format("/recipes/%s/ad_campaigns/%s/button", recipe.getId(), mRecipePresentation.getCampaign().getId()));
            Category category = new Category();
            category.setId(mRecipePresentation.getCampaign().getId());
            category.setName(mRecipePresentation.getCampaign().getName());
            category.setIcon(mRecipePresentation.getCampaign().getIcon());
            category.setHighlight(mRecipePresentation.getCampaign().getHighlight());
            category.setUrl(mRecipePresentation.getCampaign().getUrl());
            category.setHasSubCategories(false);
            category.setRecipesCount(mRecipePresentation.getCampaign().getRecipesCount());
            Intent intent = new Intent(this, CategoryActivity.class);
            intent.putExtra("category", category);
            startActivity(intent);
        } catch (Exception ex) {
            Timber.w(ex);
        }
    }

    public void openVideo() {
        // A video that is not on YouTube plays in JW Player.
        VideoInfo video = VideoInfo.from(mRecipePresentation.getYoutubeId(), mRecipePresentation.getRecipe().getJwplayerId());
        if (video != null && video.isJWPlayer()) {
            JWPlayerActivity.open(this, video.getSrc(), String.format("%s/%s", Constants.WEB_URI_RECIPE, mRecipePresentation.getRecipe().getId()),
                    R.string.ads_unit_video_recipe, mRecipePresentation.getRecipe().getTargeting());
            return;
        }
        // Every other case, including a null VideoInfo, opens the YouTube player with the YouTube
        // id and the whole recipe.
        Intent intent = new Intent(this, YouTubeActivity.class);
        intent.putExtra("youtubeId", mRecipePresentation.getYoutubeId());
        intent.putExtra("recipe", mRecipePresentation.getRecipe());
        startActivity(intent);
    }

    public void favorite() {
        // Only the analytics event is sent here.
        GaTracker.sendEvent("recipe", "favorite", "under_recipe_photo");
    }

    public void sendPhoto() {
        // Asks for camera and storage access. permissionListener receives the outcome.
        new TDGPermission(getApplicationContext())
                .setPermissionListener(permissionListener)
                .setPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .setGotoSettingButton(true)
                .setDeniedMessage(getResources().getString(R.string.permission_denied))
                .setRationaleConfirmText(getResources().getString(R.string.permission_confirm_button_text))
                .setDeniedCloseButtonText(getResources().getString(R.string.permission_close_button_text))
                .setSettingMsgButton(getResources().getString(R.string.permission_setting_button_text))
                .check();

    }

    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            // Access alone is not enough: a device without a camera gets a dialog instead.
            if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {

                AlertDialog.Builder alertBuilder =
                        new AlertDialog.Builder(new ContextThemeWrapper(RecipeActivity.this, R.style.CustomDialog))
                                .setTitle(R.string.comment_ops)
                                .setMessage(R.string.camera_not_avaliable)
                                .setCancelable(false)
                                .setIcon(ContextCompat.getDrawable(RecipeActivity.this, R.drawable.ic_launcher));
                AlertDialog alertDialog = alertBuilder
                        .setNeutralButton(getString(R.string.ok), null)
                        .create();

                alertDialog.show();

            } else {
                // The camera screen also needs a logged-in user. It receives the recipe and the
                // current favorite state.
                if (!mRecipePresentation.isUserAuthenticated()) {
                    showNotLogged();
                } else {
                    GaTracker.sendEvent("recipe", "checkin", "under_recipe_photo");
                    Intent intent = new Intent(RecipeActivity.this, CameraActivity.class);
                    intent.putExtra("recipe", recipe);
                    intent.putExtra("isFavorited", mRecipePresentation.isFavorited());
                    startActivity(intent);
                }
            }
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {

            // The denied permissions are only gathered into a local builder.
            StringBuilder stringBuilder = new StringBuilder();

            for (String s : deniedPermissions) {

                stringBuilder.append(s.substring(19)).append("\n");

            }
        }
    };


    public void share() {
        // Shares the inherited recipe in a dialog as wide as the screen that can be dismissed by
        // tapping outside.
        ShareDialog dialog = new ShareDialog(this, recipe);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void comment(boolean reply, int parentId, String authorName) {
        if (!mRecipePresentation.isUserAuthenticated()) {
            showNotLogged();
        } else {
            GaTracker.sendEvent("recipe", "comment", reply ? "reply" : "new_comment");
            // The recipe id's number, before its '-' if it has one: "123-bolo" and "123" give 123.
            int recipeId = Integer.parseInt(recipe.getId().contains("-") ? recipe.getId().substring(0, recipe.getId().indexOf('-')) : recipe.getId());
            // The dialog takes the whole width, opens with the keyboard showing, and can't be
            // dismissed by tapping outside or by back.
            CommentDialog commentDialog = new CommentDialog(this, recipeId, parentId, reply, authorName);
            Window window = commentDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            commentDialog.setCancelable(false);
            commentDialog.show();
        }
    }

    public void loadComments() {
        // Hides the button and appends a loading view for the next showComments call to remove,
        // then fetches the next page.
        loadButton.setVisibility(View.GONE);
        View loading = getLayoutInflater().inflate(R.layout.view_endpage, null);
        commentsList.addView(loading);
        mRecipePresentation.fetchComments();
        GaTracker.sendEvent("recipe", "comment", "load_more");
    }

    @Override
    public void showCommentOffline() {
        // An offline row is appended below whatever comments are already shown.
        LinearLayout row = ((LinearLayout) getLayoutInflater().inflate(R.layout.row_comment_offline, commentsList, false));
        row.setBackgroundColor(ContextUtil.getColor(R.color.White));
        commentsList.addView(row);

        // When at least one comment is already shown and the network is back, the button to load
        // more appears again.
        if (commentsCount > 0 && Internet.hasInternet() && loadButton != null) {
            loadButton.setVisibility(View.VISIBLE);
        }

    }

    public void backToTop() {
        mScrollRecipe.smoothScrollTo(0, 0);
    }

    RecipeCampainsListAdapter.OnItemClickListener itemClickListener = new RecipeCampainsListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(ImageView imageView, Recipe recipeClicked, String campaignID) {
            if (recipeClicked != null && recipeClicked.getId() != null) {
                GaTracker.sendEvent("campaigns", "clicks", String.format("/recipes/%s/ad_campaigns/%s/recipes/%s", mRecipePresentation.getRecipe().getId(), campaignID, recipeClicked.getId()));
                Bitmap bitmap = ImageLoad.extractBitmapToImageView(imageView);
                Intent intent = new Intent(RecipeActivity.this, RecipeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("recipe", recipeClicked);
                if (!Internet.hasInternet()) {
                    intent.putExtra("image", bitmap);
                } else {
                    intent.putExtra("image", ImageLoad.scaleDownBitmap(bitmap, 50));
                }
                startActivity(intent);
            }
        }
    };

    /**
     * Called by finishRecipe and onDestroy. Only these four fields are set to null.
     */
    public void clearListeners() {
        itemClickListener = null;
        goTofavorite = null;
        mOnScrollViewListener = null;
        noConnectionClickListener = null;
    }

    RecipeCampainsListAdapter.OnCampaignClickListener campaignClickListener = new RecipeCampainsListAdapter.OnCampaignClickListener() {
        // Unlike openCategory, this copy keeps the campaign's channel, subcategories and
        // targeting.
        @Override
        public void onItemClick(Campaign campaign) {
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
            GaTracker.sendEvent("campaigns", "clicks", String.format("/recipes/%s/ad_campaigns/%s/recipes", mRecipePresentation.getRecipe().getId(), category.getId()));
            Intent intent = new Intent(RecipeActivity.this, CategoryActivity.class);
            intent.putExtra("category", category);
            startActivity(intent);
        }
    };

    private View.OnClickListener noConnectionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retries only when the network is back.
            if (Internet.hasInternet()) {
                noConnection();
            }
        }
    };

    private View.OnClickListener goTofavorite = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Sends a local HOME_BROADCAST with "page" set to 2 to whatever receiver listens, then
            // closes this recipe.
            Intent intent = new Intent("HOME_BROADCAST");
            intent.putExtra("page", 2);
            LocalBroadcastManager wbm = LocalBroadcastManager.getInstance(RecipeActivity.this);
            wbm.sendBroadcast(intent);
            finishRecipe();
        }
    };

    private View.OnClickListener replyClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The reply icon's parent row holds the author's name, and v's id is the comment id
            // that showComments stored.
            LinearLayout parent = (LinearLayout) v.getParent();
            TypeFaceTextView commentAuthor = parent.findViewById(R.id.commentAuthor);
            mRecipePresentation.replyComment(v.getId(), commentAuthor.getText().toString());
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts, so any activity started for a result that returns RESULT_OK
        // refreshes the favorite state.
        if (resultCode == Activity.RESULT_OK)
            mRecipePresentation.fetchIsFavorited();
    }

    /**
     * Fills the recipe's texts once the full recipe has arrived.
     */
    @Override
    public void updateRecipe(Recipe recipe) {
        // The text fields are not set up yet, so nothing is filled.
        if (titleRecipe == null) return;
        titleRecipe.setText(recipe.getTitle());
        authorName.setText(recipe.getAuthorName());
        favoritedCount.setText(recipe.getFavoritedCount());
        servingsLabel.setText(recipe.getServingsLabel());
        preparationTime.setText(recipe.getPreparationTime());
        // Tags show only when the recipe says it has tags and the list exists. The list is joined
        // as "a, b".
        hasTags.setVisibility(recipe.hasTags() && recipe.getTags() != null ? View.VISIBLE : View.GONE);
        if (recipe.getTags() != null) tags.setText(android.text.TextUtils.join(", ", recipe.getTags()));
        hasExtras.setVisibility(recipe.hasExtras() ? View.VISIBLE : View.GONE);
        extras.setVisibility(recipe.hasExtras() ? View.VISIBLE : View.GONE);
        extras.setText(recipe.getExtras());
    }

    /**
     * A timer already runs for another step: asks whether to start this step's timer in its place.
     */
    @Override
    public void showRestartTimerDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.timer_restart)
                .setPositiveButton(R.string.yes, (dialog, which) -> mRecipePresentation.setInitTimer())
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /**
     * The timer bar's button shows what a tap does: TimerManager.PLAY (0) while stopped or paused,
     * TimerManager.PAUSE (1) while running.
     */
    @Override
    public void setTimerStateIcon(int state) {
        if (mBtnTimerStartPause != null) {
            mBtnTimerStartPause.setImageResource(state == TimerManager.PLAY ? R.drawable.ic_play : R.drawable.ic_pause);
        }
    }

    @Override
    public void showTimer(boolean show) {
        if (mRootTimerView != null) {
            // mRootTimerView wraps the whole timer bar. It is null before the views are set up.
            mRootTimerView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The comment button of the recipe: a new comment, not a reply.
     */
    public void comment() {
        comment(false, 0, null);
    }
}
