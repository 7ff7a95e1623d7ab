package com.gardenor.food.util

/**
 * Makes one value per key with [create], on the first read of that key, and hands the same value
 * on every later read.
 */
class SectionMemoizer<K, V>(private val create: (K) -> V) {

    private val values = HashMap<K, V>()

    operator fun get(key: K): V = values.getOrPut(key) { create(key) }
}
