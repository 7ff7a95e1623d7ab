package com.gardenor.food.model

import kotlinx.serialization.Serializable

/**
 * The answer of an API action that returns no data: success, or an error with its message.
 */
@Serializable(with = DefaultResponseSerializer::class)
sealed class DefaultResponse {
    @Serializable
    data object Success : DefaultResponse()

    @Serializable
    data class Error(val message: String? = null) : DefaultResponse()
}
