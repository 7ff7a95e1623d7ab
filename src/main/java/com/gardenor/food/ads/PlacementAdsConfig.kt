/*
 * Supplies this app's ad-request settings on top of AdManager. buildParams layers the base
 * parameters, the shared AdTargeting values and fixed app keys into one map, so later puts win. It
 * also provides the prebid size for each placement, the VAST tag query string and the position key
 * name.
 */
package com.gardenor.food.ads

import advertising.AdTargeting
import android.content.Context
import app.auth.AuthManager
import com.garritia.tdg.R
import com.gardenor.food.deeplink.DeeplinkResolver
import app.splash.UserConsentManager
import ads.prebid.adapter.EasyPrebidAdapter
import premium.PremiumManager
import preferences.PreferenceHolder as UserPreferences

class PlacementAdsConfig
    constructor(
        context: Context,
        premiumManager: PremiumManager,
        userConsentManager: UserConsentManager,
        val authManager: AuthManager,
        userPreferences: UserPreferences,
        pathManager: DeeplinkResolver,
        private val adTargeting: AdTargeting,
    ) : AdManager(context, premiumManager, userConsentManager, pathManager) {
        override fun buildParams(placement: AdManager.AdPlacementKind): Map<String, Any> {
            val imParams =
                mutableMapOf<String, Any>().apply {
                    // Base parameters go in first. adTargeting.values and the keys below overwrite
                    // any entry with the same key; for example, a "section" from either source is
                    // replaced by the one computed here.
                    putAll(super.buildParams(placement))
                    putAll(adTargeting.values)

                    // The when has no else branch, so it must list every AdPlacementKind. A new
                    // kind has to be placed in one of these six groups before the code compiles.
                    put(
                        "section",
                        when (placement) {
                            AdPlacementKind.SPLASH_INTERSTITIAL, AdPlacementKind.TWEEN_INTERSTITIAL, AdPlacementKind.HOME_HEADER, AdPlacementKind.HOME_HERO, AdPlacementKind.HOME_TOP_CONTENT, AdPlacementKind.HOME_TOP, AdPlacementKind.HOME_REPEATING_FIRST, AdPlacementKind.HOME_REPEATING_OTHER -> "home"
                            AdPlacementKind.VIDEOS_HEADER, AdPlacementKind.VIDEOS_INTERSTITIAL, AdPlacementKind.VIDEOS_CONTENT, AdPlacementKind.VIDEO_TOP, AdPlacementKind.VIDEO_REPEATING_FIRST, AdPlacementKind.VIDEO_REPEATING_OTHER -> "videos"
                            AdPlacementKind.RECIPE_INTERSTITIAL, AdPlacementKind.RECIPE_VIDEO_HEADER, AdPlacementKind.RECIPE_HEADER, AdPlacementKind.RECIPE_HERO, AdPlacementKind.PRINT_RECIPE_CONTENT, AdPlacementKind.PRINT_VIDEO_CONTENT, AdPlacementKind.RECIPE_TOP_CONTENT, AdPlacementKind.RECIPE_TOP, AdPlacementKind.RECIPE_PREPARATION, AdPlacementKind.RECIPE_SIMILAR, AdPlacementKind.RECIPE_COMMENTS_FIRST, AdPlacementKind.RECIPE_COMMENTS_OTHER, AdPlacementKind.RECIPE_PHOTO_FIRST, AdPlacementKind.RECIPE_PHOTO_OTHER -> "recipe"
                            AdPlacementKind.SEARCH_HEADER, AdPlacementKind.SEARCH_CONTENT, AdPlacementKind.SEARCH_RESULTS_INTERSTITIAL, AdPlacementKind.SEARCH_TOP -> "search"
                            AdPlacementKind.FAVS_CONTENT, AdPlacementKind.FAVORITES -> "favorites"
                            AdPlacementKind.ARTICLE_HEADER, AdPlacementKind.ARTICLE_HERO, AdPlacementKind.ARTICLE_TOP_CONTENT, AdPlacementKind.ARTICLE_TAG_CONTENT, AdPlacementKind.CONTRIBUTOR_CONTENT, AdPlacementKind.ARTICLE_INTERSTITIAL, AdPlacementKind.REVIEW_INTERSTITIAL, AdPlacementKind.ARTICLE_TOP, AdPlacementKind.ARTICLE_LIST_TOP, AdPlacementKind.ARTICLE_FIRST, AdPlacementKind.ARTICLE_INREAD, AdPlacementKind.ARTICLE_LIST_REPEATING_FIRST, AdPlacementKind.ARTICLE_LIST_REPEATING_OTHER -> "article"
                        },
                    )

                    // The constant overwrites any "site" value from the base or targeting maps.
                    put("site", "samplecookbook")

                    // When credentials.value is null, no user_id is put, so any user_id from the
                    // base or targeting maps stays in the result.
                    authManager.credentials.value?.let {
                        put("user_id", it.id.toString())
                    }
                }

            return imParams
        }

        // Header placements get the header size string and all others get the rectangle size; the
        // chosen resource string is passed as-is to EasyPrebidAdapter.
        fun sizeForPlacement(placement: AdPlacementKind): EasyPrebidAdapter {
            val conditionResult =
                if (placement.isHeader) {
                    R.string.prebid_size_header
                } else {
                    R.string.prebid_size_rectangle
                }

            val string = context.getString(conditionResult)
            return EasyPrebidAdapter(string)
        }

        // Returns the same fixed query string for every request, whatever the placement.
        override val vastTagUrl: String
            get() = "tfcd=0&sz=480x360%7C480x361&gdfp_req=1&output=xml_vast4&unviewed_position_start=1&env=vp&impl=s"

        fun splashPlacement() {
            val placement = AdPlacementKind.SPLASH_INTERSTITIAL
        }

        // Delegates to sizeForPlacement, so both give the same size for a placement.
        fun prebidSizeForPlacement(placement: AdPlacementKind): EasyPrebidAdapter {
            return sizeForPlacement(placement)
        }

        override val positionParam: String
            get() = "pos"

        companion object
    }
