/*
 * Extends the Material bottom navigation view for data binding and for locating one item. Unless
 * applyDefaultColor is false, init clears the icon tint so icons keep their own colors. The
 * selected_item_id tag holds a selection value that selectedItem prefers over selectedItemId. It
 * is seeded when an inverse binding listener is attached and cleared when the listener is removed.
 * setSelectedItem compares against that value before changing the selection.
 */
package com.gardenor.food.design

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.databinding.InverseBindingListener
import com.garritia.tdg.R
import app.layout.ItemSelectionBindingListener
import com.gardenor.util.view.findView
import com.gardenor.util.view.recursiveChildren
import com.google.android.material.bottomnavigation.BottomNavigationView as BottomBar
import com.google.android.material.bottomnavigation.BottomNavigationItemView as BottomBarItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView as BottomBarMenuView

@Suppress("unused")
class DesignBottomNavigationView(context: Context, attrs: AttributeSet?)
    : BottomBar(context, attrs,
                                                                                      R.attr.bottomNavigationStyle,
                                                                                      R.style.Widget_Design_BottomNavigationView) {

    companion object {

        const val DEFAULT_VALUE = 0
    }

    init {
        val array = context.obtainStyledAttributes(
            attrs, R.styleable.DesignBottomNavigationView, R.attr.bottomNavigationStyle,
            R.style.Widget_Design_BottomNavigationView
        )
        // applyDefaultColor defaults to true. When true, the icon tint list is cleared.
        val applyDefaultColor = array.getBoolean(R.styleable.DesignBottomNavigationView_applyDefaultColor, true)
        array.recycle()

        if (applyDefaultColor) {
            itemIconTintList = null
        }
    }

    @SuppressLint("RestrictedApi")
    fun findArticlesItem(): BottomBarItemView? =
        findView(BottomBarMenuView::class.java)
            ?.let { mainView ->
                // Collect the menu view itself and its descendants that are item views
                val itemViews = ArrayList<BottomBarItemView>()
                if (BottomBarItemView::class.java.isInstance(mainView)) {
                    itemViews.add(BottomBarItemView::class.java.cast(mainView))
                }
                mainView.recursiveChildren
                    .filter { it is BottomBarItemView }
                    .forEach { view ->
                        BottomBarItemView::class.java.cast(view)?.let { itemViews.add(it) }
                    }
                itemViews.firstOrNull { it.itemData?.itemId == R.id.articles }
            }

    /**
     * Reads the tagged value while a binding listener is attached, otherwise the live
     * selectedItemId.
     */
    val selectedItem: Int
        get() = getTag(R.id.selected_item_id) as? Int ?: selectedItemId

    fun setSelectedItem(value: Int) {
        // Skipping an unchanged value avoids re-selecting the same item.
        if (selectedItem != value) {
            selectedItemId = value
        }
    }

    fun setSelectionInverseBindingListener(listener: InverseBindingListener?) {
        if (listener == null) {
            setOnItemSelectedListener(null)
            setTag(R.id.selected_item_id, null)
        } else {
            // The tag is seeded only when it is empty, so a value already stored is not
            // overwritten when the listener is replaced.
            if (getTag(R.id.selected_item_id) == null) {
                setTag(R.id.selected_item_id, selectedItemId)
            }
            setOnItemSelectedListener(ItemSelectionBindingListener(this, listener))
        }
    }
}
