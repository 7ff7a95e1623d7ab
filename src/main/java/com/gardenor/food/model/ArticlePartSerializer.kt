/*
 * Converts article parts between their wire form, OriginalArticlePart, and ArticlePart, whose
 * content carries a measured text length. Decoding branches on the stored parsed flag, while
 * encoding always stores parsed = true.
 */
package com.gardenor.food.model

import android.content.Context
import org.jsoup.Jsoup
import parsing.parsedContent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class ArticlePartSerializer(val context: Context) : KSerializer<ArticlePart> {
  val partSerializer = OriginalArticlePart.serializer()
  override val descriptor = partSerializer.descriptor

  override fun deserialize(decoder: Decoder): ArticlePart {
    val suppliedPart = decoder.decodeSerializableValue(partSerializer)
    val contentText = suppliedPart.content
    return if (suppliedPart.parsed) {
      ArticlePart(
        id = suppliedPart.id,
        content = contentText?.let {
          // Already-parsed content keeps its HTML and records the trimmed plain-text length; for
          // example "<p> Hi </p>" gives the text "Hi" and a length of 2.
          ArticlePartContent(contentText, Jsoup.parseBodyFragment(contentText).text().trim().length)
        },
        recipe = suppliedPart.recipe,
        photos = suppliedPart.photos
      )
    } else {
      ArticlePart(
        id = suppliedPart.id,
        content = contentText?.let {
          context.parsedContent(it, suppliedPart.id)
        },
        recipe = suppliedPart.recipe,
        photos = suppliedPart.photos
      )
    }
  }

  override fun serialize(encoder: Encoder, value: ArticlePart) {
    // Writing parsed = true lets a later decode take the Jsoup branch instead of calling
    // parsedContent again.
    encoder.encodeSerializableValue(partSerializer, OriginalArticlePart(
      id = value.id,
      content = value.content?.text,
      parsed = true,
      recipe = value.recipe,
      photos = value.photos
    ))
  }
}
