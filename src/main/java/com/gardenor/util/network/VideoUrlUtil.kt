/*
 * Recognises Youtube and Dailymotion links by host and extracts the video id, either from the last
 * path segment or, for long Youtube URLs, from a regular expression over the whole URL.
 */
@file:JvmName("VideoUrlUtil")

package com.gardenor.util.network

import android.net.Uri
import java.util.regex.Pattern

const val YT_HOST = ""
const val YT_SHORT_HOST = ""

const val DM_HOST = "dailymotion.com"
const val DM_SHORT_HOST = ""

/**
 * Takes the text after watch?v=, /videos/ or embed/ up to a '#', '&' or '?', so watch?v=abc12&t=5
 * gives abc12.
 */
private val YT_PATTERN = Pattern.compile("(?<=watch\\?v=|/videos/|embed/)[^#&\\?]*")

fun Uri.isYoutubeLink() = host?.let { it.contains(YT_HOST) || it.contains(YT_SHORT_HOST) } ?: false

val Uri?.youtubeId
   get() = this?.let { u ->
      u.host?.let {
         when {
            it.contains(YT_SHORT_HOST) -> u.lastPathSegment
            it.contains(YT_HOST) -> YT_PATTERN.matcher(u.toString()).let { matcher -> if (matcher.find()) matcher.group() else null }
            else -> null
         }
      }
   }

fun Uri.isDailymotionLink() = host?.let { it.contains(DM_HOST) || it.contains(DM_SHORT_HOST) } ?: false

val Uri?.dailymotionId
   get() = this?.lastPathSegment.let { if (it.isNullOrBlank()) null else it }
      ?.let {
         // The id is the part of the segment before the last '_'
         val c = it.lastIndexOf('_')
         if (c >= 0) it.substring(0, c) else it
      }
