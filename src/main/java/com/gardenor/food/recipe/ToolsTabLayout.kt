/*
 * Tab strip that shows one tab per RecipeViewModel.Tab passed to setTools and exposes the selected
 * one as mode for two-way data binding. setTools rebuilds the tabs together with an enum-to-tab
 * map, which the mode setter uses to pick a tab. The getter reads the selected position back as an
 * enum ordinal, and every selection fires the inverse listener so binding re-reads mode.
 */
package com.gardenor.food.recipe

import android.content.Context
import android.util.AttributeSet
import androidx.databinding.InverseBindingListener
import com.google.android.material.tabs.TabLayout
import com.garritia.tdg.R
import com.gardenor.food.recipe.full.RecipeViewModel
import java.util.EnumMap
import java.util.EnumSet

class ToolsTabLayout(context: Context, attributeSet: AttributeSet?) : TabLayout(context, attributeSet, R.attr.tabStyle) {

    private val tabsByMode = EnumMap<RecipeViewModel.Tab, TabLayout.Tab>(RecipeViewModel.Tab::class.java)

    /**
     * The getter treats the selected position as an ordinal of RecipeViewModel.Tab, so it only
     * matches when the tabs were added in enum order, and no selection (-1) reads as null. The
     * setter compares with the backing field, not the getter, and selects a tab only if setTools
     * created one for that value.
     */
    var mode: RecipeViewModel.Tab? = RecipeViewModel.Tab.INGREDIENTS
        get() = RecipeViewModel.Tab.values().getOrNull(selectedTabPosition)
        set(value) {
            if (value != field) {
                field = value
                tabsByMode[value]?.let { selectTab(it, true) }
            }
        }

    init {
        // Layout previews show every tab.
        if (isInEditMode)
            setTools(EnumSet.allOf(RecipeViewModel.Tab::class.java))
    }

    fun setModeInverseListener(listener: InverseBindingListener?) {
        val newListener = ModeListener(listener)
        // The previous listener is kept as a view tag so it can be replaced
        (getTag(R.id.selected_tools_mode_listener) as TabLayout.OnTabSelectedListener?)?.also { removeOnTabSelectedListener(it) }
        setTag(R.id.selected_tools_mode_listener, newListener)
        addOnTabSelectedListener(newListener)
    }

    fun setTools(list: Iterable<RecipeViewModel.Tab>?) {
        if (list == null)
            return
        // The map and the tab list are cleared together, so the mode setter can only select a tab
        // that is still shown.
        tabsByMode.clear()
        removeAllTabs()
        list.forEach {
            newTab().setText(it.label).also { tab ->
                tabsByMode[it] = tab
                // Only the first tab added is selected. For a two-item list the first item is
                // selected, and an empty list leaves no selection, so mode reads null.
                addTab(tab, tabCount == 0)
            }
        }
    }

    private class ModeListener(private val listener: InverseBindingListener?) : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) = Unit

        override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

        /**
         * Any selection notifies binding, including one made by the mode setter, and binding then
         * reads mode back.
         */
        override fun onTabSelected(tab: TabLayout.Tab?) {
            listener?.onChange()
        }
    }
}
