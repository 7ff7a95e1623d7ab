/*
 * Provides a lazy, re-iterable walk over every descendant of a ViewGroup, excluding the group
 * itself. Each iterator keeps a stack of child sequences and pushes a group's children when that
 * group is returned. For example, if the root has children A(a1) and B(b1), the order is A, B, b1,
 * a1.
 */
package com.gardenor.util.view

import android.view.View
import android.view.ViewGroup

import androidx.core.view.children

import java.util.NoSuchElementException

import kotlin.sequences.Sequence

/**
 * Lazily iterates over all descendants of [viewGroup].
 */
internal class ViewChildrenRecursiveSequence(private val viewGroup: ViewGroup) : Sequence<View> {
	override fun iterator(): Iterator<View> = RecursiveViewIterator(viewGroup)

	private class RecursiveViewIterator(viewGroup: ViewGroup) : Iterator<View> {
		private val sequences = arrayListOf(viewGroup.children)
		// Starts with the root's children, leaving the stack empty.
		private var current = sequences.removeLast().iterator()

		override fun next(): View {
			if (!hasNext()) throw NoSuchElementException()
			val next = current.next()
			// Only non-empty groups are pushed, so hasNext never has to skip empty sequences.
			if (next is ViewGroup && next.childCount > 0) sequences.add(next.children)
			return next
		}

		override fun hasNext(): Boolean {
			// Pops one pending sequence when the current one is exhausted; this is enough because
			// every pushed sequence holds at least one view.
			if (!current.hasNext() && sequences.isNotEmpty()) current = sequences.removeLast().iterator()
			return current.hasNext()
		}

		private inline fun <T> MutableList<T>.removeLast(): T {
			if (isEmpty()) throw NoSuchElementException()
			return removeAt(size - 1)
		}
	}
}
