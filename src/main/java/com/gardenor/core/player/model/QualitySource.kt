package com.gardenor.core.player.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import model.VideoQuality

/**
 * One playable file of a video: its URL at one quality. The quality dialog gets them in a bundle,
 * so they are parcelable.
 */
@Parcelize
data class QualitySource(
    @JvmField val url: String?,
    @JvmField val quality: VideoQuality? = null
) : Parcelable
