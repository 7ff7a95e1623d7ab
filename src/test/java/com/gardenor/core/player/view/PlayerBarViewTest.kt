/*
 * Inflates the article layout and checks its player views. The picture-in-picture container hides.
 * The player bar's binding shows the video's title and subtitle, or, while an ad is visible, the
 * ad label with the subtitle gone.
 */
package com.gardenor.core.player.view

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.player.vm.AdPlayerViewModel
import com.garritia.tdg.R
import model.VideoItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerBarViewTest {

    @Test
    fun articleLayoutHoldsThePlayerContainersAndTheBarShowsTheVideoOrTheAdLabel() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setContentView(R.layout.activity_article)
        // The !! fails the test at once if the layout lacks either view.
        val bar = activity.findViewById<PlayerBarView>(R.id.temporary_player_bar)!!
        val pip = activity.findViewById<PlayerContainerView>(R.id.player_pip_container)!!
        pip.hide()
        assertEquals(View.GONE, pip.visibility)

        val viewModel = AdPlayerViewModel(activity.application)
        bar.binding.viewModel = viewModel
        // With a lifecycle owner set, the binding follows the view model's LiveData values.
        bar.binding.lifecycleOwner = activity
        viewModel.results.value = VideoItem(title = "Leek soup", subtitle = "Chef Anna")
        viewModel.adVisibleData.value = false
        // Applies the pending binding changes now instead of on the next frame.
        bar.binding.executePendingBindings()
        assertEquals("Leek soup", bar.binding.titleView.text.toString())
        assertEquals("Chef Anna", bar.binding.iconText.text.toString())

        viewModel.adVisibleData.value = true
        bar.binding.executePendingBindings()
        assertEquals(activity.getString(R.string.player_bar_ad), bar.binding.titleView.text.toString())
        assertEquals(View.GONE, bar.binding.iconText.visibility)
    }
}
