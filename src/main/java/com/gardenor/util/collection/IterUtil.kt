/*
 * Extensions and helpers for arrays, iterables and maps. A null receiver is treated as empty.
 * There are emptiness checks, chunking with cut, joining lists with or without duplicates, and
 * wrappers that give synchronized views.
 */
package com.gardenor.util.collection

import android.os.Build
import java.util.Collections

@Deprecated("Use Kotlin method", ReplaceWith("isNullOrEmpty()"))
val <T> Array<out T>?.isEmpty get() = isNullOrEmpty()

inline val <T> Iterable<T>?.isEmpty get() = this == null || none()

inline val IntArray?.isEmpty get() = this == null || isEmpty()

@Suppress("UNCHECKED_CAST")
fun <T> emptyIterator() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
    Collections.emptyIterator<T>()
} else {
    EmptyIterator as Iterator<T>
}

/**
 * Only a null receiver gives null, and an empty non-null iterable makes last() throw
 * NoSuchElementException.
 */
fun <T> Iterable<T>?.getLast() = this?.last()

fun <T> Array<out T>?.indexOf(element: T) = this?.asList()?.indexOf(element) ?: -1

fun <T> Array<out T>?.contains(element: T) = this?.asList()?.contains(element) ?: false

fun <T> MutableIterable<T>?.removeNulls() {
    this?.run {
        val iterator = iterator()
        while (iterator.hasNext()) {
            if (iterator.next() == null) {
                iterator.remove()
            }
        }
    }
}

/**
 * Reflection creates an array whose runtime element type is clazz, sized to the collection and
 * filled in iteration order.
 */
inline fun <S, T : S> Collection<T>?.toArray(clazz: Class<S>) = this?.let {
    @Suppress("UNCHECKED_CAST")
    (java.lang.reflect.Array.newInstance(clazz, (it.size)) as Array<S>).let { array ->
        it.iterator().let { iterator ->
            (0 until it.size).forEach { position ->
                array[position] = iterator.next()
            }
        }

        array
    }
}

fun <T> List<T>.cut(count: Int): List<List<T>> {
    // Returns the whole list as one chunk, and otherwise chunks of count items, e.g. five items
    // with count 2 give [[a,b],[c,d],[e]].
    if (count == 0 || count > size) {
        return listOf(this)
    }

    // Group the elements by chunk index, keeping their order
    return asSequence().withIndex()
            .groupBy { it.index / count }
            .map { entry -> entry.value.map { it.value } }
}

fun <T> Array<out T>.cut(count: Int) = toList().cut(count)

fun <T> concat(vararg lists: List<T>): List<T> = when (lists.size) {
    0 -> emptyList()
    // The single list itself is returned, not a copy.
    1 -> lists.first()
    else -> ArrayList<T>().also {
        for (list in lists) {
            it.addAll(list)
        }
    }
}

/**
 * Keeps the first occurrence in order across all lists, e.g. [1,2] and [2,3] give [1,2,3], but a
 * single list comes back unchanged with any duplicates.
 */
fun <T> merge(vararg lists: List<T>): List<T> = when (lists.size) {
    0 -> emptyList()
    1 -> lists.first()
    else -> LinkedHashSet<T>().also {
        for (list in lists) {
            it.addAll(list)
        }
    }.toList()
}

/**
 * The result is a synchronized view backed by the receiver, so access through the original
 * reference is not guarded.
 */
inline fun <T> Set<T>.toConcurrent(): Set<T> = Collections.synchronizedSet(this)

inline fun <T> List<T>.toConcurrent(): List<T> = Collections.synchronizedList(this)

inline fun <T> Collection<T>.toConcurrent(): Collection<T> = Collections.synchronizedCollection(this)

fun <K, V> Map<K, V>.toConcurrent(): Map<K, V> = Collections.synchronizedMap(this)

fun <T> Array<out T>.asCollection(): Collection<T> = asList()

inline fun IntIterator.forEach(action: (Int) -> Unit) {
    while (hasNext()) action(nextInt())
}

/**
 * Removes only the first entry matching predicate in the map's iteration order. Removing through
 * the entry iterator avoids ConcurrentModificationException.
 */
inline fun <K, V> MutableMap<K, V>.removeFirst(predicate: (K, V) -> Boolean) = entries.iterator().run {
    while (hasNext()) {
        if (next().let {
                    predicate(it.key, it.value)
                }) {
            remove()
            break
        }
    }
}
