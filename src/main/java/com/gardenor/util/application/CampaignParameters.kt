package com.gardenor.util.application

/**
 * @param source: Identifies the source of traffic (e.g., search engine, newsletter).
 * @param medium: Identifies the medium in which your link was displayed (e.g., email, CPC, display).
 * @param content: Describes the version of the ad or call to action.
 * @param campaign: Used to track promotional initiatives.
 */
data class CampaignParameters @JvmOverloads constructor(
    private val source: String? = null,
    private val medium: String? = null,
    private val content: String? = null,
    private val campaign: String? = null) {

    /**
     * Computed once when the object is built. Null fields are left out. For example, source "news"
     * and campaign "spring" give "utm_source=news&utm_campaign=spring". With every field null, it
     * is an empty string.
     */
    val params: String = sequenceOf(
        "utm_source" to source,
        "utm_medium" to medium,
        "utm_content" to content,
        "utm_campaign" to campaign
    )
        .filter { (_, value) -> value != null }
        .joinToString("&") { (key, value) -> "$key=$value" }

    @Deprecated("Use property", ReplaceWith("params"))
    fun toParams() = params
}
