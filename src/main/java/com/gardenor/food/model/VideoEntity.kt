/*
 * Indexed entity exposing an optional video, ad targeting map and title.
 */
package com.gardenor.food.model

import com.gardenor.food.ads.AdsTargetingValue

interface VideoEntity : IndexedFoodEntity {
  val video: Video?
  val adsTargetingValues: Map<String, AdsTargetingValue>
  val title: String
}
