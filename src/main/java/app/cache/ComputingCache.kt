package app.cache

/**
 * Computes the value of a key on its first request and keeps it, a null result included, so each
 * key is computed once.
 */
class ComputingCache<K, V>(private val compute: (K) -> V?) {
    private val values = HashMap<K, V?>()

    @Synchronized
    operator fun get(key: K): V? =
        if (values.containsKey(key)) values[key] else compute(key).also { values[key] = it }
}
