/*
 * Decodes Message JSON to check how each attribute maps to a pair of its index and value: a
 * missing value decodes as null, while a missing index makes decoding throw
 * SerializationException. The second attribute lists its value before its index, so key order does
 * not matter.
 */
package analytics.hits

import com.gardenor.analytics.logging.Message
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class PairSerializerTest {

    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun aPairNeedsItsIndexWhileItsValueMayBeLeftOut() {
        val message = json.decodeFromString(
            Message.serializer(), """{"type":"event","attributes":[{"index":"recipe_id"},{"value":"2","index":"page"}]}"""
        )
        assertEquals(listOf("recipe_id" to null, "page" to "2"), message.attributes)

        assertThrows(SerializationException::class.java) {
            json.decodeFromString(Message.serializer(), """{"type":"event","attributes":[{"value":"42"}]}""")
        }
    }
}
