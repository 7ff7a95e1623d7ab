/*
 * Runs a paged text search, with the query URL-encoded into a path segment.
 */
package com.garritia.tdg.services;

import com.garritia.tdg.models.Search;

import retrofit.http.GET;
import retrofit.http.Path;

public interface SearchService {
    @GET("/api/search/{query}/p{page}.json")
    Search getSearchedRecipes(@Path("query") String query, @Path("page") int page);
}
