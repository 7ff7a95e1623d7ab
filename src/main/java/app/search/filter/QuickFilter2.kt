/*
 * Defines a fixed set of quick filters, each with a label, a key and a search param, and rates
 * each one as selected, available or unavailable against the result details. SEASONAL builds its
 * param on every read from the current month's name, while the other entries return their fixed
 * param.
 */
package app.search.filter

import androidx.annotation.StringRes
import com.garritia.tdg.R
import com.gardenor.food.model.FilterDetails
import com.gardenor.food.model.FilterOptions
import com.gardenor.food.search.SearchParam
import com.gardenor.food.util.DEFAULT_LOCALE
import com.gardenor.food.util.normalize
import java.time.LocalDate
import java.time.format.TextStyle

enum class QuickFilter2(
    @StringRes val labelRes: Int,
    val key: String,
    val fixedParam: SearchParam?
) {
    SEASONAL(
        R.string.search_quick_filter_seasonal,
        "Filter_express_season",
        null
    ) {
        // Recomputed on each access, so the month follows the system clock; its fixedParam is
        // null, so it has to override param.
        override val param: SearchParam
            get() = SearchParam.Season(
                setOf(
                    LocalDate.now().month.getDisplayName(TextStyle.FULL, DEFAULT_LOCALE)
                        .normalize()
                )
            )
    },
    CHEAP(
        R.string.search_quick_filter_cheap,
        "Filter_express_cheap",
        SearchParam.Cost(setOf("1"))
    ),
    QUICK(
        R.string.search_quick_filter_quick,
        "Filter_express_fast",
        SearchParam.Time(setOf("moins de 20 minutes"))
    ),
    EASY(
        R.string.search_quick_filter_easy,
        "Filter_express_easy",
        SearchParam.Difficulty(setOf("Facile", "Très facile"))
    );

    /**
     * Throws IllegalArgumentException for any entry whose fixedParam is null and that does not
     * override this property.
     */
    open val param: SearchParam
        get() = requireNotNull(fixedParam)

    // 1 = selected, 2 = available but not selected, 3 = unavailable
    fun resolveState(
        filters: Set<QuickFilter2>,
        resultDetails: Map<String, FilterDetails>
    ): Int {
        // Details are looked up by param key, as the server sends them. Missing details mean
        // unavailable (3) whatever the selection.
        val details = resultDetails[param.paramKey]
        return when {
            details == null || !isAvailable(details, param) -> 3
            this !in filters -> 2
            else -> 1
        }
    }

    /**
     * Multiple params need count options that match their values, and flag params need a positive
     * count. Any other param is available as soon as details exist.
     */
    private fun isAvailable(
        details: FilterDetails,
        param: SearchParam
    ): Boolean = when (param) {
        is SearchParam.Multiple -> (details.options as? FilterOptions.Count)?.matches(param.values) == true
        is SearchParam.Flag -> details.count > 0
        else -> true
    }

    companion object
}
