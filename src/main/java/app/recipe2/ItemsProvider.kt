/*
 * Exposes list items through a ClickConfirmingViewProperty, and the list may be null.
 */
package app.recipe2

import app.list2.ListItem

interface ItemsProvider {
    val items: ClickConfirmingViewProperty<List<ListItem>?>
}
