package com.gardenor.food.store

import java.time.LocalDate
import kotlinx.parcelize.Parcelize

/**
 * The recipes of the day for a date.
 */
@Parcelize
data class TodayRecipesKey(val date: LocalDate, val limit: Int) : RequestKey() {
    override val requestType: String get() = "todayRecipes"

    override val key: String get() = "$date/$limit"
}
