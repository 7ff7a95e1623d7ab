/*
 * Filters Page JSON before PageSerializer decodes it: in a top-level object, each entry whose
 * value is not itself an object is dropped.
 */
package app.article2

import com.gardenor.food.model.Page
import com.gardenor.food.model.PageSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonTransformingSerializer
import kotlinx.serialization.json.buildJsonObject

object PageJsonTransformer : JsonTransformingSerializer<Page>(PageSerializer) {
    override fun transformDeserialize(input: JsonElement): JsonElement {
        // Input that is not an object is passed on unchanged for PageSerializer to handle.
        if (input !is JsonObject) return input
        // keep only the entries whose value is an object
        return buildJsonObject {
            // For example, {"a":{},"b":1} becomes {"a":{}}.
            input.forEach { (key, element) ->
                if (element !is JsonObject) {
                    return@forEach
                }
                put(key, element)
            }
        }
    }
}
