/*
 * Lists the two kinds of recipe header page, a video source or a photo, each with an optional
 * brand user. toString is overridden so each prints as Video or Photo.
 */
package com.gardenor.food.recipe.full.header

import com.gardenor.food.model.Photo
import com.gardenor.food.model.User
import com.gardenor.food.model.Video

sealed interface HeaderItem {
    data class VideoItem(val video: Video.VideoSource, val brand: User?) : HeaderItem {
        override fun toString() = "Video(video=$video, brand=$brand)"
    }

    data class PhotoItem(val photo: Photo, val brand: User?) : HeaderItem {
        override fun toString() = "Photo(photo=$photo, brand=$brand)"
    }
}
