/*
 * Maps an ArticleType to and from its string key. Null stays JSON null, and an unknown key reads
 * as null instead of failing.
 */
package app.article2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ArticleTypeSerializer : KSerializer<ArticleType?> {
    /**
     * A nullable string serializer, so both the descriptor and the wire form are a nullable
     * string.
     */
    private val stringSerializer: KSerializer<String?> = String.serializer().nullable

    override val descriptor: SerialDescriptor = stringSerializer.descriptor

    override fun deserialize(decoder: Decoder): ArticleType? {
        val key = decoder.decodeNullableSerializableValue(stringSerializer) ?: return null
        // An unrecognised key such as "article.type.other" decodes to null.
        return ArticleType.fromKey(key)
    }

    override fun serialize(encoder: Encoder, value: ArticleType?) {
        encoder.encodeNullableSerializableValue(stringSerializer, value?.key)
    }
}
