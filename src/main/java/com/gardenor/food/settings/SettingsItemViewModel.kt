package com.gardenor.food.settings

import androidx.annotation.StringRes

/** What a settings entry's row shows (its label) and does (a tap opens the entry through the listener). */
class SettingsItemViewModel(item: SettingsItem.Entry, private val listener: SettingsAdapter.SettingClickListener) {

    private val setting = item.setting

    @StringRes
    val text: Int = setting.textResId

    fun onClick() = listener.openSetting(setting)
}
