/*
 * Returns a copy of UserInfo with newsletterEnabled set to the given status. When user is null,
 * the copy's user stays null.
 */
package app.auth

import com.gardenor.food.wire.auth.UserInfo

internal suspend fun UserInfo.updateNewsletterStatus(status: Boolean): UserInfo =
    copy(user = user?.copy(newsletterEnabled = status))
