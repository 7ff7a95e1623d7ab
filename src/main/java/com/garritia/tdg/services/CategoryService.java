/*
 * Synchronous Retrofit calls that read the menu, category lists and single categories; every
 * method blocks until the response is parsed.
 */
package com.garritia.tdg.services;

import com.garritia.tdg.models.Category;
import com.garritia.tdg.models.Menu;
import com.garritia.tdg.models.SubCategory;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;

public interface CategoryService {

    @GET("/api/v2/menu.json")
    public Menu getCategories();

    @GET("/api/categories")
    public List<SubCategory> getCategoriesRecipe();

    /**
     * The String category id is URL-encoded into the path before the subcategories are fetched.
     */
    @GET("/api/categories/{id}/subcategories.json")
    public List<SubCategory> getSubCategories(@Path("id") String categoryId);

    /**
     * Fetches one Category document by its int id, despite the method's name.
     */
    @GET("/api/categories/{id}.json")
    public Category getSubCategoryCount(@Path("id") int id);
}
