package com.gardenor.food.model

import kotlinx.serialization.Serializable

/**
 * Whether the member receives the newsletter.
 */
@Serializable
data class NewsletterStatus(val subscribed: Boolean = false)
