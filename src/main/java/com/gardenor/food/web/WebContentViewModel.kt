package com.gardenor.food.web

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.gardenor.food.deeplink.DeeplinkResolver

/** An in-app web page: its title, handed in by the screen's extras ("title"). */
class WebContentViewModel(
    private val deeplinkResolver: DeeplinkResolver,
    handle: SavedStateHandle
) : ViewModel() {

    val title: String? = handle["title"]
}
