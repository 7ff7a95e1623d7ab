/*
 * Models the sections of a feed as a closed set of four variants that can be both decoded from
 * JSON by kotlinx.serialization and passed through an Android Parcel. For JSON, each variant's
 * @SerialName string tells the variants apart and the property-level @SerialName values map keys
 * to fields. For parcels, each variant's writeToParcel writes its fields in a fixed order, and its
 * CREATOR must read them back in exactly that order. Equality, hashing and toString are written by
 * hand and compare field values, not identity.
 */
package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class DaldaLorSection : Parcelable {
    @Serializable
    @SerialName("articles")
    class Articles(@SerialName("total") val totalCount: Int, @SerialName("id") val articleId: Long) : DaldaLorSection() {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The id is written before the total, which is the reverse of the constructor order, so
         * CREATOR must read a Long and then an Int.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(articleId)
            dest.writeInt(totalCount)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Articles> = object : Parcelable.Creator<Articles> {
                override fun createFromParcel(source: Parcel): Articles {
                    val articleId = source.readLong()
                    val total = source.readInt()
                    // The two values are swapped back into constructor order: a parcel holding the
                    // long 42 and then the int 7 becomes Articles(totalCount = 7, articleId = 42).
                    return Articles(total, articleId)
                }

                override fun newArray(size: Int): Array<Articles?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Articles) return false

            if (articleId != other.articleId) return false
            if (totalCount != other.totalCount) return false

            return true
        }

        override fun hashCode(): Int {
            // Worked example: articleId 1 hashes to 1, so with totalCount 2 the result is 31 * 1 +
            // 2 = 33.
            var result = articleId.hashCode()
            result = 31 * result + totalCount
            return result
        }

        override fun toString(): String {
            return "Articles(id=$articleId, total=$totalCount)"
        }
    }

    @Serializable
    @SerialName("highlight")
    class Highlight(val items: List<HighlightContent>) : DaldaLorSection() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Size prefix, read back by CREATOR
            dest.writeInt(items.size)
            // writeParcelable puts the item's class name ahead of its fields, so the reading side
            // needs a class loader to resolve that name.
            items.forEach { dest.writeParcelable(it, flags) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Highlight> = object : Parcelable.Creator<Highlight> {
                override fun createFromParcel(source: Parcel): Highlight {
                    val size = source.readInt()
                    // readParcelable is typed as nullable, so the list is built as nullable and
                    // then cast to the declared element type.
                    @Suppress("UNCHECKED_CAST")
                    return Highlight(List<HighlightContent?>(size) {
                        // The class loader of Highlight resolves the class names that
                        // writeParcelable recorded.
                        source.readParcelable<HighlightContent>(Highlight::class.java.classLoader)
                    } as List<HighlightContent>)
                }

                override fun newArray(size: Int): Array<Highlight?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Highlight) return false
            // List equality compares the elements pairwise in order, so the same items in a
            // different order are not equal.
            if (items != other.items) return false

            return true
        }

        override fun hashCode(): Int {
            return items.hashCode()
        }

        override fun toString(): String {
            return "Highlight(items=$items)"
        }
    }

    @Serializable
    @SerialName("products")
    class Products(@SerialName("total") val totalCount: Int, @SerialName("id") val productId: Long) : DaldaLorSection() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(productId)
            dest.writeInt(totalCount)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Products> = object : Parcelable.Creator<Products> {
                override fun createFromParcel(source: Parcel): Products {
                    val productId = source.readLong()
                    val total = source.readInt()
                    // The values are swapped back into constructor order, exactly as in Articles.
                    return Products(total, productId)
                }

                override fun newArray(size: Int): Array<Products?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Products) return false

            if (productId != other.productId) return false
            if (totalCount != other.totalCount) return false

            return true
        }

        override fun hashCode(): Int {
            var result = productId.hashCode()
            result = 31 * result + totalCount
            return result
        }

        override fun toString(): String {
            return "Products(id=$productId, total=$totalCount)"
        }
    }

    @Serializable
    @SerialName("recipes")
    class Recipes(@SerialName("id") val sectionId: Long, val categories: List<DaldaLorRecipeCategory> = emptyList()) : DaldaLorSection() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Write order: the section id, then the count, then each category's own fields.
            dest.writeLong(sectionId)
            // Size prefix, read back by CREATOR
            dest.writeInt(categories.size)
            // Categories are written without a class-name header, so CREATOR must read them with
            // DaldaLorRecipeCategory.CREATOR directly; writeParcelable here would break that
            // pairing.
            categories.forEach { it.writeToParcel(dest, flags) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Recipes> = object : Parcelable.Creator<Recipes> {
                override fun createFromParcel(source: Parcel): Recipes {
                    val sectionId = source.readLong()
                    // The count is read first, then that many categories are built one after
                    // another from the same parcel; a count of zero gives an empty list.
                    val categories = List(source.readInt()) {
                        DaldaLorRecipeCategory.CREATOR.createFromParcel(source)
                    }
                    return Recipes(sectionId, categories)
                }

                override fun newArray(size: Int): Array<Recipes?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Recipes) return false

            if (sectionId != other.sectionId) return false
            if (categories != other.categories) return false

            return true
        }

        override fun hashCode(): Int {
            var result = sectionId.hashCode()
            // The categories list hash depends on each element's hashCode, so the same categories
            // in a different order usually hash differently.
            result = 31 * result + categories.hashCode()
            return result
        }

        override fun toString(): String {
            return "Recipes(id=$sectionId, categories=$categories)"
        }
    }
}
