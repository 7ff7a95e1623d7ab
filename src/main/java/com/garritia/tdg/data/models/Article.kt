/*
 * Article record whose JSON field names are mapped by Gson annotations, exposing derived date,
 * time and Uri properties that re-parse the raw strings on each access and give null when a string
 * is absent or malformed.
 */
package com.garritia.tdg.data.models

import android.net.Uri
import com.google.gson.annotations.SerializedName
import com.gardenor.core.list.base.Indexed
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

data class Article(
    override var id: Int = 0,
    @SerializedName("article_id") var articleId: Int = 0,
    var title: String? = null,
    var url: String? = null,
    @SerializedName("image_url") var imageUrl: String? = null,
    @SerializedName("published_at") var publishedAt: String? = null,
    @SerializedName("created_at") var createdAt: String? = null,
    @SerializedName("updated_at") var updatedAt: String? = null,
    var content: String? = null,
    var excerpt: String? = null
) : Indexed<Int> {
    /**
     * Parses publishedAt as an ISO date such as "2020-03-01", optionally with an offset; a full
     * date-time string fails to parse and gives null.
     */
    val publicationDate
        get() = publishedAt?.let {
            try {
                LocalDate.parse(it, DateTimeFormatter.ISO_DATE)
            } catch (e: DateTimeParseException) {
                null
            }
        }

    val creationTime
        get() = createdAt?.toZonedDateTime()

    val updateTime
        get() = updatedAt?.toZonedDateTime()

    val uri
        get() = url?.let { Uri.parse(it) }

    /**
     * Shared by creationTime and updateTime: "2020-03-01T10:00:00Z" parses, while a bare
     * "2020-03-01" throws inside and yields null.
     */
    private fun String?.toZonedDateTime() = this?.let {
        try {
            ZonedDateTime.parse(it, DateTimeFormatter.ISO_DATE_TIME)
        } catch (e: DateTimeParseException) {
            null
        }
    }
}
