/*
 * Runs a text search for one page of results through the cached V1 API, returning null when the
 * request fails with a RetrofitError.
 */
package com.garritia.tdg.repository;

import com.garritia.tdg.models.Search;
import com.garritia.tdg.services.SearchService;

import retrofit.RetrofitError;

public class SearchRepository extends AbstractServiceImpl {

    public Search getSearchedRecipes(String text, int currentPage) {
        Search search = null;
        try {
            SearchService service = getRestAdapterV1Cached().create(SearchService.class);
            search = service.getSearchedRecipes(text, currentPage);
        } catch (RetrofitError e) {
            e.printStackTrace();
        }
        return search;
    }
}
