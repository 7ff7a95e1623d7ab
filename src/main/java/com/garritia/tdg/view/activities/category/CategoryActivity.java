/*
 * Shows one recipe category as a scrolling list of recipe rows with ad banners between them, and
 * acts as the CategoryView that CategoryPresentation drives through createView, addRecipeRow,
 * loadAds, updateSubcategories and subCategoryChanged. It starts either from a URI with an id
 * query parameter, when the presentation fetches the category first, or from a serialized Category
 * extra, when the view is built at once. Scrolling near the bottom of the list drives paging
 * through the presentation's public flags (page, paged, fetched, added, scrollEnd). Every ad view
 * created is kept in publisherAdViews, so that pause, resume and destroy reach it; a refresh or a
 * subcategory change empties both the rows and that list.
 */
package com.garritia.tdg.view.activities.category;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.garritia.tdg.R;
import com.garritia.tdg.view.activities.AbstractActivity;
import com.garritia.tdg.view.activities.recipe.RecipeActivity;
import com.garritia.tdg.view.activities.search.SearchActivity;
import com.garritia.tdg.view.components.ScrollViewParallax;
import com.garritia.tdg.view.components.TypeFaceTextView;
import com.garritia.tdg.helper.AdServer;
import com.garritia.tdg.helper.ContextUtil;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.helper.image.ImageLoad;
import com.garritia.tdg.data.models.Category;
import com.garritia.tdg.data.models.Recipe;
import com.garritia.tdg.view.presentations.category.CategoryPresentation;
import com.garritia.tdg.view.presentations.interfaces.category.CategoryView;

import java.util.ArrayList;
import java.util.List;
import android.widget.AdapterView;
import com.garritia.tdg.data.models.SubCategory;
import com.garritia.tdg.view.activities.adapters.SubcategoryAdapter;

import timber.log.Timber;

public class CategoryActivity extends AbstractActivity implements CategoryView {

    //region [Private Properties]
    public static final int BANNER_WALPAPER = 0;
    /**
     * These type codes are the values loadAds switches on: 0 places the ad in wallpaperContent
     * above the list, and 1 to 5 add it as a row in categoryContent.
     */
    public static final int BANNER_SELO1 = 1;
    public static final int BANNER_SELO2 = 2;
    public static final int BANNER_ARROBA1 = 3;
    public static final int BANNER_ARROBA2 = 4;
    public static final int BANNER_NATIVE = 5;
    private Category mCategory;
    /**
     * While true, the scroll listener stops changing the action bar's opacity, because
     * setWallpaperShow(true) has made the bar opaque.
     */
    private boolean mBannerWallpaperIsShow = false;
    private CategoryPresentation mCategoryPresentation;
    private PublisherAdView mBannerWallpaperadView;
    private PublisherAdView mBannerSelo1adView;
    private PublisherAdView mBannerSelo2adView;
    private PublisherAdView mBannerArroba1adView;
    private PublisherAdView mBannerArroba2adView;
    /**
     * Each ad view that loadAds builds is appended here. getTotalWithoutAds subtracts the size of
     * this list from the row count, and the lifecycle helpers iterate over it.
     */
    private List<PublisherAdView> publisherAdViews = new ArrayList<>();
    private PublisherInterstitialAd mBannerInterstitial;
    /**
     * Becomes true once an interstitial has been closed; after that, loaded interstitials are no
     * longer shown.
     */
    private boolean mBannerInterstitialIsShow;
    /**
     * Numeric prefix of the selected subcategory's id. It stays 0 when no subcategory is chosen,
     * which is the id passed to fetchRecipes for categories without subcategories and the case
     * where trackView falls back to the category id.
     */
    private int mSubCategoryId;
    private String mSubCategoryTextId;
    /**
     * Time of the previous scroll event, used to require a 200 ms pause before adding rows when
     * the list is not exactly at its bottom.
     */
    private long mLastScroll;
    /**
     * Makes the first onPostViewCreated after creation skip screen tracking.
     */
    private boolean mIsNewActivity;
    /**
     * Set only on the URI path; kill then moves the task to the back before finishing.
     */
    private boolean mFromDeepLink = false;
    //endregion

    //region [Views]
    @BindView(R.id.categoryContent)
    LinearLayout categoryContent;
    @BindView(R.id.wallpaperContent)
    LinearLayout wallpaperContent;
    @BindView(R.id.imageCategory)
    ImageView imageCategory;
    @BindView(R.id.iconCategory)
    ImageView iconCategory;
    @BindView(R.id.scrollCategory)
    ScrollViewParallax mScrollCategory;
    @BindView(R.id.swipeCategory)
    SwipeRefreshLayout swipeCategory;
    // Set by CategoryActivity_ViewBinding: the category's title and the cooking timer's bar.
    ViewGroup root;
    TypeFaceTextView titleCategory;
    View mRootTimerView;
    View mBottomTimerBar;
    eightbitlab.com.blurview.BlurView mBlurArea;
    android.widget.ProgressBar mProgressBarTimer;
    android.widget.Button mBtnBottomPlayPause;
    android.widget.ImageButton mBtnTimerSlideDown;
    android.widget.ImageButton mBtnTimerStartPause;
    TextView mTxtTimerClock;
    TextView mTxtTimerEllipse;
    com.garritia.tdg.view.components.timer.Timer mTimer;
    @BindView(R.id.subCategories)
    Spinner spinner;
    @BindView(R.id.recipesCount)
    TypeFaceTextView recipesCount;
    //endregion

    //region [Events]
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The presentation's state is reset before the list is emptied, so the following
            // refreshRecipes call starts from that reset state.
            mCategoryPresentation.resetToInitState();
            // categoryContent stays null until createView binds the layout, for example while a
            // category reached by URI is still being fetched.
            if (categoryContent != null) {
                categoryContent.removeAllViews();
                // Ad views removed here are destroyed before the list drops their references.
                destroyAds();
                publisherAdViews.clear();
            }
            mCategoryPresentation.refreshRecipes(mSubCategoryId);
        }
    };
    private ScrollViewParallax.OnScrollViewListener mOnScrollViewListener = new ScrollViewParallax.OnScrollViewListener() {
        @Override
        public void onScrollChanged(ScrollViewParallax scrollViewParallax, int l, int t, int oldl, int oldt) {
            // The last child of the scroll view holds the list. diff is how many pixels of it lie
            // below the visible area. Example: child bottom 10000, top 0, height 1500, scrollY
            // 6000 gives 10000 - 7500 = 2500.
            View view = mScrollCategory
                    .getChildAt(mScrollCategory.getChildCount() - 1);

            int diff = (view
                    .getBottom() - (mScrollCategory.getHeight() + mScrollCategory
                    .getScrollY() + view.getTop()));

            // Within 3000 px of the end, the next page is requested once. paged stays true so that
            // later scroll events do not request it again while that page is pending.
            if (diff <= 3000 && !mCategoryPresentation.paged) {
                mCategoryPresentation.page++;
                mCategoryPresentation.paged = true;
                mCategoryPresentation.scrollEnd = false;
                mCategoryPresentation.fetchRecipes(mSubCategoryId);
            }

            // Exactly at the bottom, fetched rows are added at once. Within 3000 px they are added
            // only when at least 200 ms passed since the previous scroll event, i.e. the scrolling
            // slowed down. Further away, scrollEnd is cleared.
            if (diff == 0) {
                mCategoryPresentation.scrollEnd = true;
                if (!mCategoryPresentation.added && mCategoryPresentation.paged && mCategoryPresentation.fetched) {
                    mCategoryPresentation.addViews();
                }
            } else if (diff <= 3000) {
                mCategoryPresentation.scrollEnd = false;
                if (!mCategoryPresentation.added && mCategoryPresentation.paged && mCategoryPresentation.fetched && (System.currentTimeMillis() - mLastScroll) >= 200) {
                    mCategoryPresentation.scrollEnd = true;
                    mCategoryPresentation.addViews();
                }
            } else {
                mCategoryPresentation.scrollEnd = false;
            }
            // Updated after the checks, so the next event measures its gap from this one.
            mLastScroll = System.currentTimeMillis();
            // Until a wallpaper ad makes the bar opaque, the scroll offset t is passed to
            // changeOpacity together with the header image height plus the action bar height. For
            // example, 600 + 150 gives a 750 px range.
            if (!mBannerWallpaperIsShow) {
                changeOpacity(imageCategory.getHeight() + getSupportActionBar().getHeight(), t);
            }
        }
    };
    private View.OnClickListener rowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // addRecipeRow sets each row's id to the recipe's index, so the clicked view's id maps
            // back to its recipe.
            Recipe recipe = mCategoryPresentation.getRecipeAt(v.getId());
            Bitmap recipeImage = ImageLoad.extractBitmapToImageView(((ImageView) v.findViewById(R.id.image)));
            // Categories whose URL contains "specials" also report a campaign click event naming
            // the category and recipe ids.
            if(mCategoryPresentation.getCategory().getUrl().contains("specials")) {
                GaTracker.sendEvent("campaigns", "clicks",  String.format("/categories/ad_campaigns/%s/recipes/%s",  mCategoryPresentation.getCategory().getId(), recipe.getId()));
            }
            Intent intent = new Intent(CategoryActivity.this, RecipeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("recipe", recipe);
            // The image extra is the row's thumbnail passed through ImageLoad.scaleDownBitmap with
            // 50, not the bitmap as taken from the row.
            intent.putExtra("image", ImageLoad.scaleDownBitmap(recipeImage, 50));
            startActivity(intent);
        }
    };
    private View.OnClickListener goTofavorite = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Sends a local HOME_BROADCAST carrying page 2 to any receiver registered for it, then
            // finishes this activity.
            Intent intent = new Intent("HOME_BROADCAST");
            intent.putExtra("page", 2);
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(CategoryActivity.this);
            broadcastManager.sendBroadcast(intent);
            finish();
        }
    };
    //endregion

    //region [Lifecycle]
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsNewActivity = true;
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // On the URI path no view is built here; the presentation is created without a category
        // and fetches it by the id string. Otherwise the category comes from the "category" extra
        // and createView runs immediately.
        if (uri != null && uri.getQueryParameter("id") != null) {
            String categoriId = uri.getQueryParameter("id");
            mCategoryPresentation = new CategoryPresentation(this, this);
            mCategoryPresentation.fetchCategories(categoriId);
            mFromDeepLink = true;
        } else {
            mCategory = ((Category) intent.getSerializableExtra("category"));
            mCategoryPresentation = new CategoryPresentation(this, this, mCategory);
            createView(mCategory);
            publisherAdViews = new ArrayList<>();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeAds();
    }

    @Override
    protected void onPause() {
        // Ads are paused before the superclass pause runs.
        pauseAds();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if(mCategoryPresentation != null) {
            mCategoryPresentation.onDestroy();
        }
        clearListeners();
        // Ads are destroyed after the presentation is shut down and the listener fields are
        // cleared.
        destroyAds();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // kill performs the same teardown as onDestroy and finishes before the default back
        // handling runs.
        kill();
        super.onBackPressed();
    }

    @Override
    public void createView(Category category) {
        mCategory = category;
        // Every @BindView field is valid only after this bind. All later view methods rely on
        // createView having run.
        setContentView(R.layout.activity_category);
        ButterKnife.bind(this);
        setCategoryName(mCategory.getName());

        ImageLoad.loadSquareImage(imageCategory, mCategory.getHighlight(), R.drawable.placeholder);
        ImageLoad.loadImageWithoutCrop(iconCategory, mCategory.getIcon(), 50, 50);
        // A loading row is appended as the last child. showLoadingInList(false) removes whatever
        // child is last, so nothing may be added after it until it is removed.
        showLoadingInList(true);
        // With subcategories, only their list is fetched here. Otherwise recipes are fetched with
        // subcategory 0 and the spinner gets a light grey background.
        if (mCategory.hasSubCategories()) {
            mCategoryPresentation.fetchSubCategories();
        } else {
            mCategoryPresentation.fetchRecipes(0);
            spinner.setBackgroundColor(ContextUtil.getColor(R.color.GrayExtraLight));
        }

        if(mCategoryPresentation.isSpecialCampaign()){
            GaTracker.sendEvent("campaigns", "impressions", String.format("/categories/ad_campaigns/%s", mCategory.getId()));
        }

        // Any exception in action bar setup is logged and not rethrown. The steps after the
        // failing one are skipped, which can leave the scroll and refresh listeners unset.
        try {
            createActionBar();
            setTransparentActionBar(ACTIONBAR_TRANSPARENT);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            mScrollCategory.setOnScrollViewListener(mOnScrollViewListener);
            swipeCategory.setColorSchemeResources(R.color.Orange);
            swipeCategory.setOnRefreshListener(onRefreshListener);
        } catch (Exception ex) {
            Timber.w(ex);
        }
        mLastScroll = System.currentTimeMillis();
        onPostViewCreated();
    }

    public void onPostViewCreated() {
        // The first call after onCreate only clears the flag; later calls send a screen view.
        if (!mIsNewActivity) {
            trackView();
        }else {
            mIsNewActivity = false;
        }
        // More than one child means the list holds more than the lone loading row, so the bar's
        // opacity is recomputed from the current scroll position.
        if (categoryContent != null && categoryContent.getChildCount() > 1) {
            changeOpacity(imageCategory.getHeight() + getSupportActionBar().getHeight(), mScrollCategory.getScrollY());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, search opens SearchActivity, and any other item goes to the
        // superclass.
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                handled = true;
                break;
            case R.id.search:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
    //endregion

    //region [View Content]
    @Override
    public void showLoadingInList(boolean shouldShow) {
        if (shouldShow) {
            // The end-page view is inflated without a parent and appended as the list's last
            // child.
            View view = getLayoutInflater().inflate(R.layout.view_endpage, null);
            categoryContent.addView(view);
        } else if (categoryContent.getChildCount() > 0) {
            categoryContent.removeViewAt(categoryContent.getChildCount() - 1);
        }
    }

    @Override
    public void showContent(boolean shouldShow) {
        swipeCategory.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNoConnection() {
        // Replaces the whole content view with a full-size no-connection screen. Tapping it
        // finishes the activity, and its favorites button sends the home broadcast instead.
        View view = getLayoutInflater().inflate(R.layout.view_no_connection, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);
        view.setLayoutParams(params);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        View favoriteBtn = view.findViewById(R.id.btnFavorites);
        favoriteBtn.setOnClickListener(goTofavorite);

        setContentView(view);
    }

    @Override
    public void setRecipeCount(String value) {
        if (recipesCount != null) {
            // Example: value "12" with a recipes string of "Recipes" shows "12 RECIPES"; the
            // upper-casing uses the default locale.
            recipesCount.setText(String.format("%s %s", value, getString(R.string.recipes).toUpperCase()));
        }
    }

    @Override
    public void swipeRefresh(boolean refresh) {
        swipeCategory.setRefreshing(refresh);
    }

    @Override
    public void setCategoryName(String name) {
        // Nothing happens while titleCategory is unassigned.
        if (titleCategory != null) {
            titleCategory.setText(name);
        }
    }

    @Override
    public void updateSubcategories(List<SubCategory> subCategories) {
        // Each spinner selection forwards only its position to the presentation; onNothingSelected
        // is ignored.
        spinner.setAdapter(new SubcategoryAdapter(this, subCategories));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mCategoryPresentation.subCategoryChanged(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void subCategoryChanged(String stringId) {
        if (categoryContent != null) {
            // Rows of the previous subcategory are removed before the new fetch.
            categoryContent.removeAllViews();
        }
        // Ad views from the previous subcategory are destroyed and dropped from the lifecycle list
        // along with their rows.
        if(publisherAdViews.size() > 0) {
            destroyAds();
            publisherAdViews.clear();
        }

        mSubCategoryTextId = stringId;
        // Only the part before the first "-" is parsed, e.g. "42-x" gives 42. An id without "-" is
        // parsed whole, and a non-numeric prefix throws NumberFormatException.
        mSubCategoryId = Integer.parseInt(stringId.split("-")[0]);
        // The loading row is appended again, because removeAllViews dropped it.
        showLoadingInList(true);
        mCategoryPresentation.fetchRecipes(mSubCategoryId);
        trackView();
    }

    public void setWallpaperShow(boolean value) {
        // Showing the wallpaper makes the bar opaque; passing false only re-enables the scroll
        // fade and leaves the bar as it is.
        if (value) {
            setTransparentActionBar(ACTIONBAR_OPAQUE);
        }
        mBannerWallpaperIsShow = value;
    }

    @Override
    public void loadIntervention(String value) {
        // The first matching case wins: special campaign, then subcategory, then the channel ad
        // unit.
        mBannerInterstitial = new PublisherInterstitialAd(ContextUtil.getContext());
        if(mCategoryPresentation.isSpecialCampaign()){
            mBannerInterstitial.setAdUnitId(ContextUtil.getString(R.string.special_Int_320x480_480x320_768x1024_1024x768));
        }else if (mCategoryPresentation.isSubcategory()) {
            mBannerInterstitial.setAdUnitId(ContextUtil.getString(R.string.tag_Int_320x480_480x320_768x1024_1024x768));
        }else {
            mBannerInterstitial.setAdUnitId(ContextUtil.getString(R.string.channel_Int_320x480_480x320_768x1024_1024x768));
        }
        // Callbacks switch to the UI thread through runOnUiThread. The first load is shown
        // automatically, and once an interstitial has been closed the flag stops any further loads
        // from being shown.
        mBannerInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBannerInterstitialIsShow = true;
                    }
                });

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (!mBannerInterstitialIsShow) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBannerInterstitial.show();
                        }
                    });

                }
            }
        });
        mBannerInterstitial.loadAd(AdServer.setData(value));
    }

    @Override
    public int getContentCount() {
        // Counts every child, including the loading row and ad rows.
        return categoryContent.getChildCount();
    }

    @Override
    public int getTotalWithoutAds() {
        // Example: 14 children and 3 ad views in the list give 11.
        return categoryContent.getChildCount() - publisherAdViews.size();
    }

    @Override
    public void addRecipeRow(Recipe recipe) {
        if (categoryContent != null) {
            // The row is inflated against categoryContent so that it gets LinearLayout parameters,
            // but it is not attached until the explicit addView at the end.
            LinearLayout row = (LinearLayout) getLayoutInflater().inflate(R.layout.row_top, categoryContent, false);
            TypeFaceTextView topPosition = ((TypeFaceTextView) row.findViewById(R.id.topPosition));
            topPosition.setVisibility(View.GONE);
            TypeFaceTextView title = ((TypeFaceTextView) row.findViewById(R.id.title));
            title.setText(recipe.getTitle());
            TypeFaceTextView favoritedCount = ((TypeFaceTextView) row.findViewById(R.id.favoritedCount));
            favoritedCount.setText(String.format("%s %s", recipe.getFavoritedCount(), getString(R.string.likes)));
            ImageView imageView = ((ImageView) row.findViewById(R.id.image));
            ImageLoad.loadImage(imageView, recipe.getImageUrl(), R.drawable.placeholder, 100, 100);
            View videoIcon = row.findViewById(R.id.videoIcon);
            if (recipe.hasVideo()) {
                videoIcon.setVisibility(View.VISIBLE);
            } else {
                videoIcon.setVisibility(View.GONE);
            }
            // The recipe's index becomes the row id that rowClickListener reads back.
            row.setId(mCategoryPresentation.getRecipeIndex(recipe));
            row.setOnClickListener(rowClickListener);
            categoryContent.addView(row);
        }
    }

    @Override
    public void loadAds(int type, final String adUnit, final String target) {
        // Does nothing before createView has bound categoryContent.
        if (categoryContent != null) {
            LayoutInflater inflater = getLayoutInflater();
            // In each case the ad is made visible or hidden on the UI thread depending on its load
            // result, reloaded with the same target after it is closed, and appended to
            // publisherAdViews.
            switch (type) {
                case BANNER_WALPAPER:
                    // The wallpaper ad fills its container with weight 1, centered. On load it
                    // shows wallpaperContent and makes the bar opaque; on failure it hides them.
                    mBannerWallpaperadView = new PublisherAdView(ContextUtil.getContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.weight = 1;
                    params.gravity = Gravity.CENTER;
                    mBannerWallpaperadView.setLayoutParams(params);
                    mBannerWallpaperadView.setAdUnitId(adUnit);
                    mBannerWallpaperadView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBannerWallpaperadView.setVisibility(View.VISIBLE);
                                    wallpaperContent.setVisibility(View.VISIBLE);
                                    setWallpaperShow(true);
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(int error) {
                            super.onAdFailedToLoad(error);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBannerWallpaperadView.setVisibility(View.GONE);
                                    wallpaperContent.setVisibility(View.GONE);
                                    CategoryActivity.this.setWallpaperShow(false);
                                }
                            });
                            // Failures are reported to AdServer.debugAdsFail with the ad unit and
                            // error code.
                            AdServer.debugAdsFail(mBannerWallpaperadView.getAdUnitId(), error);
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            mBannerWallpaperadView.loadAd(AdServer.setData(target));
                        }
                    });

                    mBannerWallpaperadView.setAdSizes(AdServer.getAdSizes(BANNER_WALPAPER));
                    mBannerWallpaperadView.loadAd(AdServer.setData(target));

                    // Earlier wallpaper ads are removed from the container, so only the newest is
                    // shown there.
                    if (wallpaperContent.getChildCount() > 0) {
                        wallpaperContent.removeAllViews();
                    }
                    wallpaperContent.addView(mBannerWallpaperadView);
                    publisherAdViews.add(mBannerWallpaperadView);
                    break;
                case BANNER_SELO1:
                    LinearLayout view = ((LinearLayout) inflater.inflate(R.layout.row_banner_category_container, categoryContent, false));
                    mBannerSelo1adView = new PublisherAdView(ContextUtil.getContext());
                    mBannerSelo1adView.setAdUnitId(adUnit);
                    mBannerSelo1adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBannerSelo1adView.setVisibility(View.VISIBLE);
                                    // A loaded SELO1 ad sets the presentation's arroba1Loaded
                                    // flag; the ARROBA1 slot sets the same flag.
                                    mCategoryPresentation.arroba1Loaded = true;
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(int error) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBannerSelo1adView.setVisibility(View.GONE);
                                }
                            });
                            AdServer.debugAdsFail(mBannerSelo1adView.getAdUnitId(), error);
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            mBannerSelo1adView.loadAd(AdServer.setData(target));
                        }
                    });
                    mBannerSelo1adView.setAdSizes(AdServer.getAdSizes(BANNER_SELO1));
                    mBannerSelo1adView.loadAd(AdServer.setData(target));
                    view.addView(mBannerSelo1adView);
                    categoryContent.addView(view);
                    publisherAdViews.add(mBannerSelo1adView);
                    break;
                case BANNER_SELO2:
                    LinearLayout viewBanner2 = ((LinearLayout) inflater.inflate(R.layout.row_banner_category_container, null, false));
                    mBannerSelo2adView = new PublisherAdView(ContextUtil.getContext());
                    mBannerSelo2adView.setAdUnitId(adUnit);
                    mBannerSelo2adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBannerSelo2adView.setVisibility(View.VISIBLE);
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(int error) {
                            super.onAdFailedToLoad(error);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBannerSelo2adView.setVisibility(View.GONE);
                                }
                            });
                            AdServer.debugAdsFail(mBannerSelo2adView.getAdUnitId(), error);
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            mBannerSelo2adView.loadAd(AdServer.setData(target));
                        }
                    });
                    mBannerSelo2adView.setAdSizes(AdServer.getAdSizes(BANNER_SELO2));
                    mBannerSelo2adView.loadAd(AdServer.setData(target));
                    viewBanner2.addView(mBannerSelo2adView);
                    categoryContent.addView(viewBanner2);
                    publisherAdViews.add(mBannerSelo2adView);
                    break;
                case BANNER_ARROBA1:
                    LinearLayout viewBanner3 = ((LinearLayout) inflater.inflate(R.layout.row_banner_category_container, null, false));
                    mBannerArroba1adView = new PublisherAdView(ContextUtil.getContext());
                    mBannerArroba1adView.setAdUnitId(adUnit);
                    mBannerArroba1adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBannerArroba1adView.setVisibility(View.VISIBLE);
                                    mCategoryPresentation.arroba1Loaded = true;
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(int error) {
                            super.onAdFailedToLoad(error);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBannerArroba1adView.setVisibility(View.GONE);
                                }
                            });
                            AdServer.debugAdsFail(mBannerArroba1adView.getAdUnitId(), error);
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            mBannerArroba1adView.loadAd(AdServer.setData(target));
                        }
                    });
                    // Size code 1 equals BANNER_SELO1, so both ARROBA slots request the same sizes
                    // as SELO1.
                    mBannerArroba1adView.setAdSizes(AdServer.getAdSizes(1));
                    mBannerArroba1adView.loadAd(AdServer.setData(target));
                    viewBanner3.addView(mBannerArroba1adView);
                    categoryContent.addView(viewBanner3);
                    publisherAdViews.add(mBannerArroba1adView);
                    break;
                case BANNER_ARROBA2:
                    LinearLayout viewBanner4 = ((LinearLayout) inflater.inflate(R.layout.row_banner_category_container, null, false));
                    mBannerArroba2adView = new PublisherAdView(ContextUtil.getContext());
                    mBannerArroba2adView.setAdUnitId(adUnit);
                    mBannerArroba2adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBannerArroba2adView.setVisibility(View.VISIBLE);
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(int error) {
                            super.onAdFailedToLoad(error);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBannerArroba2adView.setVisibility(View.GONE);
                                }
                            });
                            AdServer.debugAdsFail(mBannerArroba2adView.getAdUnitId(), error);
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            mBannerArroba2adView.loadAd(AdServer.setData(target));
                        }
                    });
                    mBannerArroba2adView.setAdSizes(AdServer.getAdSizes(1));
                    mBannerArroba2adView.loadAd(AdServer.setData(target));
                    viewBanner4.addView(mBannerArroba2adView);
                    categoryContent.addView(viewBanner4);
                    publisherAdViews.add(mBannerArroba2adView);
                    break;
                case BANNER_NATIVE:
                    LinearLayout viewBannerNative = ((LinearLayout) inflater.inflate(R.layout.row_banner_category_container, null, false));
                    // A final local rather than a field, so each native slot gets its own view,
                    // and its listener refers to that view; the lifecycle reaches it only through
                    // publisherAdViews.
                    final PublisherAdView mBannerNativeAdView = new PublisherAdView(ContextUtil.getContext());
                    mBannerNativeAdView.setAdUnitId(adUnit);
                    mBannerNativeAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBannerNativeAdView.setVisibility(View.VISIBLE);
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(int error) {
                            super.onAdFailedToLoad(error);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBannerNativeAdView.setVisibility(View.GONE);
                                }
                            });
                            AdServer.debugAdsFail(mBannerNativeAdView.getAdUnitId(), error);
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            mBannerNativeAdView.loadAd(AdServer.setData(target));
                        }
                    });
                    // FLUID lets the ad match the container's width and set its own height.
                    mBannerNativeAdView.setAdSizes(AdSize.FLUID);
                    mBannerNativeAdView.loadAd(AdServer.setData(target));
                    viewBannerNative.addView(mBannerNativeAdView);
                    categoryContent.addView(viewBannerNative);
                    publisherAdViews.add(mBannerNativeAdView);
                    break;
            }
        }
    }
    //endregion

    //region [Private Methods]
    private void trackView() {
        String categoryTag = null;
        // A selected subcategory is tracked by its full string id, e.g. "/categorias/42-x".
        // Otherwise the category id is used, and with neither, no screen view is sent.
        if (mSubCategoryId != 0) {
            categoryTag = String.format("/categorias/%s", mSubCategoryTextId);
        } else if (mCategory != null){
            categoryTag = String.format("/categorias/%s", mCategory.getId());
        }

        if (categoryTag != null) {
            GaTracker.sendScreenView(categoryTag);
        }
    }

    private void kill() {
        clearListeners();
        if (mCategoryPresentation != null){
            mCategoryPresentation.onDestroy();
        }
        destroyAds();
        // Only the URI path sends the task to the back before finishing.
        if(mFromDeepLink){
            moveTaskToBack(true);
        }
        finish();
    }

    private void clearListeners() {
        goTofavorite = null;
        mOnScrollViewListener = null;
        onRefreshListener = null;
    }

    /**
     * The list itself is kept; callers that start a new list clear it afterwards, and null entries
     * are skipped.
     */
    private void destroyAds() {
        for (PublisherAdView adView : publisherAdViews) {
            if (adView != null) {
                adView.destroy();
            }
        }
    }

    /**
     * Resumes every tracked ad view, skipping nulls.
     */
    private void resumeAds() {
        for (PublisherAdView adView : publisherAdViews) {
            if (adView != null) {
                adView.resume();
            }
        }
    }

    /**
     * Pauses every tracked ad view, skipping nulls.
     */
    private void pauseAds() {
        for (PublisherAdView adView : publisherAdViews) {
            if (adView != null) {
                adView.pause();
            }
        }
    }
    //endregion

}
