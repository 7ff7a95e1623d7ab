/*
 * A full article that can be both serialized and parcelled. Its private url, photo and author
 * reach callers only through the AbstractArticle getters, and toLightArticle rebuilds the list
 * form from the shared fields. savedTimestamp is transient, so serialization never reads or writes
 * it and it only holds a value set in code.
 */
package com.gardenor.food.model

import app.article2.ArticleType
import app.article2.ArticleTypeSerializer
import java.time.Instant
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * A full article: what LightArticle holds, plus its dates, header and parts.
 */
@Parcelize
@Serializable
@SerialName("article")
data class Article(
    @SerialName("@id")
    override val id: Long,
    override val title: String,
    @Serializable(with = ArticleTypeSerializer::class)
    val type: ArticleType? = null,
    private val url: String? = null,
    val publicationDate: String? = null,
    val updateDate: String? = null,
    val header: String? = null,
    val content: String? = null,
    val author: User? = null,
    val isSponsored: Boolean = false,
    private val photo: Photo? = null,
    override val video: Video? = null,
    val parts: List<@Contextual ArticlePart> = emptyList(),
    @Transient
    val savedTimestamp: Instant? = null,
) : AbstractArticle(), FullVersion {

    /**
     * An article without a type reads as NORMAL.
     */
    override val mediaSource: ArticleType get() = type ?: ArticleType.NORMAL

    override fun getUrl(): String? = url
    override fun getPhoto(): Photo? = photo
    override fun getUser(): User? = author
    override fun getTimestamp(): Instant? = savedTimestamp
    /**
     * Availability is the sponsored flag, unchanged.
     */
    override fun isAvailable(): Boolean = isSponsored

    /** The list form of this article, as pages store it. */
    fun toLightArticle() =
        LightArticle(id, title, type, url, author?.id ?: 0, isSponsored, photo, video, savedTimestamp, author)

    /**
     * Screens passing this on get the light form, without dates, header, content or parts; a
     * missing author gives an author id of 0.
     */
    override fun unwrap(): IndexedFoodEntity = toLightArticle()

    /**
     * Limited to id and title, so the content and parts stay out of logs.
     */
    override fun toString() = "Article(id=$id, title=$title)"
}
