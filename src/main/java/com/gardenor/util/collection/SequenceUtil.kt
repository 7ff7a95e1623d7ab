/*
 * Extensions that lazily put given elements before a sequence by flattening a two-part sequence,
 * and that collect an Int sequence into an array.
 */
@file:JvmName("SequenceUtil")

package com.gardenor.util.collection

/**
 * The argument's elements come first, followed by this sequence's elements.
 */
fun <T> Sequence<T>.prepend(sequence: Sequence<T>): Sequence<T> = sequenceOf(sequence, this).flatten()

fun <T> Sequence<T>.prepend(elements: Iterable<T>): Sequence<T> = this.prepend(elements.asSequence())

fun <T> Sequence<T>.prepend(vararg elements: T): Sequence<T> = this.prepend(elements.asSequence())

fun <T> Sequence<T>.prepend(element: T): Sequence<T> = this.prepend(sequenceOf(element))


/** Creates an [IntArray] containing the values in this sequence. */
public fun Sequence<Int>.toIntArray(): IntArray = toList().toIntArray()
