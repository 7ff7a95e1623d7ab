package app.account.lists

import com.gardenor.food.model.UserPhoto

/** A photo's key in the photos grid: its id. */
object PhotoItemKey : (Int, UserPhoto) -> Any {
    override fun invoke(index: Int, photo: UserPhoto): Any = photo.id
}
