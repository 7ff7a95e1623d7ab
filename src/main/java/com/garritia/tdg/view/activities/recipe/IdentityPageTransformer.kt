/*
 * A ViewPager2 transformer whose transformPage leaves every page as it is.
 */
package com.garritia.tdg.view.activities.recipe

import android.view.View
import androidx.viewpager2.widget.ViewPager2

object IdentityPageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        // Don't transform page
    }

}
