/*
 * A no-argument click callback that selects the COMMENTS account section.
 */
package app.account.ui

import sections.AccountSection

internal class CommentsTabClickHandler(private val onTabSelected: (AccountSection) -> Unit) : () -> Unit {
    override fun invoke() = onTabSelected(AccountSection.COMMENTS)
}
