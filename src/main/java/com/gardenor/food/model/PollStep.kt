package com.gardenor.food.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** One step of a [Poll]; the profile sends and stores it by its [id]. */
@Serializable(with = PollStep.IdSerializer::class)
sealed class PollStep {
    abstract fun id(): String

    /** A yes-or-no question; its id is the question asked. */
    data class Boolean(val question: String) : PollStep() {
        override fun id(): String = question
    }

    companion object {
        fun fromId(id: String): PollStep = Boolean(id)
    }

    object IdSerializer : KSerializer<PollStep> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("PollStep", PrimitiveKind.STRING)
        override fun serialize(encoder: Encoder, value: PollStep) = encoder.encodeString(value.id())
        override fun deserialize(decoder: Decoder): PollStep = fromId(decoder.decodeString())
    }
}
