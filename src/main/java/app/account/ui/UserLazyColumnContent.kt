/*
 * Fills the user screen's lazy column in this order: a small placeholder, the user header, the
 * content lambdas then the header lambdas, and a large placeholder.
 */
package app.account.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import com.gardenor.food.model.User

internal class UserLazyColumnContent(
    private val headers: ArrayList<@Composable () -> Unit>,
    private val contents: ArrayList<@Composable () -> Unit>,
    private val user: User,
    private val maxPhotos: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        with(lazyColumn) {
            item { SectionPlaceholders.placeholderSmall() }
            item { UserHeaderItem(user, maxPhotos) }
            val items = ArrayList(contents + headers)
            // With a null key, items are identified by position; each item's content type is what
            // NullResultMapper returns for its lambda.
            items(
                items.size,
                null,
                ArrayItemMapper(items, NullResultMapper::invoke),
            ) { ContentListItems(items)(this, it) }
            item { SectionPlaceholders.placeholderLarge() }
        }
    }
}
