/*
 * Renders a lazy list item by calling the composable stored at that index.
 */
package app.account.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ContentListItems(private val contents: ArrayList<@Composable () -> Unit>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        contents[index]()
    }
}
