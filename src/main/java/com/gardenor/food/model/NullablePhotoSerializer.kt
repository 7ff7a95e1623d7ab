/*
 * Wraps a nullable Photo in NullablePhoto and hands all encoding and the descriptor to the
 * nullable Photo serializer, so the wrapper has no JSON shape of its own.
 */
package com.gardenor.food.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object NullablePhotoSerializer: KSerializer<NullablePhoto> {
    private val photoSerializer: KSerializer<Photo?> = Photo.serializer().nullable

    override val descriptor: SerialDescriptor by photoSerializer::descriptor

    override fun deserialize(decoder: Decoder): NullablePhoto {
        // A JSON null yields NullablePhoto(null) rather than a null wrapper.
        return NullablePhoto(
            photoSerializer.deserialize(decoder)
        )
    }

    override fun serialize(encoder: Encoder, value: NullablePhoto) {
        photoSerializer.serialize(encoder, value.photo)
    }
}
