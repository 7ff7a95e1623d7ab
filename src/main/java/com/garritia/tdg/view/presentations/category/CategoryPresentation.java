/*
 * Presenter for a category screen: it loads the category by id, its subcategories, pages of
 * recipes and the recipe count on background AsyncTasks, and pushes each result into the
 * CategoryView. mRecipes holds only the page being added, while mRecipesCategory gathers every
 * fetched recipe for index lookups. addViews picks native ad rows, resolves ad targeting, possibly
 * through another task, and then loadAd interleaves ad requests with addRecipeRow calls. The
 * public paging flags are shared with outside callers, and any fetch needs mCategory to be set
 * first, either by the three-argument constructor or by FetchCategories.
 */
package com.garritia.tdg.view.presentations.category;

import android.content.Context;
import android.os.AsyncTask;

import com.garritia.tdg.R;
import com.garritia.tdg.data.models.Category;
import com.garritia.tdg.data.models.Recipe;
import com.garritia.tdg.data.models.SubCategory;
import com.garritia.tdg.data.repository.CategoryRepository;
import com.garritia.tdg.data.repository.RecipeRepository;
import com.garritia.tdg.helper.AdServer;
import com.garritia.tdg.helper.ContextUtil;
import com.garritia.tdg.helper.Internet;
import com.garritia.tdg.helper.image.ImageLoad;
import com.garritia.tdg.settings.Constants;
import com.garritia.tdg.view.presentations.interfaces.category.CategoryView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import timber.log.Timber;

public class CategoryPresentation {
    private CategoryView mCategoryView;
    private Context mContext;
    /**
     * mRecipes is cleared on each fetch and subcategory change; mRecipesCategory is only appended
     * to here and backs getRecipeIndex and getRecipeAt.
     */
    private List<Recipe> mRecipes, mRecipesCategory;
    public int page;
    /**
     * first makes the next successful page add its rows at once; if scrollEnd is set, later pages
     * are added on arrival; added false means a page was fetched but not yet shown.
     */
    public boolean paged, added, scrollEnd, fetched, first;
    private SubCategory mSubCategory;
    private List<SubCategory> mSubCategories = new ArrayList<>();
    private Category mCategory;
    public boolean arroba1Loaded;
    /**
     * Cleared by onDestroy; FetchCategories drops its result once this is false.
     */
    private boolean mIsCategoryActivityAlive;
    /**
     * Written by FetchRecipesCount, addViews and FetchCategoryTargeting, so whichever finishes
     * last decides the targeting used for ads.
     */
    private String mTargeting = "";
    private String mCategoryID;

    /**
     * Server total parsed by FetchRecipesCount; it is 0 when parsing fails, and loadAd compares it
     * with the view's row count.
     */
    private int mSubcategoryRecipeCount;
    private Random generator;

    /**
     * Needs mCategory to be set; with the two-argument constructor that happens only after
     * FetchCategories finds a match.
     */
    public String getId() {
        return mCategory.getId();
    }

    public CategoryPresentation(Context context, CategoryView view, Category category) {
        this(context, view);
        mCategory = category;
        mIsCategoryActivityAlive = true;
    }

    /**
     * Leaves mCategory null, so fetchCategories must run before anything reads the category.
     */
    public CategoryPresentation(Context c, CategoryView view) {
        mContext = c;
        mCategoryView = view;
        mRecipesCategory = new ArrayList<>();
        mRecipes = new ArrayList<>();
        mIsCategoryActivityAlive = true;
        page = 1;
        paged = added = scrollEnd = fetched = false;
        first = true;
        generator = new Random();
    }

    public String getName() {
        return mCategory.getName();
    }

    public Category getCategory() {
        return mCategory;
    }

    /**
     * Returns -1 when the recipe is absent, using Recipe equality.
     */
    public int getRecipeIndex(Recipe r) {
        return mRecipesCategory.indexOf(r);
    }

    public Recipe getRecipeAt(int i) {
        return mRecipesCategory.get(i);
    }

    public String getHighlight() {
        return ImageLoad.convertUrl(mCategory.getHighlight(), 400);
    }

    public String getIcon() {
        return mCategory.getIcon();
    }

    public void onDestroy() {
        mIsCategoryActivityAlive = false;
    }

    public boolean isSpecialCampaign() {
        return mCategory.getUrl().contains("specials");
    }

    public boolean isSubcategory() {
        // The synthetic "all recipes" entry that fetchSubCategories seeds counts as no
        // subcategory.
        return mSubCategory != null && !mSubCategory.getId().equals("0-Todas-as-receitas");
    }

    public void resetToInitState() {
        page = 1;
        // Setting first makes the next FetchRecipes result add its rows straight away.
        first = paged = true;
    }

    public List<SubCategory> getSubCategories() {
        return mSubCategories;
    }

    /**
     * Position 0 is always the "all recipes" entry, because fetchSubCategories seeds it before the
     * server list.
     */
    public void subCategoryChanged(int position) {
        mRecipes.clear();
        mSubCategory = mSubCategories.get(position);
        resetToInitState();
        AdServer.resetNativeOrder(mContext);
        mCategoryView.subCategoryChanged(mSubCategory.getId());
    }

    public void refreshRecipes(int subcategoryId) {
        mCategoryView.showLoadingInList(true);
        page = 1;
        paged = added = scrollEnd = false;
        fetchRecipes(subcategoryId);
    }

    public void fetchRecipes(int subcategoryId) {
        mRecipes.clear();
        fetched = false;
        int id = 0;
        // Count id example: category "12-x" with subcategoryId 0 gives 12 and with 5 gives 5; a
        // category id without "-" leaves 0 even for a non-zero subcategory.
        if (mCategory.getId().contains("-")) {
            id = subcategoryId != 0 ? subcategoryId : Integer.parseInt(mCategory.getId().substring(0, mCategory.getId().indexOf('-')));
        }
        // The two tasks run independently, so their completion order is not fixed.
        new FetchRecipesCount().execute(id);
        new FetchRecipes().execute(subcategoryId);
    }

    public void fetchSubCategories() {
        SubCategory subCategory = new SubCategory();
        subCategory.setId("0-Todas-as-receitas");
        subCategory.setName(ContextUtil.getString(R.string.all_recipes));
        // Clearing and then seeding index 0 keeps earlier server results out and the synthetic
        // entry first.
        mSubCategories.clear();
        mSubCategories.add(0, subCategory);
        new FetchSubCategories().execute();
    }

    public void fetchCategories(String categoryID) {
        mCategoryID = categoryID;
        new FetchCategories().execute();
    }

    public void addViews() {
        mCategoryView.showLoadingInList(false);
        int total = mRecipes.size();

        int firstNativeAdPosition = -1;
        int secondNativeAdPosition = -1;

        // Random row positions for the native ads of this page
        if (page == 1 && mRecipes.size() >= 20) {
            // nextInt(4) + 16 gives row 16 to 19. On page 1 with 20 or more recipes only this one
            // native ad is placed; on other pages 10 or more recipes give a row from 6 to 9, and
            // exactly 20 also give a second row from 16 to 19.
            firstNativeAdPosition = generator.nextInt(19 - 16 + 1) + 16;
        } else {
            if (mRecipes.size() >= 10) {
                firstNativeAdPosition = generator.nextInt(9 - 6 + 1) + 6;
            }

            if (total == 20) {
                secondNativeAdPosition = generator.nextInt(19 - 16 + 1) + 16;
            }

        }

        // Subcategories and special campaigns use their own targeting synchronously; other
        // categories fetch it by the numeric prefix of their id, so loadAd then runs later, from
        // FetchCategoryTargeting.
        if (isSubcategory()) {
            mTargeting = mSubCategory.getTargeting();
            loadAd(firstNativeAdPosition, secondNativeAdPosition);
        } else if (isSpecialCampaign()) {
            mTargeting = mCategory.getTargeting();
            loadAd(firstNativeAdPosition, secondNativeAdPosition);
        } else {
            String id = getCategory().getId().split("-")[0];
            try {
                int categoryID = Integer.parseInt(id);
                new FetchCategoryTargeting().execute(categoryID, firstNativeAdPosition, secondNativeAdPosition);
            } catch (NumberFormatException e) {
                // A non-numeric prefix such as "abc" skips the fetch, and the rows are added with
                // null targeting.
                mTargeting = null;
                loadAd(firstNativeAdPosition, secondNativeAdPosition);
            }
        }
    }

    private void loadAd(int firstNativeAdPosition, int secondNativeAdPosition) {
        // i counts rows before each is added, so an ad requested at i comes ahead of row i; a
        // position of -1 never matches.
        int i = 0;
        for (Recipe r : mRecipes) {
            // On page 1 the display slot 0 request goes before row 2 and slot 1 before row 4; the
            // resource chosen depends on campaign, subcategory or channel.
            if (page == 1 && Constants.ENABLE_ADS) {
                if (i == 2) {
                    String id;
                    if (isSpecialCampaign()) {
                        id = ContextUtil.getString(R.string.special_Arroba1_300x250);
                    } else if (isSubcategory()) {
                        id = ContextUtil.getString(R.string.tag_Arroba1_300x250);
                    } else {
                        id = ContextUtil.getString(R.string.channel_Arroba1_300x250);
                    }
                    mCategoryView.loadAds(0, id, mTargeting);
                }
                if (i == 4) {
                    String id;
                    if (isSpecialCampaign()) {
                        id = ContextUtil.getString(R.string.special_Arroba2_300x250_320x50_320x100_300x50_300x100);
                    } else if (isSubcategory()) {
                        id = ContextUtil.getString(R.string.tag_Arroba2_300x250_320x50_320x100_300x50_300x100);
                    } else {
                        id = ContextUtil.getString(R.string.channel_Arroba2_300x250_320x50_320x100_300x50_300x100);
                    }
                    mCategoryView.loadAds(1, id, mTargeting);
                }
            }

            // Native ads are skipped for special campaigns.
            if (Constants.ENABLE_ADS && !isSpecialCampaign()) {
                if (i == firstNativeAdPosition) {
                    loadNativeAd(mTargeting);
                }

                if (i == secondNativeAdPosition && !isSpecialCampaign()) {
                    loadNativeAd(mTargeting);
                }
            }

            i++;
            mCategoryView.addRecipeRow(r);
        }
        // The loading indicator stays on unless the server count equals the view's rows without
        // ads plus one; a count of 0 from a failed parse therefore keeps it on.
        if (mSubcategoryRecipeCount != mCategoryView.getTotalWithoutAds() + 1) {
            mCategoryView.showLoadingInList(true);
        }
        // Marks the pending page as shown.
        added = true;
        paged = false;
    }

    private void loadNativeAd(String target) {
        int id;
        // loadAd never calls this for special campaigns, so only the tag and channel ids are used.
        if (isSubcategory()) {
            id = R.string.tag_Native_300x50_300x100_320x50_320x100;
        } else {
            id = R.string.channel_Native_300x50_300x100_320x50_320x100;
        }
        mCategoryView.loadAds(2, ContextUtil.getString(id), target);
    }

    private class FetchRecipes extends AsyncTask<Integer, Void, List<Recipe>> {

        @Override
        protected List<Recipe> doInBackground(Integer... params) {
            // 0 means the whole category, fetched by its URL; page is read on the background
            // thread.
            if (params[0] == 0) {
                return new RecipeRepository().getRecipesOfCategory(mCategory.getUrl(), page);
            }
            return new RecipeRepository().getRecipesOfSubCategory(params[0], page);
        }

        @Override
        protected void onPostExecute(List<Recipe> result) {
            if ((result != null) && (result.size() > 0)) {
                mCategoryView.showContent(true);
                mRecipesCategory.addAll(result);
                mRecipes.addAll(result);
                fetched = true;
                // Setting scrollEnd false here stops the check below from adding the same page
                // twice.
                if (first) {
                    scrollEnd = false;
                    paged = true;
                    addViews();
                    first = false;
                }
                if (scrollEnd) {
                    addViews();
                } else {
                    // The page stays in mRecipes and is marked as not yet added.
                    added = false;
                }
            } else {
                // A null or empty result shows an error only when offline; otherwise only the
                // refresh indicator stops.
                if (!Internet.hasInternet()) {
                    mCategoryView.showNoConnection();
                }
            }
            mCategoryView.swipeRefresh(false);
        }
    }

    private class FetchRecipesCount extends AsyncTask<Integer, Void, Category> {

        @Override
        protected Category doInBackground(Integer... params) {
            return new CategoryRepository().getSubCategoryCount(params[0]);
        }

        @Override
        protected void onPostExecute(Category result) {
            if (result != null) {
                mTargeting = result.getTargeting();
                if (mTargeting != null) {
                    // Spaces are stripped before the targeting reaches the intervention and later
                    // ads.
                    mTargeting = mTargeting.replace(" ", "");
                }
                mCategoryView.loadIntervention(mTargeting != null ? mTargeting : "");
                try {
                    // Dots are removed as thousands separators, so "1.234" becomes 1234, while the
                    // view still gets the raw string.
                    mSubcategoryRecipeCount = Integer.parseInt(result.getRecipesCount().replace(".", "").trim());
                } catch (NumberFormatException e) {
                    Timber.w(e);
                    mSubcategoryRecipeCount = 0;
                }
                mCategoryView.setRecipeCount(result.getRecipesCount());
            } else {
                mCategoryView.loadIntervention("");
            }
        }
    }

    private class FetchCategoryTargeting extends AsyncTask<Integer, Void, Category> {
        private int firstNativeAdPosition;
        private int secondNativeAdPosition;

        @Override
        protected Category doInBackground(Integer... params) {
            // The positions are kept in fields because onPostExecute runs after doInBackground and
            // needs them for loadAd.
            firstNativeAdPosition = params[1];
            secondNativeAdPosition = params[2];
            return new CategoryRepository().getCategory(params[0]);
        }

        @Override
        protected void onPostExecute(Category result) {
            // A null result still adds this page's rows, with ads loaded without targeting.
            mTargeting = result != null ? result.getTargeting() : null;
            loadAd(firstNativeAdPosition, secondNativeAdPosition);
        }
    }

    private class FetchSubCategories extends AsyncTask<Void, Void, List<SubCategory>> {

        @Override
        protected List<SubCategory> doInBackground(Void... v) {
            // Runs getId on the worker thread, so mCategory must already be set.
            return new CategoryRepository().getSubCategories(getId());
        }

        @Override
        protected void onPostExecute(List<SubCategory> results) {
            // Server subcategories go after the synthetic entry at index 0.
            mSubCategories.addAll(results);
            mCategoryView.updateSubcategories(mSubCategories);
        }
    }

    private class FetchCategories extends AsyncTask<Void, Void, List<Category>> {

        @Override
        protected List<Category> doInBackground(Void... params) {
            return new CategoryRepository().getCategories();
        }

        @Override
        protected void onPostExecute(List<Category> categories) {
            if (!mIsCategoryActivityAlive) {
                return;
            }
            if (categories != null) {
                for (int i = 0; i < categories.size(); i++) {
                    // Element 2 of a URL shaped like "/a/b" is "b", which is matched against the
                    // requested id.
                    String id = categories.get(i).getUrl().split("/")[2];
                    if (id.equals(mCategoryID)) {
                        mCategory = categories.get(i);
                        break;
                    }
                }
                // mCategory stays null only when no category matched and none came from the
                // constructor.
                if (mCategory == null) {
                    mCategoryView.showNoConnection();
                    return;
                }
                mCategoryView.createView(mCategory);
            } else {
                mCategoryView.showNoConnection();
            }
        }
    }
}
