/*
 * Base user entity with two derived names.
 */
package com.gardenor.food.model

import android.os.Parcelable

abstract class AbstractUser : IndexedFoodEntity, Parcelable {

    abstract val firstName: String?
    abstract val lastName: String?
    abstract val username: String?

    val displayName: String
        get() = when {
            // Both names must be non-blank to be joined, so "Ann" and "Lee" give "Ann Lee".
            // Otherwise it falls back to the first name, then the username, then an empty string.
            !firstName.isNullOrBlank() && !lastName.isNullOrBlank() -> "$firstName $lastName"
            !firstName.isNullOrBlank() -> firstName!!
            !username.isNullOrBlank() -> username!!
            else -> ""
        }

    val shortName
        get() = when {
            // The last name is never used here, and the result is null when both the first name
            // and the username are blank.
            !firstName.isNullOrBlank() -> firstName
            !username.isNullOrBlank() -> username
            else -> null
        }
}
