package serialization

import analytics.hits.PairSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/**
 * Writes a key and its optional value as {"index": key, "value": value}.
 */
internal object KeyValuePairSerializer :
    KSerializer<Pair<String, String?>> by PairSerializer<String, String?>(String.serializer().nullable)
