/*
 * Describes a recipe video by player type and source id. It converts between that pair and the
 * separate YouTube and JW Player ids on recipes.
 */
package com.garritia.tdg.data.models

import java.io.Serializable

data class VideoInfo @JvmOverloads constructor(val type: String? = null, val src: String? = null) : Serializable {
    
    fun isYoutube() = type == TYPE_YOUTUBE && src != null
    
    fun isJWPlayer() = type == TYPE_JWPLAYER && src != null
    
    /**
     * True only for a known type with a non-null src; any other type string gives false.
     */
    fun hasVideo() = isYoutube() || isJWPlayer()
    
    companion object {
        private const val TYPE_YOUTUBE = "youtube"
        private const val TYPE_JWPLAYER = "jwplayer"
        
        // Copies src into the id field that matches the type. A null info, a null src or an
        // unknown type leaves the recipe unchanged.
        @JvmStatic
        fun RecipeForRealm.setVideoInfo(videoInfo: VideoInfo?) {
            videoInfo?.run {
                src?.let {
                    when (type) {
                        TYPE_YOUTUBE -> this@setVideoInfo.setYoutubeId(it)
                        TYPE_JWPLAYER -> this@setVideoInfo.setJwplayerId(it)
                    }
                }
            }
        }
        
        // YouTube wins when both ids are given: from(x, y) gives a youtube info with src x, and
        // two nulls give null.
        @JvmStatic
        fun from(youtubeId: String?, jwplayerId: String?) = when {
            youtubeId == null && jwplayerId == null -> null
            youtubeId != null -> VideoInfo(TYPE_YOUTUBE, youtubeId)
            else -> VideoInfo(TYPE_JWPLAYER, jwplayerId)
        }
    }
}
