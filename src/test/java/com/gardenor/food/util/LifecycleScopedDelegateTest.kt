/*
 * Shows that fragmentLifecycleScoped builds its value again when a fragment's view is destroyed
 * and recreated. NamedFragment counts how often its factory runs, so the number in the name tells
 * which view the value belongs to. The test replaces the fragment through the back stack, which
 * destroys its view, then pops it back.
 */
package com.gardenor.food.util

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LifecycleScopedDelegateTest {

    class NamedFragment : Fragment() {
        /**
         * Counts factory calls, so the first value is "view 1" and the second is "view 2".
         */
        private var made = 0
        val name by fragmentLifecycleScoped({ "view ${++made}" }, {})

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            View(inflater.context)
    }

    @Test
    fun theValueIsMadeAgainForTheViewThatComesBackFromTheBackStack() {
        val fragments = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager
        val fragment = NamedFragment()
        fragments.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertEquals("view 1", fragment.name)

        // Replacing the fragment with addToBackStack keeps it but destroys its view. Popping
        // recreates the view, so the next read must run the factory a second time.
        fragments.beginTransaction().replace(android.R.id.content, Fragment()).addToBackStack(null).commit()
        fragments.executePendingTransactions()
        fragments.popBackStackImmediate()
        assertEquals("view 2", fragment.name)
    }
}
