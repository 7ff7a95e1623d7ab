/*
 * Identifies a list item by an id plus a view type, independent of its position, and round-trips
 * both through a Parcel. The constructor rejects any id that Parcel.writeValue could not store.
 * writeToParcel and the creator use the same field order, and equality and hashing combine both
 * fields.
 */
package com.gardenor.core.list.compose

import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.util.Size
import java.io.Serializable

/**
 * Stable positionless item key. Supports id types that can be stored in a [Parcelable] via [Parcel.writeValue].
 */
class ItemKey(val id: Any?, val type: Int) : Parcelable {
    init {
        // Must be a value supported by Parcel.writeValue: we need to be able to persist it.
        check(id == null
                || id is Boolean
                || id is Byte
                || id is Char
                || id is Double
                || id is Float
                || id is Int
                || id is Long
                || id is Short
                || id is Bundle
                || id is CharSequence
                || id is Parcelable
                || id is BooleanArray
                || id is ByteArray
                || id is CharArray
                || id is DoubleArray
                || id is FloatArray
                || id is IntArray
                || id is LongArray
                || id is ShortArray
                || if (id is Array<*>) {
                    // componentType is never null for an array class. For example, arrayOf("a")
                    // passes because String is assignable, while arrayOf<Any>(1) fails because Any
                    // matches none of the four types; in that case check throws
                    // IllegalStateException.
                    with(id::class.java.componentType!!) {
                        Parcelable::class.java.isAssignableFrom(this)
                        || String::class.java.isAssignableFrom(this)
                        || CharSequence::class.java.isAssignableFrom(this)
                        || Serializable::class.java.isAssignableFrom(this)
                    }
                } else {
                    id is Serializable
                    || id is IBinder
                    || id is Size
                }
        ) {
            "Id must be saveable in a bundle"
        }
    }

    override fun toString() = "ItemKey(id=$id, type=$type)"

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemKey) return false

        // The ids are compared with equals, so array ids match only when they are the same
        // instance.
        if (id != other.id) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: id 5 (hash 5) and type 2 give 31 * 5 + 2 = 157. A null id counts as 0.
        var result = id?.hashCode() ?: 0
        result = 31 * result + type
        return result
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The id goes first and the type second; createFromParcel reads them back in this same
        // order.
        out.writeValue(id)
        out.writeInt(type)
    }

    class ItemKeyCreator : Parcelable.Creator<ItemKey> {
        /**
         * Rebuilding goes through the constructor, so the restored id is validated again.
         * ItemKey's class loader lets readValue resolve Parcelable ids.
         */
        override fun createFromParcel(parcel: Parcel) = ItemKey(
            id = parcel.readValue(ItemKey::class.java.classLoader),
            type = parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<ItemKey?>(size)
    }
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Parcelable lookup expects it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ItemKey> = ItemKeyCreator()
    }
}
