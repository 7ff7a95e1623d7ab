/*
 * Builds a MutableLiveSet from the given elements, with duplicates collapsed.
 */
package com.gardenor.util.lifecycle

import com.gardenor.util.collection.asCollection

fun <T> mutableLiveSetOf(vararg elements: T) = MutableLiveSet(elements.asCollection())
