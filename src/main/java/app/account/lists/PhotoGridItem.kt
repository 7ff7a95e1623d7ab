/*
 * Renders the photo at an index as a PhotoCard, passing along the grid's column count.
 */
package app.account.lists

import androidx.compose.runtime.Composable
import app.ui2.PhotoCard
import com.gardenor.food.model.UserPhoto

class PhotoGridItem(
    private val photos: List<UserPhoto>,
    private val columns: Int
) {

    @Composable
    fun Content(index: Int) {
        PhotoCard(photos[index], columns)
    }
}
