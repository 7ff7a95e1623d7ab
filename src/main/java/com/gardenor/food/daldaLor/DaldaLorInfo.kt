/*
 * Identifies a brand channel by a full channel object or by its id alone, and is Parcelable so
 * either form can travel in a Bundle.
 */
package com.gardenor.food.daldaLor

import android.os.Parcelable
import com.gardenor.food.model.AbstractBrandedChannel
import kotlinx.parcelize.Parcelize

interface DaldaLorInfo : Parcelable {

    val id: Long
    val channel: AbstractBrandedChannel?

    @Parcelize
    data class Channel(override val channel: AbstractBrandedChannel) : DaldaLorInfo {

        override val id: Long = channel.id
    }

    @Parcelize
    data class Id(override val id: Long) : DaldaLorInfo {

        override val channel: AbstractBrandedChannel? get() = null
    }
}
