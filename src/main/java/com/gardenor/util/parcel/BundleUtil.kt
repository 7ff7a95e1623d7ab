/*
 * Stores sparse arrays in a Bundle as two parallel arrays, keys under the key plus KEYS_SUFFIX and
 * values under the key plus VALUES_SUFFIX, and rebuilds them by pairing the two arrays index by
 * index. Each put writes nothing when given null, and each get returns null unless both entries
 * exist and hold arrays of the expected type. Enums are stored by their name string.
 */
@file:JvmName("BundleUtil")

package com.gardenor.util.parcel

import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.util.LongSparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import android.util.SparseLongArray

/*
 * # Bundle helper
 *
 * Useful functions to store standard and some unusual SDK classes in a Bundle.
 */

const val KEYS_SUFFIX = "__keys"
/**
 * Both suffixes are appended to the caller's key, so a sparse array stored as items occupies
 * items__keys and items__values.
 */
const val VALUES_SUFFIX = "__values"

/** Store a Sparse*Array<Boolean> in a Bundle */
fun Bundle.putSparseBooleanArray(key: String, value: SparseBooleanArray?) {
   // A null value leaves the Bundle unchanged, including any entries already stored under the two
   // derived keys.
   value?.let {
      val keyArray = IntArray(it.size())
      val valueArray = BooleanArray(it.size())

      // Walks by index, so position i of both arrays holds one key and its value.
      for (i in 0 until it.size()) {
         keyArray[i] = it.keyAt(i)
         valueArray[i] = it.valueAt(i)
      }

      putIntArray("$key$KEYS_SUFFIX", keyArray)
      putBooleanArray("$key$VALUES_SUFFIX", valueArray)
   }
}

/** Store a Sparse*Array<Int> in a Bundle */
fun Bundle.putSparseIntArray(key: String, value: SparseIntArray?) {
   value?.let {
      val keyArray = IntArray(it.size())
      val valueArray = IntArray(it.size())

      for (i in 0 until it.size()) {
         keyArray[i] = it.keyAt(i)
         valueArray[i] = it.valueAt(i)
      }

      putIntArray("$key$KEYS_SUFFIX", keyArray)
      putIntArray("$key$VALUES_SUFFIX", valueArray)
   }
}

/** Store a Sparse*Array<Long> in a Bundle */
fun Bundle.putSparseLongArray(key: String, value: SparseLongArray?) {
   value?.let {
      val keyArray = IntArray(it.size())
      val valueArray = LongArray(it.size())

      for (i in 0 until it.size()) {
         keyArray[i] = it.keyAt(i)
         valueArray[i] = it.valueAt(i)
      }

      putIntArray("$key$KEYS_SUFFIX", keyArray)
      putLongArray("$key$VALUES_SUFFIX", valueArray)
   }
}

/** Store a LongSparseArray<Parcelable> in a Bundle */
fun <T : Parcelable> Bundle.putLongSparseArray(key: String, value: LongSparseArray<T>?) {
   value?.let {
      val keyArray = LongArray(it.size())
      // Values go into a Parcelable array that allows null elements, since a LongSparseArray can
      // hold null values.
      val valueArray = arrayOfNulls<Parcelable>(it.size())

      for (i in 0 until it.size()) {
         keyArray[i] = it.keyAt(i)
         valueArray[i] = it.valueAt(i)
      }

      putLongArray("$key$KEYS_SUFFIX", keyArray)
      putParcelableArray("$key$VALUES_SUFFIX", valueArray)
   }
}

/** Store an enum element in a Bundle */
fun <T : Enum<T>> Bundle.putEnum(key: String, enumValue: T?) {
   // Only the constant's name is kept; getEnum turns it back with enumValueOf, which throws for a
   // name the enum doesn't declare.
   enumValue?.let { putString(key, it.name) }
}


/** Get a Sparse*Array<Boolean> from a Bundle */
fun Bundle.getSparseBooleanArray(key: String): SparseBooleanArray? {
   var result: SparseBooleanArray? = null
   // Both derived keys must be present, otherwise the result stays null.
   if (containsKey("$key$KEYS_SUFFIX") && containsKey("$key$VALUES_SUFFIX")) {

      val keyArray = getIntArray("$key$KEYS_SUFFIX")
      val valuesArray = getBooleanArray("$key$VALUES_SUFFIX")

      if (keyArray != null && valuesArray != null) {
         result = SparseBooleanArray(keyArray.size)
         // The value for each key is read at the same index of the values array, restoring the
         // pairs written by putSparseBooleanArray.
         keyArray.forEachIndexed { index, elementKey -> result.put(elementKey, valuesArray[index]) }
      }
   }
   return result
}

/** Get a Sparse*Array<Int> from a Bundle */
fun Bundle.getSparseIntArray(key: String): SparseIntArray? {
   var result: SparseIntArray? = null
   if (containsKey("$key$KEYS_SUFFIX") && containsKey("$key$VALUES_SUFFIX")) {

      val keyArray = getIntArray("$key$KEYS_SUFFIX")
      val valuesArray = getIntArray("$key$VALUES_SUFFIX")

      if (keyArray != null && valuesArray != null) {
         result = SparseIntArray(keyArray.size)
         keyArray.forEachIndexed { index, elementKey -> result.put(elementKey, valuesArray[index]) }
      }
   }
   return result
}

/** Get a Sparse*Array<Long> from a Bundle */
fun Bundle.getSparseLongArray(key: String): SparseLongArray? {
   var result: SparseLongArray? = null
   if (containsKey("$key$KEYS_SUFFIX") && containsKey("$key$VALUES_SUFFIX")) {

      val keyArray = getIntArray("$key$KEYS_SUFFIX")
      val valuesArray = getLongArray("$key$VALUES_SUFFIX")

      if (keyArray != null && valuesArray != null) {
         result = SparseLongArray(keyArray.size)
         keyArray.forEachIndexed { index, elementKey -> result.put(elementKey, valuesArray[index]) }
      }
   }
   return result
}

/**
 * Keys come back as longs and values as a Parcelable array, matching the layout putLongSparseArray
 * writes.
 */
fun <T : Parcelable> Bundle.getLongSparseArray(key: String): LongSparseArray<T>? {
   var result: LongSparseArray<T>? = null
   if (containsKey("$key$KEYS_SUFFIX") && containsKey("$key$VALUES_SUFFIX")) {

      val keyArray = getLongArray("$key$KEYS_SUFFIX")
      val valuesArray = getParcelableArray("$key$VALUES_SUFFIX")

      if (keyArray != null && valuesArray != null) {
         result = LongSparseArray<T>(keyArray.size)
         // Each element that isn't a T is stored as null rather than failing the cast.
         @Suppress("UNCHECKED_CAST")
         keyArray.forEachIndexed { index, elementKey -> result.put(elementKey, valuesArray[index] as? T) }
      }
   }
   return result
}

/** Get an enum element from a Bundle */
inline fun <reified T : Enum<T>> Bundle.getEnum(key: String): T? = getString(key)?.let { enumValueOf<T>(it) }


/** Print Bundle content in Logcat */
@JvmOverloads
fun printInLogcat(bundle: Bundle, logKey: String = "Bundle print") = bundle.keySet().forEach { key -> Log.d(logKey, "$key : ${bundle.get(key)}") }
