/*
 * Models the advanced-search filter sections as a sealed, parcelable pair. Dynamic covers one
 * multi-valued search key and reads its options from that key's count map. Multiple groups several
 * FilterSearchParam entries and answers each query by delegating to them and combining the answers
 * with any.
 */
package com.gardenor.food.search.advanced.filter

import android.os.Parcelable
import com.gardenor.food.model.FilterDetails
import com.gardenor.food.model.FilterOptions
import com.gardenor.food.search.Kind
import com.gardenor.food.search.SearchKey2
import com.gardenor.food.search.SearchParam
import kotlinx.parcelize.Parcelize
import app.coroutines.FilterValues
import app.article2.KeyExtractor
import app.article2.PositiveDurationFilter

sealed interface FilterSection : Parcelable {
    /**
     * 0 when a literal title is used instead; Multiple always reports 0.
     */
    val titleResId: Int
    val title: String?
    val taggingValue: String

    fun hasResults(resultDetails: Map<String, FilterDetails>): Boolean
    fun observeOptions(params: Map<String, FilterDetails>, flow: FilterValues<String, SearchParam>): Sequence<*>
    fun isActiveIn(params: Map<String, SearchParam>): Boolean

    companion object

    @Parcelize
    data class Dynamic(
        val key: SearchKey2,
        override val titleResId: Int,
        override val title: String?,
    ) : FilterSection {

        /**
         * The parameter's API name tags the section.
         */
        override val taggingValue: String =
            key.paramKey

        init {
            // Throws IllegalArgumentException if there is neither a title nor a resource id, or if
            // the key isn't Kind.MULTIPLE.
            require(title != null || titleResId != 0) {
                "Title must be specified"
            }
            require(key.kind == Kind.MULTIPLE) {
                "Dynamic values are only possible for params with multiple values"
            }
        }

        override fun hasResults(resultDetails: Map<String, FilterDetails>): Boolean {
            // A missing entry, options of a type other than Count, or empty counts all give false.
            val filterCount = resultDetails[key.paramKey]?.options as? FilterOptions.Count
            return filterCount != null && !filterCount.counts.isEmpty
        }

        override fun observeOptions(
            params: Map<String, FilterDetails>,
            flow: FilterValues<String, SearchParam>
        ): Sequence<*> {
            // Keeps the count entries that pass PositiveDurationFilter and maps each with
            // KeyExtractor; the cast requires this key's options to be FilterOptions.Count.
            val keys = params[key.paramKey]?.let { filterDetails ->
                (filterDetails.options as FilterOptions.Count).counts.keyValuesView()
                    .asSequence()
                    .filter(PositiveDurationFilter)
                    .map(KeyExtractor)
            }
            // Throws when the key is absent from params; a true hasResults guarantees the entry
            // exists and is a Count.
            return requireNotNull(keys).map(
                com.gardenor.food.search.advanced.filter.PlayerBarEffect(this, flow)
            )
        }

        override fun isActiveIn(params: Map<String, SearchParam>): Boolean {
            // The key's presence is enough, whatever its value.
            return key.paramKey in params
        }

        companion object
    }

    @Parcelize
    data class Multiple(
        override val title: String,
        override val taggingValue: String,
        val params: List<FilterSearchParam>,
    ) : FilterSection {
        override val titleResId: Int
            get() = 0

        override fun hasResults(resultDetails: Map<String, FilterDetails>): Boolean {
            // An empty params list gives false here and in isActiveIn.
            return params.any { it.hasResults(resultDetails) }
        }

        override fun observeOptions(
            params: Map<String, FilterDetails>,
            flow: FilterValues<String, SearchParam>
        ): Sequence<*> {
            // this.params is the section's own list, while the params argument is the details map
            // handed to ResultDetailsFilter.
            return this.params.asSequence()
                .filter(ResultDetailsFilter(params))
                .map(OptionsEffect(flow))
        }

        override fun isActiveIn(params: Map<String, SearchParam>): Boolean {
            return this.params.any { it.isActiveIn(params) }
        }

        companion object
    }
}
