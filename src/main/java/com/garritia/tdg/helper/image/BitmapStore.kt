/*
 * Passes bitmaps between components through an in-memory map keyed by random UUIDs, putting only
 * the UUID string into an Intent extra. Obtaining removes the entry, so each stored bitmap is
 * handed out once.
 */
package com.garritia.tdg.helper.image

import android.content.Intent
import android.graphics.Bitmap
import androidx.collection.SimpleArrayMap
import java.util.UUID
import kotlin.jvm.JvmStatic

object BitmapStore {
    private val bitmaps = SimpleArrayMap<UUID, Bitmap>()

    fun storeBitmap(bitmap: Bitmap?): UUID? {
        return bitmap?.let {
            val id = UUID.randomUUID()
            bitmaps.put(id, bitmap)

            id
        }
    }

    fun obtainBitmap(id: UUID?): Bitmap? {
        // A second call with the same id returns null, since the entry is gone.
        return id?.let { bitmaps.remove(it) }
    }

    @JvmStatic
    fun storeBitmap(intent: Intent, key: String, bitmap: Bitmap?) {
        storeBitmap(bitmap)?.let {
            intent.putExtra(key, it.toString())
        }
    }

    @JvmStatic
    fun obtainBitmap(intent: Intent, key: String): Bitmap? {
        return intent.getStringExtra(key)?.let {
            val uuid = try {
                UUID.fromString(it)
            } catch (e: IllegalArgumentException) {
                null
            }

            uuid?.let { obtainBitmap(it) }
        }
    }
}
