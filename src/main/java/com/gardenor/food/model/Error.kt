package com.gardenor.food.model

import kotlinx.serialization.Serializable

/**
 * An error body of the API: per-field errors, a message, or neither.
 */
@Serializable(with = ErrorSerializer::class)
sealed class Error {
    @Serializable
    data class Complex(val errors: List<ErrorDetail>) : Error() {
        /** Each field error as one line of text. */
        val message: String get() = errors.joinToString("\n", transform = FieldErrorFormatter)
    }

    @Serializable
    data class Simple(val message: String) : Error()

    @Serializable
    data object Unknown : Error()
}
