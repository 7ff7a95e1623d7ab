package com.gardenor.food.model

import kotlinx.serialization.Serializable

/**
 * A photo field the API may send as null.
 */
@Serializable(with = NullablePhotoSerializer::class)
data class NullablePhoto(val photo: Photo?)
