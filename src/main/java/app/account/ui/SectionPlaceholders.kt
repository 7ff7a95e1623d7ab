/*
 * Holds reusable spacer item contents for lazy lists, a large 65 dp gap and a small 30 dp gap,
 * each a LazyItemScope lambda.
 */
package app.account.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object SectionPlaceholders {
    val largeSpacer: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(65.dp)) }
    val smallSpacer: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(30.dp)) }
}
