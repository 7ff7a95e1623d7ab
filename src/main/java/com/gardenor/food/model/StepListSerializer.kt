/*
 * Encodes StepList as a bare JSON array of Step, so the wrapper adds no field around the list in
 * either direction.
 */
package com.gardenor.food.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object StepListSerializer : KSerializer<StepList> {
    private val stepSerializer = ListSerializer(Step.serializer())

    /**
     * Sharing the list descriptor lets formats treat StepList exactly as a list of Step.
     */
    override val descriptor: SerialDescriptor
            by stepSerializer::descriptor

    override fun deserialize(decoder: Decoder): StepList {
        return StepList(stepSerializer.deserialize(decoder))
    }

    override fun serialize(encoder: Encoder, value: StepList) {
        stepSerializer.serialize(encoder, value.steps)
    }
}
