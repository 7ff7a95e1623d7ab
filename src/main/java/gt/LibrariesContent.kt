/*
 * Shows a scaffolded, scrolling list with one entry per library: its name, its version when known,
 * and its licence names. Tapping an entry opens the first licence URL found in a custom tab. The
 * tab is built on the session in sessionState when one exists, and with a plain builder otherwise.
 * Entries with no licence URL cannot be tapped.
 */
package gt

import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import android.net.Uri
import app.food.CustomTabsSessionState
import app.ui.buttons.AppScaffold
import app.ui.buttons.AppTopBar
import com.garritia.tdg.R
import com.mikepenz.aboutlibraries.entity.Library

/**
 * The open-source libraries' screen: each library with its version and licences; a tap on a
 * library opens its first licence's page in a custom tab (on the warmed-up session when there is one).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LibrariesContent(
    libraries: List<Library>,
    modifier: Modifier,
    snackbarState: SnackbarHostState,
    sessionState: CustomTabsSessionState,
    onBack: () -> Unit,
) {
    // Read during composition so the click lambda has a context to launch the tab from.
    val context = LocalContext.current
    AppScaffold(
        modifier = modifier,
        topBar = { AppTopBar(title = { Text(stringResource(R.string.settings_licenses)) }, onBack = onBack) },
        snackbarHostState = snackbarState,
    ) { padding ->
        LazyColumn(Modifier.padding(padding)) {
            // Keys tie each row's state to its library when the list changes. Lazy lists require
            // unique keys, so two libraries with the same uniqueId are not allowed.
            items(libraries, key = { it.uniqueId }) { library ->
                val url = library.licenses.firstNotNullOfOrNull { it.url }
                // The URL comes from the first licence that has one. For licences [A without a
                // URL, B with one], B's URL is used. Without any URL the row is not clickable.
                Column(
                    Modifier
                        .clickable(enabled = url != null) {
                            // The session is read at tap time, so a session that becomes ready
                            // after composition is still used.
                            val builder = sessionState.session.value?.let { CustomTabsIntent.Builder(it) } ?: CustomTabsIntent.Builder()
                            builder.build().launchUrl(context, Uri.parse(url))
                        }
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                ) {
                    Text(library.name, style = MaterialTheme.typography.titleMedium)
                    // The version line appears only when the library has a version.
                    library.artifactVersion?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                    // Licence names are joined with ", "; a library with no licences shows an
                    // empty line.
                    Text(library.licenses.joinToString { it.name }, style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
    }
}
