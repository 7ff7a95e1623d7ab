/*
 * Chooses which article type to decode from the JSON content: an object carrying a "parts" key
 * becomes an Article, and anything else becomes a LightArticle.
 */
package com.gardenor.food.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

object AbstractArticleSerializer : JsonContentPolymorphicSerializer<AbstractArticle>(AbstractArticle::class) {
  override fun selectDeserializer(element: JsonElement): KSerializer<out AbstractArticle> = when {
    element.jsonObject.keys.contains("parts") -> Article.serializer()
    else -> LightArticle.serializer()
  }

  /**
   * Descriptor named "article" with no elements.
   */
  override val descriptor = buildClassSerialDescriptor("article")
}
