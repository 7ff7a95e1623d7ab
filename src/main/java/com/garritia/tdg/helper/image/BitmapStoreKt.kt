/*
 * Intent extensions that forward to BitmapStore; storeBitmap returns the same Intent so calls can
 * be chained.
 */
@file:JvmName("BitmapStoreKt")

package com.garritia.tdg.helper.image

import android.content.Intent
import android.graphics.Bitmap

fun Intent.storeBitmap(key: String, bitmap: Bitmap?) = this.apply {
    BitmapStore.storeBitmap(this, key, bitmap)
}

fun Intent.obtainBitmap(key: String) = BitmapStore.obtainBitmap(this, key)
