/*
 * Defines the category chips that narrow the article list: each Standard chip holds a fixed set of
 * category ids, and Other stands for everything outside them by negating all of those ids. matches
 * tests a result's filter details against a chip, and Other matches only when no Standard chip
 * does. ALL_FILTERS yields the chips in display order.
 */
package com.gardenor.food.article.list.all

import android.os.Parcelable
import com.garritia.tdg.R
import com.gardenor.food.model.FilterDetails
import com.gardenor.food.model.FilterOptions
import com.gardenor.food.search.SearchParam
import kotlinx.parcelize.Parcelize

/**
 * order sets the chip's position and labelRes its string resource.
 */
sealed class QuickFilter(
  val order: Int,
  val labelRes: Int
) : Parcelable {
  /**
   * Its paramKey picks the entry of the result details that matches reads.
   */
  abstract val categoryIds: SearchParam.CategoryIds

  @Parcelize
  object Other : QuickFilter(
    order = 6,
    labelRes = R.string.chips_other
  ) {

    /**
     * Built from the extension in QuickFilters.kt rather than from ALL_FILTERS, and as a Sequence
     * over a Set it is walked afresh on each use.
     */
    private val standardFilters: Sequence<Standard> = QuickFilter::class.allFilters
      .asSequence()
      .filterIsInstance<Standard>()

    // Excludes every category covered by the standard filters
    override val categoryIds: SearchParam.CategoryIds
      get() = SearchParam.CategoryIds(
        standardFilters
            .flatMap { it.categoryIds.values }
            .map { "-$it" }
            .toSet()
      )

    override fun matches(resultDetails: Map<String, FilterDetails>): Boolean {
      return standardFilters.none { it.matches(resultDetails) }
    }
  }

  sealed class Standard(
    order: Int,
    labelRes: Int,
    vararg ids: Int
  ) : QuickFilter(
    order,
    labelRes
  ) {
    /**
     * For example, Conso gives the set {"1129", "1132"}, which Other turns into "-1129" and
     * "-1132".
     */
    final override val categoryIds: SearchParam.CategoryIds = SearchParam.CategoryIds(
        ids.map(Int::toString).toSet()
    )
  }

  @Parcelize
  object Recipes : Standard(
    order = 4,
    labelRes = R.string.chips_recipes,
    ids = *intArrayOf(
        1037,
        1036,
        1126,
        1133,
        1134
    )
  )

  @Parcelize
  object Tips : Standard(
    order = 1,
    labelRes = R.string.chips_tips,
    ids = *intArrayOf(
        1045,
        1035,
        1038,
        1039,
        1128
    )
  )

  @Parcelize
  object Conso : Standard(
    order = 2,
    labelRes = R.string.chips_conso,
    ids = *intArrayOf(
        1129,
        1132
    )
  )

  @Parcelize
  object Healthy : Standard(
    order = 3,
    labelRes = R.string.chips_healthy,
    ids = *intArrayOf(
        1047,
        1044,
        1041
    )
  )

  @Parcelize
  object Themes : Standard(
    order = 5,
    labelRes = R.string.chips_themes,
    ids = *intArrayOf(
        1043,
        1048,
        1042,
        1040
    )
  )

  @Parcelize
  object FoodNews : Standard(
    order = 0,
    labelRes = R.string.chips_food_news,
    ids = *intArrayOf(
        1032,
        1046,
        1034,
        1135,
        1131,
        1033,
        1136,
        1127,
        1130,
        1137
    )
  )

  open fun matches(resultDetails: Map<String, FilterDetails>): Boolean {
    val categoryList = resultDetails[categoryIds.paramKey]
    /**
     * A result with no entry under paramKey, or whose options are not Count, matches no chip.
     */
    return (categoryList?.options as? FilterOptions.Count)?.matches(categoryIds.values) ?: false
  }

  companion object {
    /**
     * Chips run from FoodNews (0) first to Other (6) last. Read on first use: the filters are
     * objects of this class, not built yet while it is initialised.
     */
    val ALL_FILTERS: Sequence<QuickFilter> by lazy {
      QuickFilter::class.allFilters
          .asSequence()
          .sortedBy { it.order }
    }
  }
}
