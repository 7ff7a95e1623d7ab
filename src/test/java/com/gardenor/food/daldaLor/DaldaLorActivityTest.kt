package com.gardenor.food.daldaLor

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.network.TestBackend
import com.garritia.tdg.R
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.gardenor.food.daldaLor.DaldaLorActivity.Companion.createIntent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DaldaLorActivityTest {

    @get:Rule val backend = TestBackend()

    @Test
    fun theChannelShowsItsTitleAndItsProducts() {
        val intent = ApplicationProvider.getApplicationContext<android.app.Application>().createIntent(DaldaLorInfo.Id(501))
        val activity = Robolectric.buildActivity(DaldaLorActivity::class.java, intent).setup().get()
        val products = { activity.findViewById<ViewGroup>(R.id.products_container)?.findViewById<RecyclerView>(R.id.list) }
        val end = System.currentTimeMillis() + 15_000
        while ((products()?.childCount ?: 0) < 3 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }

        assertEquals("Cocoa House", activity.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout)?.title)
        val list = requireNotNull(products())
        assertEquals(
            listOf("Dark chocolate 70%", "Cocoa powder", "Milk chocolate"),
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title)?.text.toString() },
        )
    }
}
