/*
 * Retrofit declarations for the category hierarchy: the v2 menu, master categories, categories by
 * id and subcategory lists. Each method returns its parsed body directly, so every call runs
 * synchronously.
 */
package com.garritia.tdg.data.services;

import com.garritia.tdg.data.models.Category;
import com.garritia.tdg.data.models.Menu;
import com.garritia.tdg.data.models.SubCategory;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;

public interface CategoryService {

    @GET("/api/v2/menu.json")
    Menu getCategories();

    @GET("/api/master_categories/{id}.json")
    Category getCategory(@Path("id") int categoryID);

    @GET("/api/categories/{id}.json")
    Category getSubCategoryCount(@Path("id") int categoryID);

    /**
     * Takes the id as a String, unlike the int ids above, and puts it into the path as given.
     */
    @GET("/api/categories/{id}/subcategories.json")
    List<SubCategory> getSubCategories(@Path("id") String categoryID);

    @GET("/api/categories")
    List<SubCategory> getCategoriesRecipe();
}
