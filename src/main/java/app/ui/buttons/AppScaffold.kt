/*
 * Shared screen chrome built on Material 3: AppScaffold hands its top bar and content to Scaffold
 * and hosts the snackbars of a SnackbarHostState, while AppTopBar fills a TopAppBar whose
 * navigation icon is chosen from the callbacks it gets, and AppSnackbar draws one snackbar from
 * its data.
 */
package app.ui.buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.garritia.tdg.R

/** The screens' scaffold: a top bar, the snackbars of [snackbarHostState], and the content. */
@Composable
fun AppScaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    content: @Composable (PaddingValues) -> Unit,
) {
    // Scaffold passes content the PaddingValues that keep it clear of the top bar, which content
    // must apply itself; with the default remembered host state no caller holds it, so screens
    // that show messages pass their own.
    Scaffold(
        modifier = modifier,
        topBar = topBar,
        snackbarHost = { SnackbarHost(snackbarHostState, snackbar = ComposableLambdas.iconButtonLambda) },
        content = content,
    )
}

/** The screens' top bar: a back arrow when [onBack] is given, else a close icon when [onClose] is. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppTopBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    onBack: (() -> Unit)? = null,
    onClose: (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    scrollBehavior: TopAppBarScrollBehavior? = null,
) {
    TopAppBar(
        title = title,
        modifier = modifier,
        navigationIcon = {
            if (onBack != null) {
                // onBack wins when both callbacks are given, so the close icon appears only when
                // onBack is null; with neither, the navigation slot stays empty.
                IconButton(onClick = onBack) {
                    // The auto-mirrored arrow points the other way in right-to-left layouts; the
                    // string is the icon's description for screen readers.
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.top_bar_back))
                }
            } else if (onClose != null) {
                IconButton(onClick = onClose) {
                    Icon(Icons.Filled.Close, stringResource(R.string.top_bar_close))
                }
            }
        },
        actions = actions,
        scrollBehavior = scrollBehavior,
    )
}

@Composable
fun AppSnackbar(data: SnackbarData) {
    // Snackbar(data) shows the message and, when the data carries one, its action label, in the
    // Material 3 default colours.
    Snackbar(data)
}
