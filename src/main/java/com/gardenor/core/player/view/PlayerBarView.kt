package com.gardenor.core.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.player.databinding.PlayerBarBinding

/**
 * The small player docked at the bottom of a page: the player's view in its own container, the
 * title, the ad or time labels and the progress. The player fragment binds it to its view model.
 */
class PlayerBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding: PlayerBarBinding = PlayerBarBinding.inflate(LayoutInflater.from(context), this, true)
}
