/*
 * Round-trips a Guava multimap through ImmutableMapSerializer with kotlinx.serialization JSON:
 * each key becomes one field whose value is an array of its values in insertion order, and
 * decoding gives back an equal multimap.
 */
package app.json.serializers

import com.google.common.collect.ImmutableListMultimap
import com.google.common.collect.ImmutableMultimap
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class ImmutableMapSerializerTest {

    @Test
    fun aMultimapIsWrittenAsAMapOfListsAndReadBack() {
        val serializer = ImmutableMapSerializer<String, String>()
        val filters: ImmutableMultimap<String, String> =
            ImmutableListMultimap.of("diet", "vegan", "diet", "gluten-free", "time", "quick")

        val text = Json.encodeToString(serializer, filters)

        assertEquals("""{"diet":["vegan","gluten-free"],"time":["quick"]}""", text)
        // Guava multimap equality compares each key's values, so the round trip has to keep them
        // all.
        assertEquals(filters, Json.decodeFromString(serializer, text))
    }
}
