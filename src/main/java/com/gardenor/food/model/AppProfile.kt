package com.gardenor.food.model

import androidx.annotation.DrawableRes
import com.garritia.tdg.R
import kotlinx.serialization.Serializable

/**
 * The app's profile, as the profile service sends it: the holiday to feature, the lowest app
 * version still allowed and the poll to show on recipes. EMPTY stands for no profile.
 */
@Serializable
data class AppProfile(
    val name: String? = null,
    val minimumVersion: MinimumVersion? = null,
    val holiday: Holiday? = null,
    val poll: Poll? = null,
) {
    companion object {
        val EMPTY = AppProfile()
    }
}

/** The lowest version code the app must have; below it the app asks for an update. */
@Serializable
data class MinimumVersion(val version: Int)

/** A holiday the app features: its special page's id and name, and the title shown for it. */
@Serializable
data class Holiday(
    val id: Long? = null,
    val name: String,
    val title: String,
    val subtitle: String? = null,
    val type: HolidayType = HolidayType.DEFAULT,
)

/** The kind of a featured holiday, with the icon its card shows. */
enum class HolidayType(@DrawableRes val icon: Int) {
    DEFAULT(R.drawable.ic_holiday),
}
