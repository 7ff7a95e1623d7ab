package com.gardenor.food.model

import com.gardenor.food.ads.AdsTargetingValue

/**
 * Entity that may carry a video, plus ad targeting values keyed by name.
 */
interface VideoEntity : IndexedFoodEntity {
  fun getVideo(): Video?
  fun getAdsTargetingValues(): Map<String, AdsTargetingValue>
  val title: String
}
