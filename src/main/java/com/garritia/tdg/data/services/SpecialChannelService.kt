/*
 * Declares the synchronous Retrofit endpoints for special channels: the channel list, a single
 * channel, recipe section details, and the paged contents of a channel's article, product and
 * recipe sections, including recipes filtered by category. Paged calls share the page and per_page
 * query parameters, and each method returns the parsed models directly.
 */
package com.garritia.tdg.data.services

import com.garritia.tdg.data.models.Article
import com.garritia.tdg.data.models.Product
import com.garritia.tdg.data.models.Recipe
import com.garritia.tdg.data.models.RecipeSection
import com.garritia.tdg.data.models.SpecialChannel
import retrofit.http.GET
import retrofit.http.Path
import retrofit.http.Query

interface SpecialChannelService {

    /**
     * The query fixes app_version=true and descending order in the path itself, so callers can't
     * change either one.
     */
    @GET("/api/v3/special_channels?app_version=true&order=desc")
    fun getSpecialChannels(): List<SpecialChannel>

    /**
     * page selects which page to load and per_page sets its size; the other section endpoints take
     * the same pair.
     */
    @GET("/api/v3/special_channels/{channelId}/section_articles/{sectionId}/contents")
    fun getArticles(@Path("channelId") channelId: Int, @Path("sectionId") sectionId: Int,
                    @Query("page")page: Int, @Query("per_page")perPage: Int
    ): List<Article>

    /**
     * Unlike articles and recipes, products come from the section path itself, with no /contents
     * suffix.
     */
    @GET("/api/v3/special_channels/{channelId}/section_products/{sectionId}")
    fun getProducts(@Path("channelId") channelId: Int, @Path("sectionId") sectionId: Int,
                    @Query("page")page: Int, @Query("per_page")perPage: Int
    ): List<Product>

    @GET("/api/v3/special_channels/{channelId}/section_recipes/{sectionId}/contents")
    fun getRecipes(@Path("channelId") channelId: Int, @Path("sectionId") sectionId: Int,
                   @Query("page")page: Int, @Query("per_page")perPage: Int
    ): List<Recipe>

    @GET("/api/v3/special_channels/{channelId}/section_recipes/{sectionId}/categories/{categoryId}/contents")
    fun getRecipesByCategory(@Path("channelId") channelId: Int, @Path("sectionId") sectionId: Int,
                             @Path("categoryId") categoryId: Int,
                             @Query("page")page: Int, @Query("per_page")perPage: Int
    ): List<Recipe>

    @GET("/api/v3/special_channels/{channelId}/section_recipes/{sectionId}")
    fun getRecipeSection(@Path("channelId") channelId: Int, @Path("sectionId") sectionId: Int): RecipeSection

    /**
     * Declared nullable, so callers must handle a null channel.
     */
    @GET("/api/v3/special_channels/{id}")
    fun getSpecialChannel(@Path("id") id: Int): SpecialChannel?

}
