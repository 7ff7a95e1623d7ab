/*
 * Wraps a settings header, exposing its title string resource id.
 */
package com.gardenor.food.settings

import androidx.annotation.StringRes

class SettingsHeaderItem(header: SettingsItem.Header) {

    @StringRes
    val title: Int = header.titleResId

}
