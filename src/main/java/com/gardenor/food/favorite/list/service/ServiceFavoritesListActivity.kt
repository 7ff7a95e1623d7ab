/*
 * Shows the favorites list in its own screen, using the layout's toolbar as the action bar with an
 * up arrow, and closing the screen when that arrow is pressed.
 */
package com.gardenor.food.favorite.list.service

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.garritia.tdg.R
import com.gardenor.food.databinding.ActivityFavoriteSectionBinding
import com.gardenor.util.databinding.ActivityViewBindingProperty
import favorites.list.FavoritesListActivity

class ServiceFavoritesListActivity : FavoritesListActivity() {
    private val binding by ActivityViewBindingProperty(ActivityFavoriteSectionBinding::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorite_section)
        setSupportActionBar(binding.toolbar)
        // The home button appears only as the up arrow, with no app icon beside it.
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            show()
        }
    }

    override fun getContentView(): View = binding.root

    /**
     * The up arrow finishes this activity instead of navigating to a parent screen; every other
     * menu item goes to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    companion object
}
