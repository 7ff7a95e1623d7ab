/*
 * Supplies the settings screen's layout, one spacing decoration built from the fragment, and no
 * item animator to the list framework.
 */
package com.gardenor.food.settings

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.list2.ListConfigurator
import com.garritia.tdg.R

class SettingsConfig(fragment: SettingsFragment, context: Context) :
    ListConfigurator<SettingsItem, SettingsViewModel>(context) {

    override val layoutId = R.layout.fragment_settings

    private val itemDecorations = arrayOf<RecyclerView.ItemDecoration>(
        SettingsItemDecoration(fragment),
    )

    override fun getItemDecorations() = itemDecorations

    /**
     * Returning null turns off RecyclerView's default animations when rows change.
     */
    override fun getItemAnimator(): RecyclerView.ItemAnimator? = null
}
