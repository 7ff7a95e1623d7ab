/*
 * Gives every photo index the same view-type resource id as grid content type.
 */
package app.account.lists

import com.garritia.tdg.R
import com.gardenor.food.model.UserPhoto

class PhotoContentType(private val photos: List<UserPhoto>) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        photos[index]
        return R.id.el_classic_view_type
    }
}
