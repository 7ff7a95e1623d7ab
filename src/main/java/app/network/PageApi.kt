/*
 * Suspending Retrofit call that fetches a page by id, optionally with its call-to-action content,
 * limited by item count and subtype.
 */
package app.network

import app.article2.ContentType
import com.gardenor.food.model.Page
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PageApi {

    @GET("page/{id}")
    suspend fun getPage(
        @Path("id") id: Long,
        @Query("add_cta_content") withContent: Boolean,
        @Query("nbPerPage") nbContentItems: Int,
        @Query("subtype") itemType: ContentType
    ): Page
}
