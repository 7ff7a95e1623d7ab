package com.gardenor.food.settings

import androidx.annotation.StringRes

/** A row of a settings list. */
sealed class SettingsItem {

    /** A section title. */
    data class Header(@StringRes val titleResId: Int) : SettingsItem()

    /** The premium offer's row (or, for a premium member, its subscription's). */
    object Premium : SettingsItem()

    /** An entry of the settings. */
    data class Entry(val setting: Setting) : SettingsItem()

    /** The end of the list: the app's version and links. */
    object Footer : SettingsItem()

    /** Blank space between sections. */
    object Spacer : SettingsItem()
}
