package app.account.lists

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.gardenor.food.model.UserPhoto

/** A photo's span in the photos grid: one cell, whatever the grid's [columns] setting. */
class PhotoSpan(private val columns: Int) : (LazyGridItemSpanScope, Int, UserPhoto) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int, photo: UserPhoto): GridItemSpan = GridItemSpan(1)
}
