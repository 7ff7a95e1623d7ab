/*
 * Fills a lazy grid with a leading spacer item, then one cell per photo in the model.
 */
package app.account.lists

import androidx.compose.foundation.lazy.grid.LazyGridScope
import com.gardenor.food.account.sub_lists.PhotosListViewModel

class PhotosGridContent(
    private val columns: Int,
    private val model: PhotosListViewModel
) : (LazyGridScope) -> Unit {

    override fun invoke(scope: LazyGridScope) {
        // Null key, span and content type leave the spacer on default behavior; photo indices
        // below still count from 0.
        scope.item(null, null, null, PicturesSectionSingletons.picturesSpacer)
        val photoList = model.photoList.value
        scope.items(
            photoList.size,
            PhotoGridItemKey(PhotoItemKey, photoList),
            PhotoGridSpan(PhotoSpan(columns), photoList),
            PhotoContentType(photoList)
        ) { index -> PhotoGridItem(photoList, columns).Content(index) }
    }
}
