/*
 * Adapts PhotoSpan to the lazy grid's span callback: for each index it looks up the photo and asks
 * PhotoSpan for a span, given the scope, the index and the photo.
 */
package app.account.lists

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.gardenor.food.model.UserPhoto

class PhotoGridSpan(photoSpan: PhotoSpan, list: List<UserPhoto>) :
    (LazyGridItemSpanScope, Int) -> GridItemSpan {

    private val spanOf: (LazyGridItemSpanScope, Int, UserPhoto) -> GridItemSpan = photoSpan

    private val photos: List<UserPhoto> = list

    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        spanOf(scope, index, photos[index])
}
