/*
 * Lists each QuickFilter object by hand, so a chip missing here is absent from ALL_FILTERS and
 * Other.
 */
package com.gardenor.food.article.list.all

import kotlin.reflect.KClass

val KClass<QuickFilter>.allFilters: Set<QuickFilter>
  get() = setOf(
      QuickFilter.Other,
      QuickFilter.Conso,
      QuickFilter.FoodNews,
      QuickFilter.Healthy,
      QuickFilter.Recipes,
      QuickFilter.Themes,
      QuickFilter.Tips
  )
