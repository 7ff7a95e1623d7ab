/*
 * Drives a category screen: it loads categories, subcategories, paged recipes and a recipe count
 * on AsyncTasks, then hands the results to a CategoryView. mCategory must be set, either by the
 * two-argument constructor or by FetchCategories, before most getters and fetches are used.
 * FetchRecipes appends each page to two lists and may call addViews, which adds the rows and
 * interleaves ad requests chosen by campaign and subcategory state. The public paging flags are
 * shared between the tasks, addViews and the view. Results are applied in onPostExecute, and the
 * subcategory and category tasks drop their results once onDestroy has run.
 */
package com.garritia.tdg.presentations.category;

import android.os.AsyncTask;

import com.garritia.tdg.R;
import com.garritia.tdg.helper.ContextUtil;
import com.garritia.tdg.helper.Internet;
import com.garritia.tdg.helper.image.ImageLoad;
import com.garritia.tdg.models.Category;
import com.garritia.tdg.models.Recipe;
import com.garritia.tdg.models.SubCategory;
import com.garritia.tdg.presentations.views.category.CategoryView;
import com.garritia.tdg.repository.CategoryRepository;
import com.garritia.tdg.repository.RecipeRepository;
import com.garritia.tdg.settings.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.robobinding.annotation.ItemPresentationModel;
import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;
import org.robobinding.widget.adapterview.ItemClickEvent;

import timber.log.Timber;

@PresentationModel
public class CategoryPresentation implements HasPresentationModelChangeSupport {
	/**
	 * Fires "subCategories" for the bound list and is handed to the binding framework through the
	 * getter.
	 */
	private final PresentationModelChangeSupport mChangeSupport;

	private Category mCategory;
	private SubCategory mSubCategory;
	private String mCategorieID;
	private CategoryView mCategoryView;
	/**
	 * mRecipes holds only the latest page, because fetchRecipes clears it. mRecipesCategory
	 * accumulates every page since the last refresh or subcategory change and backs getRecipeIndex
	 * and getRecipeAt.
	 */
	private List<Recipe> mRecipes, mRecipesCategory;
	public int page;
    public boolean pagined, added, scrollEnd, fetched, first, intervationLoaded, arroba1Loaded, wallpaperLoaded;
    /**
     * Set false by onDestroy. FetchSubCategories and FetchCategories then ignore their results,
     * but the recipe tasks do not check it.
     */
    private boolean mIsCategoriActivityAlive = true;
    private List<SubCategory> mSubCategories;
	/**
	 * The total parsed by FetchRecipesCount, or 0 when parsing fails. addViews compares it with
	 * the shown row count to decide whether the loading indicator stays visible.
	 */
	private int mSubcategoryRecipeCount;
    /**
     * Targeting sent with ad requests. FetchRecipesCount overwrites it, and so does addViews.
     */
    private String mTargeting = "";
	private Random generator;

	public CategoryPresentation(CategoryView categoryView) {
		mCategoryView = categoryView;
		mRecipesCategory = new ArrayList<>();
		mRecipes = new ArrayList<>();
		mChangeSupport = new PresentationModelChangeSupport(this);

        page = 1;
        pagined = false;
        added = false;
        scrollEnd = false;
        fetched = false;
        // With first set, the first non-empty FetchRecipes result calls addViews at once, whatever
        // scrollEnd is.
        first = true;
        intervationLoaded = false;

        wallpaperLoaded = false;

        generator = new Random();
    }

    public CategoryPresentation(CategoryView categoryView, Category category) {
        this(categoryView);
        // Without this constructor, mCategory stays null until FetchCategories finds a match.
        mCategory = category;
    }

	@Override
	public PresentationModelChangeSupport getPresentationModelChangeSupport() {
		return mChangeSupport;
	}

	public String getId() {
		return mCategory.getId();
	}

	public String getName() {
		return mCategory.getName();
	}

    public Category getCategory(){
        return mCategory;
    }

    public int getRecipeIndex(Recipe recipe) {
        // indexOf relies on Recipe.equals and returns -1 for a recipe that is not loaded.
        return mRecipesCategory.indexOf(recipe);
    }

	public String getRecipesCount() {
		// The result is the category's count, one space, then the recipes string upper-cased with
		// the default locale.
		return String.format("%s %s", mCategory.getRecipesCount(), ContextUtil.getString(R.string.recipes).toUpperCase());
	}

	public Recipe getRecipeAt(int position) {
		return mRecipesCategory.get(position);
	}

	public String getHighlight() {
        return ImageLoad.convertUrl(mCategory.getHighlight(), 400);
	}

    public String getIcon() {
        return mCategory.getIcon();
    }

    public void onDestroy() {
        mIsCategoriActivityAlive = false;
    }

    public boolean isSpecialCampaign(){
        // A URL containing "specials" selects the special ad units in addViews and suppresses
        // native ads there.
        return mCategory.getUrl().contains("specials");
    }

    public boolean isSubcategory() {
        // "0-Todas-as-receitas" is the id of the synthetic first entry added by
        // fetchSubCategories, so selecting that entry counts as no subcategory.
        return mSubCategory != null && !mSubCategory.getId().equals("0-Todas-as-receitas");
    }

    public void resetToInitState() {
        page = 1;
        first = true;
        // Unlike refreshRecipes, which clears pagined, this sets it true while returning to page 1
        // with first set.
        pagined = true;
    }

	@ItemPresentationModel(SubCategoryItemPresentation.class)
	public List<SubCategory> getSubCategories() {
		return mSubCategories;
	}

	public void subCategoryChanged(ItemClickEvent event) {
        // Both lists are cleared before the view is told of the change, so recipe indexes restart
        // for the new selection.
        mRecipes.clear();
        mRecipesCategory.clear();

		// The click position indexes mSubCategories directly, and position 0 is the synthetic
		// entry.
		mSubCategory = mSubCategories.get(event.getPosition());

        resetToInitState();

        mCategoryView.subCategoryChanged(mSubCategory.getId());
    }

	public void refreshRecipes(int targetId) {
        mCategoryView.showLoadingInList(true);

        // Only the accumulated list is cleared here, because fetchRecipes clears mRecipes itself.
        mRecipesCategory.clear();
        this.page = 1;
        this.pagined = false;
        this.added = false;
        this.scrollEnd = false;

		fetchRecipes(targetId);
	}

	public void fetchRecipes(int targetId) {
		mRecipes.clear();
		fetched = false;

		// targetID feeds only the count task, while FetchRecipes receives targetId unchanged. With
		// category id "12-abc" and targetId 0 the count is fetched for 12; with targetId 7 it is
		// fetched for 7. An id without '-' gives 0. A non-numeric prefix throws
		// NumberFormatException.
		int targetID = 0;

		if (mCategory.getId().contains("-")) {
			targetID = targetId != 0 ? targetId : Integer.parseInt(mCategory.getId().substring(0, mCategory.getId().indexOf('-')));
		}

		// Both tasks start together, and each applies its result on its own in onPostExecute.
		new FetchRecipesCount().execute(targetID);
		new FetchRecipes().execute(targetId);
    }

	public void fetchSubCategories() {
		SubCategory subCategory = new SubCategory();

		// The entry is added locally before the network call, so index 0 always maps to it and the
		// list is never empty after this.
		subCategory.setId("0-Todas-as-receitas");
		subCategory.setName(ContextUtil.getString(R.string.all_recipes));

		mSubCategories = new ArrayList<>();
		mSubCategories.add(0, subCategory);

		// The change is fired right away so the bound list shows the entry. FetchSubCategories
		// later appends to whichever list is current.
		mChangeSupport.firePropertyChange("subCategories");
		new FetchSubCategories().execute();
	}

    public void fetchCategories(String categorieID) {
        // FetchCategories matches this value against the third '/'-separated segment of each
        // category URL.
        mCategorieID = categorieID;

        new FetchCategories().execute();
    }

    public void addViews(){
        mCategoryView.showLoadingInList(false);

        int posicaoNativo1 = -1;
        int posicaoNativo2 = -1;

        // nextInt(4) yields 0 to 3, so each position lands in a fixed range. On page 1 with at
        // least 20 recipes, one native ad goes at an index from 16 to 19. Otherwise it goes at 6
        // to 9 when there are at least 10 recipes, plus a second at 16 to 19 when there are
        // exactly 20. A position left at -1 never matches.
        if (page == 1 && mRecipes.size() >= 20) {
            posicaoNativo1 = generator.nextInt(4) + 1 + 15;
        } else {
            if (mRecipes.size() >= 10) {
                posicaoNativo1 = generator.nextInt(4) + 1 + 5;
            }

            if (mRecipes.size() == 20) {
                posicaoNativo2 = generator.nextInt(4) + 1 + 15;
            }

        }

        // Ad requests use the selected subcategory's targeting, or the category's targeting when
        // no subcategory is selected.
        if (isSubcategory()) {
            mTargeting = mSubCategory.getTargeting();
        } else {
            mTargeting = mCategory.getTargeting();
        }

        int i = 0;

        for (Recipe recipe : mRecipes) {

            // Banner requests happen only on page 1, with slots passed as 1 and 0 at index 0, 3 at
            // index 2, 4 at index 4 and 2 at index 6. Each unit is picked in order: special, then
            // subcategory, then channel.
            if (page == 1 && Constants.ENABLE_ADS) {

                if (i == 0) {
                    String adUnit;

                    if (isSpecialCampaign()) {
                        adUnit = ContextUtil.getString(R.string.special_Selo1_300x50_300x100_320x50_320x100);
                    } else if (isSubcategory()) {
                        adUnit = ContextUtil.getString(R.string.tag_Selo1_300x50_300x100_320x50_320x100);
                    } else {
                        adUnit = ContextUtil.getString(R.string.channel_Selo1_300x50_300x100_320x50_320x100);
                    }

                    mCategoryView.loadAds(1, adUnit, mTargeting);

                    if (isSpecialCampaign()) {
                        adUnit = ContextUtil.getString(R.string.special_Wallpaper_300x50_100_320x50_100);
                    } else if (isSubcategory()) {
                        adUnit = ContextUtil.getString(R.string.tag_Wallpaper_300x50_100_320x50_100);
                    } else {
                        adUnit = ContextUtil.getString(R.string.channel_Wallpaper_300x50_100_320x50_100);
                    }

                    mCategoryView.loadAds(0, adUnit, mTargeting);
                }

                if (i == 2) {
                    String adUnit;

                    if (isSpecialCampaign()) {
                        adUnit = ContextUtil.getString(R.string.special_Arroba1_300x250);
                    } else if (isSubcategory()) {
                        adUnit = ContextUtil.getString(R.string.tag_Arroba1_300x250);
                    } else {
                        adUnit = ContextUtil.getString(R.string.channel_Arroba1_300x250);
                    }

                    mCategoryView.loadAds(3, adUnit, mTargeting);
                }

                if (i == 4) {
                    String adUnit;

                    if (isSpecialCampaign()) {
                        adUnit = ContextUtil.getString(R.string.special_Arroba2_300x250);
                    } else if (isSubcategory()) {
                        adUnit = ContextUtil.getString(R.string.tag_Arroba2_300x250);
                    } else {
                        adUnit = ContextUtil.getString(R.string.channel_Arroba2_300x250);
                    }

                    mCategoryView.loadAds(4, adUnit, mTargeting);
                }

                if (i == 6) {
                    String adUnit;

                    if (isSpecialCampaign()) {
                        adUnit = ContextUtil.getString(R.string.special_Selo2_300x50_300x100_320x50_320x100);
                    } else if (isSubcategory()) {
                        adUnit = ContextUtil.getString(R.string.tag_Selo2_300x50_300x100_320x50_320x100);
                    } else {
                        adUnit = ContextUtil.getString(R.string.channel_Selo2_300x50_300x100_320x50_320x100);
                    }

                    mCategoryView.loadAds(2, adUnit, mTargeting);
                }
            }

            // Native ads are skipped for special campaigns. At each chosen index the request is
            // issued before that row is added.
            if (Constants.ENABLE_ADS && !isSpecialCampaign()) {
                if (i == posicaoNativo1) {
                    loadNativeAd(mTargeting);
                }
                if (i == posicaoNativo2 && !isSpecialCampaign()) {
                    loadNativeAd(mTargeting);
                }
            }

            i++;

            mCategoryView.addRecipeRow(recipe);
        }

        // With a parsed count of 45 and 39 rows shown, total is 40, which differs, so the loading
        // indicator is shown again. Equal values leave it hidden.
        int total = mCategoryView.getTotalWithoutAds()+1;

        if (mSubcategoryRecipeCount != total) {
            mCategoryView.showLoadingInList(true);
        }

        // Runs after every page, whatever its size.
        added = true;
        pagined = false;
    }

    private void loadNativeAd(String mTargeting) {
        // There is only a subcategory unit and a channel unit, because the caller never reaches
        // this for special campaigns. The parameter shadows the field of the same name.
        int adUnit = isSubcategory() ? R.string.tag_Native_300x50_300x100_320x50_320x100 : R.string.channel_Native_300x50_300x100_320x50_320x100;
        mCategoryView.loadAds(5, ContextUtil.getString(adUnit), mTargeting);
    }

    private class FetchRecipes extends AsyncTask<Integer, Void, List<Recipe>> {

		@Override
		protected List<Recipe> doInBackground(Integer... id) {
			// Id 0 fetches by the category URL, and any other id fetches by subcategory. page is
			// read when the background work runs.
			return id[0] == 0 ? new RecipeRepository().getRecipesOfCategory(mCategory.getUrl(), page) : new RecipeRepository().getRecipesOfSubCategory(id[0], page);
		}

		@Override
		protected void onPostExecute(List<Recipe> recipes) {
			if (recipes != null && recipes.size() > 0) {
                mCategoryView.showContent(true);

                mRecipesCategory.addAll(recipes);
				mRecipes.addAll(recipes);
				fetched = true;

                // The first page renders at once. Later pages render only if scrollEnd is already
                // set. Otherwise added is cleared and the page waits in mRecipes until addViews is
                // called, for example through the bound function.
                if (first) {
                    scrollEnd = false;
                    pagined = true;

                    addViews();
                    first = false;
                } else if (scrollEnd) {
                    addViews();
                } else {
                    added = false;
                }
			} else {
				// An empty list hides the loading indicator, but null leaves it as is. The
				// no-connection view appears in either case only when Internet.hasInternet is
				// false.
				if (recipes != null) {
					mCategoryView.showLoadingInList(false);
				}

				if (!Internet.hasInternet()) {
                    mCategoryView.showNoConnection();
				}
			}

            // The swipe-refresh indicator is stopped after every outcome.
            mCategoryView.swipeRefresh(false);
		}
	}

	private class FetchRecipesCount extends AsyncTask<Integer, Void, Category> {

		@Override
		protected Category doInBackground(Integer... id) {
			return new CategoryRepository().getSubCategoryCount(id[0]);
		}

		@Override
		protected void onPostExecute(Category subCategory) {
			if (subCategory != null) {
                mTargeting = subCategory.getTargeting();

                // The intervention loads once per instance, with the count's targeting or with ""
                // when the count came back null.
                if (!intervationLoaded) {
                    mCategoryView.loadIntervention(mTargeting);
                    intervationLoaded = true;
                }

                try {
					// Dots are removed before parsing, so "1.234 " becomes 1234. Unparsable text
					// logs a warning and stores 0.
					mSubcategoryRecipeCount = Integer.parseInt(subCategory.getRecipesCount().replace(".", "").trim());
				} catch (NumberFormatException e) {
					Timber.w(e);
					mSubcategoryRecipeCount = 0;
				}

                // The view receives the raw string, not the parsed number.
                mCategoryView.setRecipeCount(subCategory.getRecipesCount());
			} else {
                if (!intervationLoaded) {
                    mCategoryView.loadIntervention("");
                    intervationLoaded = true;
                }
			}
		}
	}

	private class FetchSubCategories extends AsyncTask<Void, Void, List<SubCategory>> {

		@Override
		protected List<SubCategory> doInBackground(Void... params) {
			// getId dereferences mCategory during the background work.
			return new CategoryRepository().getSubCategories(getId());
		}

		@Override
		protected void onPostExecute(List<SubCategory> subCategories) {
            if (mIsCategoriActivityAlive && subCategories != null) {
                // Results are appended after the synthetic first entry, and firing the change
                // refreshes the bound list.
                mSubCategories.addAll(subCategories);
                mChangeSupport.firePropertyChange("subCategories");
            }
		}
	}

    private class FetchCategories extends AsyncTask<Void, Void, List<Category>> {

        @Override
        protected List<Category> doInBackground(Void... voids) {
            return new CategoryRepository().getCategories();
        }

        @Override
        protected void onPostExecute(List<Category> categories) {
            if (mIsCategoriActivityAlive) {
                if (categories != null) {
                    for (int i = 0; i < categories.size(); i++) {
                        // Splitting "/categories/42-cakes" on '/' gives "", "categories" and
                        // "42-cakes", so index 2 is compared. The first match wins.
                        String urlID = categories.get(i).getUrl().split("/")[2];
                        if(urlID.equals(mCategorieID)){
                            mCategory = categories.get(i);
                            break;
                        }
                    }
                    // The no-connection view is shown when mCategory is still null after the scan.
                    // Otherwise the view is built for the category.
                    if(mCategory == null) {
                        mCategoryView.showNoConnection();
                    }else{
                        mCategoryView.createView(mCategory);
                    }
                } else {
                    mCategoryView.showNoConnection();
                }
            }
        }
    }

}
