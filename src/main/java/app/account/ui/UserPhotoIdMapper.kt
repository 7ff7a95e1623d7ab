/*
 * Turns a user photo into its id as a string.
 */
package app.account.ui

import com.gardenor.food.model.UserPhoto

internal object UserPhotoIdMapper : (UserPhoto) -> String {
    override fun invoke(photo: UserPhoto): String = photo.id.toString()
}
