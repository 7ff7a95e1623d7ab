/*
 * Models what a consumer knows about food entities as parcelable values. A Single holds either
 * just an id or a loaded entity. A Multiple holds a list that is either Fixed (always one page,
 * never more data) or Paged (a request key, the last loaded page and a more-data flag). Every
 * variant carries an id, a source and an optional title. withoutLoadedData copies a Multiple with
 * an empty list and every other field unchanged.
 */
package com.gardenor.food.common

import android.os.Parcelable
import com.gardenor.food.model.IndexedFoodEntity
import com.gardenor.food.store.FavoriteKey
import com.gardenor.food.store.PagedRequestKey
import com.gardenor.food.store.RequestKey
import com.gardenor.food.tagging.source.RecipeSource
import com.gardenor.food.tagging.source.Source
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * hasMoreData is false in both Single variants and in all Fixed lists; only Paged can report true.
 */
sealed interface ItemInfo<T : IndexedFoodEntity> : Parcelable {
    val id: Long
    val source: Source
    val hasMoreData: Boolean
    val title: String?

    interface Single<T : IndexedFoodEntity> : ItemInfo<T> {
        val item: T?
        fun asSingle(): ItemInfo.Single<T>

        @Parcelize
        data class Id<T : IndexedFoodEntity>(
            override val id: Long,
            override val source: Source,
            override val title: String?,
        ) : Single<T> {
            override val hasMoreData: Boolean get() = false

            // Only the id is known, the entity itself is not loaded
            override val item: T? get() = null

            override fun asSingle(): ItemInfo.Single<T> = this
        }

        @Parcelize
        data class Item<T : IndexedFoodEntity>(
            override val item: @RawValue T,
            override val source: Source,
            override val title: String? = null,
        ) : Single<T> {
            /**
             * id is a body property, not a constructor parameter, so it is left out of equals,
             * hashCode, copy and the parcel. It is derived again from item.id whenever an instance
             * is built, including after unparceling.
             */
            override val id: Long = item.id

            override val hasMoreData: Boolean get() = false

            override fun asSingle(): ItemInfo.Single<T> = this
        }
    }

    interface Multiple<T : IndexedFoodEntity> : ItemInfo<T> {
        val type: Any
        val lastLoadedPage: Int
        val loadedData: List<T>
        fun withoutLoadedData(): ItemInfo.Multiple<T>

        // Non-paged list: all of its data belongs to a single page
        abstract class Fixed<T : IndexedFoodEntity> : Multiple<T> {
            // This is final, so every Fixed list reports page 1.
            final override val lastLoadedPage: Int = 1
            final override val hasMoreData: Boolean get() = false

            @Parcelize
            data class Data<T : IndexedFoodEntity>(
                override val id: Long,
                override val source: Source,
                override val loadedData: @RawValue List<T>,
                override val title: String?,
            ) : Fixed<T>() {
                /**
                 * Every Data instance reports the same constant type, whatever its id or source.
                 */
                override val type: String = "fixedData"

                /**
                 * The title is set to null here.
                 */
                constructor(id: Long, source: RecipeSource, loadedData: List<T>) : this(id, source, loadedData, null)

                override fun withoutLoadedData(): Multiple<T> = copy(loadedData = emptyList())

                companion object
            }

            @Parcelize
            data class Keyed<T : IndexedFoodEntity>(
                override val id: Long,
                override val source: Source,
                val requestKey: RequestKey,
                override val loadedData: @RawValue List<T>,
                override val title: String?,
            ) : Fixed<T>() {
                /**
                 * The type is the key's runtime class, so two Keyed lists whose keys are different
                 * instances of the same key class report equal types.
                 */
                override val type: Class<RequestKey> = requestKey.javaClass

                /**
                 * The source is fixed to RecipeSource.FAVORITES and the title to null.
                 */
                constructor(id: Long, key: FavoriteKey, loadedData: List<T>) :
                    this(id, RecipeSource.FAVORITES, key, loadedData, null)

                override fun withoutLoadedData(): Multiple<T> = copy(loadedData = emptyList())
            }

            @Parcelize
            data class Singleton<T : IndexedFoodEntity>(
                override val id: Long,
                override val source: Source,
                override val type: String,
                override val loadedData: @RawValue List<T>,
                override val title: String?,
            ) : Fixed<T>() {
                constructor(id: Long, source: Source, type: String, loadedData: List<T>) :
                    this(id, source, type, loadedData, null)

                override fun withoutLoadedData(): Multiple<T> = copy(loadedData = emptyList())
            }
        }

        @Parcelize
        data class Paged<T : IndexedFoodEntity>(
            override val id: Long,
            override val source: Source,
            val requestKey: PagedRequestKey,
            override val loadedData: @RawValue List<T>,
            override val lastLoadedPage: Int,
            override val hasMoreData: Boolean = true,
            override val title: String? = null,
        ) : Multiple<T> {
            override val type: Class<PagedRequestKey> = requestKey.javaClass

            /**
             * Only the list is cleared. For example, lastLoadedPage 3 with hasMoreData true stays
             * page 3 and true with an empty list.
             */
            override fun withoutLoadedData(): Multiple<T> = copy(loadedData = emptyList())
        }
    }
}
