package com.gardenor.food.web

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.gardenor.food.deeplink.DeeplinkResolver

/** An in-app web page: its title and address, handed in by the screen's extras ("title", "uri"). */
class WebContentViewModel(
    private val deeplinkResolver: DeeplinkResolver,
    handle: SavedStateHandle
) : ViewModel() {

    val title: String? = handle["title"]

    val uri: Uri? = handle["uri"]
}
