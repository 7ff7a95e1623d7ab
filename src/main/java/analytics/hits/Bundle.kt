/*
 * Flattens a Bundle into key pairs, with each value as its toString text or null.
 */
package analytics.hits

import android.os.Bundle

internal fun Bundle.toPairList(): List<Pair<String, String?>> {
    return keySet()
        .asSequence()
        .map { key -> key to get(key) }
        .map { (key, value) ->
            Pair(key, value?.toString())
        }
        .toList()
}
