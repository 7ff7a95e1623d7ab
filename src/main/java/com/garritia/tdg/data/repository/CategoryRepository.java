/*
 * Loads categories and subcategories from the remote API. The menu comes through a cached V2
 * adapter and the other lookups through a cached V1 adapter, each call building a new service.
 * Failures are logged and yield null.
 */
package com.garritia.tdg.data.repository;

import com.garritia.tdg.data.models.Category;
import com.garritia.tdg.data.models.Menu;
import com.garritia.tdg.data.models.SubCategory;
import com.garritia.tdg.data.services.CategoryService;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

import timber.log.Timber;

public class CategoryRepository extends AbstractServiceImpl {

    private CategoryService service;

    /**
     * Flattens the menu into one list in the order campaigns, categories, extras, skipping any
     * group that is null. For example, a menu with 2 campaigns and 5 categories gives 7 entries,
     * campaigns first. Returns an empty list when the menu itself is null, and null on a
     * RetrofitError, since the list is only created after the request returns.
     */
    public List<Category> getCategories() {
        List<Category> categories = null;
        try {
            service = getRestAdapterV2Cached().create(CategoryService.class);
            Menu menu = service.getCategories();
            categories = new ArrayList<>();
            if (menu != null) {
                if(menu.getCampaigns() != null) {
                    categories.addAll(menu.getCampaigns());
                }
                if(menu.getCategories() != null) {
                    categories.addAll(menu.getCategories());
                }
                if(menu.getExtras() != null) {
                    categories.addAll(menu.getExtras());
                }
            }

        } catch (RetrofitError e) {
            Timber.w(e);
        }

        return categories;
    }

    public Category getCategory(int id) {

        Category category = null;
        try {

            service = getRestAdapterV1Cached().create(CategoryService.class);
            category = service.getCategory(id);
        } catch (RetrofitError e) {
            Timber.w(e);
        }
        return category;
    }

    /**
     * The category id is passed as a string here, unlike the int ids of the other lookups.
     */
    public List<SubCategory> getSubCategories(String idCategory) {

        List<SubCategory> mSubCategories = null;
        try {

            service = getRestAdapterV1Cached().create(CategoryService.class);
            mSubCategories = service.getSubCategories(idCategory);
        } catch (RetrofitError e) {
            Timber.w(e);
        }
        return mSubCategories;
    }

    /**
     * Queries the subcategory-count endpoint and returns the answer as a Category object.
     */
    public Category getSubCategoryCount(int id) {

        Category category = null;
        try {

            service = getRestAdapterV1Cached().create(CategoryService.class);
            category = service.getSubCategoryCount(id);
        } catch (RetrofitError e) {
            Timber.w(e);
        }

        return category;
    }

    public List<SubCategory> getCategoriesRecipe() {
        List<SubCategory> subCategories = null;
        try {
            service = getRestAdapterV1Cached().create(CategoryService.class);
            subCategories = service.getCategoriesRecipe();
        } catch (RetrofitError e) {
            Timber.w(e);
        }
        return subCategories;
    }

}
