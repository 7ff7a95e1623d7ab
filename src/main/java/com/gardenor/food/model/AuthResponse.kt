package com.gardenor.food.model

import kotlinx.serialization.Serializable

/**
 * The answer to a sign-in or sign-up: the token and member, or an error.
 */
@Serializable(with = AuthResponseSerializer::class)
sealed class AuthResponse {
    @Serializable
    data class Success(val token: String, val user: CurrentUser) : AuthResponse()

    @Serializable(with = ErrorWrapperSerializer::class)
    data class Error(val error: com.gardenor.food.model.Error) : AuthResponse()
}
