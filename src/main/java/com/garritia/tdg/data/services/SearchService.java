/*
 * Synchronous recipe search; the query text and page number both go into the URL path.
 */
package com.garritia.tdg.data.services;

import com.garritia.tdg.data.models.Search;

import retrofit.http.GET;
import retrofit.http.Path;

public interface SearchService {

    @GET("/api/search/{query}/p{page}.json")
    Search getSearchedRecipes(@Path("query") String query,
                              @Path("page") int page);
}
