/*
 * Checks that a tap on a DesignBottomNavigationView item makes that item the selectedItem and
 * notifies the inverse-binding listener once, and that setting the same item again stays silent.
 */
package com.gardenor.food.design

import androidx.appcompat.app.AppCompatActivity
import com.garritia.tdg.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DesignBottomNavigationViewTest {

    @Test
    fun aTappedTabIsTheBoundSelectionAndTheArticlesTabIsFound() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Material views need a MaterialComponents theme.
        activity.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar)
        val view = DesignBottomNavigationView(activity, null)
        view.menu.add(0, R.id.home, 0, "Início")
        view.menu.add(0, R.id.articles, 1, "Artigos")
        activity.setContentView(view)
        var changes = 0
        // Counts every call the view makes to its inverse-binding listener.
        view.setSelectionInverseBindingListener { changes++ }

        // findArticlesItem finds the item view for R.id.articles, and the click goes through it as
        // a user's tap would.
        view.findArticlesItem()!!.performClick()

        assertEquals(R.id.articles, view.selectedItem)
        assertEquals(1, changes)
        // selecting the tab already selected does not tell the binding again
        view.setSelectedItem(R.id.articles)
        assertEquals(1, changes)
    }
}
