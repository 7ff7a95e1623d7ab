/*
 * Parcelable model holding an optional image URL for ResizableImageLoader.
 */
package com.garritia.tdg.helper.image

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ResizableImage(val url: String? = null) : Parcelable
