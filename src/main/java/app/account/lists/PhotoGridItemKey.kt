/*
 * Builds a grid item key for an index by giving PhotoItemKey both the index and its photo.
 */
package app.account.lists

import com.gardenor.food.model.UserPhoto

class PhotoGridItemKey(photoItemKey: PhotoItemKey, list: List<UserPhoto>) : (Int) -> Any {

    private val keySelector: (Int, UserPhoto) -> Any = photoItemKey

    private val photos: List<UserPhoto> = list

    override fun invoke(index: Int): Any = keySelector(index, photos[index])
}
