/*
 * Sealed base for article entities. Two articles are equal when their ids match, whatever their
 * other fields. Ad targeting uses the article's title words and its id.
 */
package com.gardenor.food.model

import android.os.Parcelable
import com.gardenor.food.ads.AdsTargetingValue
import app.article2.ArticleType
import app.article2.Checkable
import app.article2.Linkable
import app.article2.PhotoHolder
import app.article2.Timestamped
import app.article2.UserOwned
import kotlinx.serialization.Serializable
import java.text.Normalizer

@Serializable(with = AbstractArticleSerializer::class)
sealed class AbstractArticle: VideoEntity, Parcelable, Timestamped, UserOwned,
    PhotoHolder, Linkable, Checkable {

    abstract val mediaSource: ArticleType

    override fun equals(other: Any?): Boolean {
        // The media source and all content are ignored, so two articles with the same id are
        // equal.
        return other is AbstractArticle && id == other.id
    }

    override fun hashCode(): Int = 31 + id.hashCode()

    override val adsTargetingValues: Map<String, AdsTargetingValue> get() {
        // The title is lowercased, split on single spaces and stripped of accents, so "Crème
        // Brûlée" gives ["creme", "brulee"]. Each doubled space adds an empty word.
        val titleValue = AdsTargetingValue.List(
            title.lowercase().split(" ").map { word ->
                // Decompose accented characters and drop the combining marks
                Normalizer.normalize(word, Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "")
            }
        )
        return mapOf(
            "title" to titleValue,
            "id" to AdsTargetingValue.Value(id.toString())
        )
    }
}
