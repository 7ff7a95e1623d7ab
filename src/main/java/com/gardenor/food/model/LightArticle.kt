package com.gardenor.food.model

import app.article2.ArticleType
import app.article2.ArticleTypeSerializer
import java.time.Instant
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * An article as lists show it: title, type, link, cover photo and video, with its author.
 */
@Parcelize
@Serializable
@SerialName("article")
data class LightArticle(
    @SerialName("@id")
    override val id: Long,
    override val title: String,
    @Serializable(with = ArticleTypeSerializer::class)
    val type: ArticleType? = null,
    private val url: String? = null,
    val authorId: Long = 0,
    val isSponsored: Boolean = false,
    private val photo: Photo? = null,
    override val video: Video? = null,
    @Transient
    val savedTimestamp: Instant? = null,
    val author: User? = null,
) : AbstractArticle(), PageContent, TagContent {

    override val mediaSource: ArticleType get() = type ?: ArticleType.NORMAL

    override fun getUrl(): String? = url
    override fun getPhoto(): Photo? = photo
    override fun getUser(): User? = author
    override fun getTimestamp(): Instant? = savedTimestamp
    override fun isAvailable(): Boolean = isSponsored

    /** The same article with its author joined, as the cache reads it back. */
    fun withAuthor(author: User?) =
        LightArticle(id, title, type, url, authorId, isSponsored, photo, video, savedTimestamp, author)

    override fun toString() = "LightArticle(id=$id, title=$title)"
}
