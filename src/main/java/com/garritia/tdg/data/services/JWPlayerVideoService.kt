/*
 * Retrofit endpoint returning the raw JSON of one media item by id.
 */
package com.garritia.tdg.data.services

import com.google.gson.JsonElement
import retrofit.http.GET
import retrofit.http.Path

interface JWPlayerVideoService {
    @GET("/media/{id}")
    fun getMedia(@Path("id") id: String): JsonElement
}
