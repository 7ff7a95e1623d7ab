/*
 * A branded channel whose Timestamped value is its savedTimestamp, so the timestamp is null when
 * that field is absent.
 */
package com.gardenor.food.model

import android.os.Parcelable
import app.article2.Timestamped
import java.time.Instant

interface AbstractBrandedChannel : IndexedFoodEntity, Parcelable, Timestamped {
    val title: String?
    val icon: Photo?
    val savedTimestamp: Instant?

    override fun getTimestamp(): Instant? = savedTimestamp
}
