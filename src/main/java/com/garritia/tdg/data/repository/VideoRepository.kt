/*
 * Loads a JW Player playlist by media id. It reads the JSON cached in Realm first; on a miss it
 * fetches it through JWPlayerVideoService and stores it before parsing. One shared instance is
 * built through get, and the work runs on the IO dispatcher.
 */
package com.garritia.tdg.data.repository

import android.content.Context
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem
import com.garritia.tdg.data.realm.JWPlayerVideoRealm
import com.garritia.tdg.data.services.JWPlayerVideoService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class VideoRepository private constructor(context: Context) : AbstractRepository(context) {

    companion object {

        @Volatile
        private var instance: VideoRepository? = null

        @JvmStatic
        fun get(context: Context) = instance ?: synchronized(VideoRepository::class.java) {
            instance ?: VideoRepository(context).also { instance = it }
        }
    }

    suspend fun getJWPlaylist(id: String): List<PlaylistItem> = withContext(Dispatchers.IO) {
        try {
            var json = JWPlayerVideoRealm.getMediaInfo(id)?.json
            if(json == null) {
                json = getService(restAdapterJWPlayer, JWPlayerVideoService::class.java).getMedia(id).toString()
                JWPlayerVideoRealm.createJWPlaylist(id, json)
            }
            PlaylistItem.listFromJson(json)
        }
        catch (ex: Exception) {
            Timber.w(ex)
            // Any failure in the cache, the network call or parsing yields an empty list, so
            // callers can't tell an error from an empty playlist.
            listOf()
        }

    }

}
