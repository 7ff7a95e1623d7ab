/*
 * Fetches one page of recipe search results for a keyword with a blocking call, returning null
 * when Retrofit throws a RetrofitError.
 */
package com.garritia.tdg.data.repository;

import com.garritia.tdg.data.models.Search;
import com.garritia.tdg.data.services.SearchService;

import retrofit.RetrofitError;

public class SearchRepository extends AbstractServiceImpl {

    public Search getSearchedRecipes(String keyword, int page) {
        Search search = null;
        try {
            SearchService service = getRestAdapterV1Cached().create(SearchService.class);
            search = service.getSearchedRecipes(keyword, page);

        } catch (RetrofitError e) {
            e.printStackTrace();
        }
        return search;
    }
}
