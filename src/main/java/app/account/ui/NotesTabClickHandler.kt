/*
 * A no-argument click callback that selects the NOTES account section.
 */
package app.account.ui

import sections.AccountSection

internal class NotesTabClickHandler(private val onTabSelected: (AccountSection) -> Unit) : () -> Unit {
    override fun invoke() = onTabSelected(AccountSection.NOTES)
}
