/*
 * Holds one content entry decoded by kotlinx.serialization, combining brand, coupon, category,
 * timing and flag fields with a nested Visuals object.
 */
package com.gardenor.food.model

import kotlinx.serialization.Serializable

/**
 * Only brandDescription and brandLogoPath have defaults, so decoding fails unless every other
 * property is present in the input.
 */
@Serializable
data class Content(
    val benefit: String,
    val brandDescription: String? = null,
    val brandId: Int,
    val brandLogoPath: String? = null,
    val brandName: String,
    val campaignType: Int,
    val catalinaSpotlight: Boolean,
    val categoryId: Int,
    val couponId: Int,
    val description: String,
    val discountType: Int,
    val endAt: Long,
    val isActive: Boolean,
    val isSpotlight: Boolean,
    val name: String,
    val partner: String,
    val subcategoryId: Int,
    val trackingUrl: String,
    val visuals: Visuals
)
