/*
 * Describes one campaign as decoded with kotlinx.serialization: a flat data class whose properties
 * mirror the input keys, with nested types such as Brand, Media and Tag holding sub-objects.
 */
package com.gardenor.food.account

import com.gardenor.food.model.Tag
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * SerialName maps the keys that start with @ onto plain property names. Properties marked
 * Transient are neither read nor written, so after decoding they always hold their defaults, such
 * as an empty string or a fresh SocialNetworks. Under a default Json configuration, every other
 * property has no default and must be present in the input, nullable ones included, or decoding
 * fails.
 */
@Serializable
data class SampleoCampaignResponse(
    @SerialName("@context")
    val context: String?,
    @SerialName("@id")
    val idPath: String?,
    @SerialName("@type")
    val typePath: String?,
    val articles: List<Unit?>,
    val authorizedClients: List<AuthorizedClient?>,
    val bannerText: String?,
    val brand: Brand?,
    val brandNameUrl: String?,
    val businessVerticalCampaigns: List<BusinessVerticalCampaign?>,
    val campaignContent: List<CampaignContent?>,
    val category: Category?,
    val customers: List<Unit?>,
    val display: Boolean,
    val endAt: String?,
    val hasCancellationStep: Boolean,
    val hashtags: List<String?>,
    val id: Int,
    val information: String?,
    val medias: List<Media?>,
    val missionTypes: List<MissionType?>,
    val missions: List<String?>,
    val name: String?,
    val networksSharing: String?,
    val order: Unit?,
    val overAt: String?,
    val overMessage: Unit?,
    @Transient
    val paymentPrice: String = "",
    val productCampaignName: String?,
    val productNameUrl: String?,
    @Transient
    val redirect: String = "",
    val reference: Unit?,
    val remind: String?,
    @Transient
    val sharePhrase: String = "",
    val slogan: String?,
    val slugName: String?,
    @Transient
    val socialNetworks: SocialNetworks? = SocialNetworks(),
    val startAt: String?,
    val status: String?,
    val steps: List<String?>,
    val superAnswerFile: SuperAnswerFile?,
    val superAnswerText: SuperAnswerText?,
    val tags: List<Tag?>,
    val type: Int,
    @Transient
    val userCurrency: String = "",
    @Transient
    val userRemuneration: String = "",
    val whatsAppSharing: Int?
)
