/*
 * Shows the user header by delegating entirely to ClubMemberCard.
 */
package app.account.ui

import androidx.compose.runtime.Composable
import app.ui2.ClubMemberCard
import com.gardenor.food.model.User

@Composable
internal fun UserHeaderItem(user: User) {
    ClubMemberCard(user)
}
