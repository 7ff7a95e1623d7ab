package com.gardenor.food.model

import kotlinx.serialization.Serializable

/**
 * The error of one form field.
 */
@Serializable
data class ErrorDetail(val field: String, val message: String)
