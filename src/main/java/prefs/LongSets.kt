package prefs

import android.content.SharedPreferences
import org.eclipse.collections.api.set.primitive.MutableLongSet
import org.eclipse.collections.impl.factory.primitive.LongSets

/** The set of ids stored under [key], as a set of decimal strings; empty when there is none. */
fun SharedPreferences.getLongSet(key: String): MutableLongSet =
    LongSets.mutable.of(*getStringSet(key, emptySet())!!.map { it.toLong() }.toLongArray())
