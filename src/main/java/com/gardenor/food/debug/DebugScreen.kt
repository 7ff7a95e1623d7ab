/*
 * Builds a scrollable debug panel of switches and buttons that read and change debug settings,
 * show build and install identifiers, and open recipes, articles and deeplinks for testing.
 * DebugScreen gets its managers from composition locals and runs manager actions in a coroutine
 * scope tied to its composition, so pending work is cancelled when the screen leaves composition.
 * Dialogs are driven by local boolean flags: a button sets the flag, the dialog is composed while
 * the flag is true, and the dialog's result callback clears the flag before acting on a non-null
 * result. IdInputDialog and DeeplinkDialog report null on dismiss. buildDeeplink supplies the URIs
 * for both DeeplinkDialog and the notification-permissions button, and returns null for
 * destinations that are unsupported or have no authority.
 */
package com.gardenor.food.debug

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.work.WorkManager
import com.batch.android.Batch
import com.garritia.tdg.BuildConfig
import com.garritia.tdg.R
import com.gardenor.food.article.full.ArticleActivity
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.deeplink.DeeplinkDestination
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.model.Article
import com.gardenor.food.model.IndexedFoodEntity
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.Recipe
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity
import com.gardenor.food.tagging.source.ArticleSource
import com.gardenor.food.tagging.source.RecipeSource
import com.gardenor.food.tagging.source.Source
import app.auth.GoogleSignInContract as GoogleAuthContract
import analytics.AnalyticsAddressDialog
import analytics.AnalyticsAddressDialogState
import analytics.rememberAnalyticsAddressDialogState
import app.article2.ArticleType
import components.AppAlertDialog
import components.AppButton
import components.AppRadioButton
import components.AppSwitch
import app.deeplink.DeeplinkKind
import app.deeplink.DeeplinkTarget2 as DeeplinkOrigin
import app.food.LocalAuthManager as LocalAccountManager
import app.food.LocalAdManager
import app.food.LocalDebugManager
import app.food.LocalPathManager as LocalDeeplinkResolver
import app.food.LocalTimerManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * Fixed articles for the "Open articles" button, mixing VIDEO, NORMAL, FOLDER and SLIDESHOW types.
 * The list must stay non-empty, because the button starts on the id of its first entry through
 * first(), which throws on an empty list.
 */
val sampleArticles = listOf(
    LightArticle(31021, "Comment ficeler (brider) une dinde pour Noël ?", ArticleType.VIDEO),
    LightArticle(
        32116,
        "On a trouvé l’appareil qui consomme le plus d’énergie dans la cuisine et comment limiter les dégâts",
        ArticleType.NORMAL,
    ),
    LightArticle(15591, "Et si on se mettait aux cuisines du monde ?", ArticleType.FOLDER),
    LightArticle(31702, "Top 10 des recettes parfaites pour la fête des pères !", ArticleType.SLIDESHOW),
    LightArticle(
        32115,
        "Que boire quand on a la bouche en feu après un plat trop épicé ?",
        ArticleType.NORMAL,
    ),
    LightArticle(15443, "Prix du livre gourmand 750g pour 2015", ArticleType.FOLDER),
    LightArticle(30741, "Sauces barbecue, tartare et samouraï : 3 recettes à faire maison", ArticleType.VIDEO),
    LightArticle(30106, "Episode 1 : l'élaboration du vin", ArticleType.VIDEO),
    LightArticle(31726, "Vague de chaleur : ces 5 recettes complètes qui peuvent se manger froides", ArticleType.SLIDESHOW),
)

@Composable
fun DebugAnalyticsAddressDialog(state: AnalyticsAddressDialogState) {
    // The trailing lambda supplies the dialog's title content. Whether the dialog is shown is
    // decided by the state passed in, not here.
    AnalyticsAddressDialog(state) {
        Text("Analytics address")
    }
}

@Composable
fun DebugScreen(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val debugManager = LocalDebugManager.current
    val scope = rememberCoroutineScope()

    Column(
        modifier = modifier
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SelectionContainer {
            // The version name and code sit in a SelectionContainer so they can be selected and
            // copied from the screen.
            Text("${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})")
        }
        // The Batch installation id can be null, and in that case the whole line is left out
        // instead of showing an empty value.
        val installationId = Batch.User.getInstallationID()
        if (installationId != null) {
            SelectionContainer {
                Text(
                    text = "Batch install id : $installationId",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    textAlign = TextAlign.Center,
                )
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("Dark mode", Modifier.weight(1f))
            val isDark = isSystemInDarkTheme()
            // remember captures the system theme only at first composition, so later changes to
            // isDark do not reset the switch.
            var isDarkModeEnabled by remember { mutableStateOf(isDark) }
            AppSwitch(
                isDarkModeEnabled,
                { checked ->
                    // Only switch the night mode when it differs from the current theme
                    if (checked != isDark) {
                        AppCompatDelegate.setDefaultNightMode(
                            if (checked) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO,
                        )
                    }
                    // Local state is updated on every toggle, even when no night-mode change was
                    // made, so the switch always shows the user's last choice.
                    isDarkModeEnabled = checked
                },
            )
        }

        // The leak row is composed only when the debug manager reports that leak detection is
        // available.
        if (debugManager.canDetectLeaks) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text("Detect leaks", Modifier.weight(1f))
                // Shows off until the flow emits its first value.
                val isLeakDetectionEnabled by debugManager.leakDetectionEnabled.collectAsState(initial = false)
                // The callback ignores the new checked value and only toggles the detector. The
                // switch then reflects whatever leakDetectionEnabled emits next.
                AppSwitch(isLeakDetectionEnabled, { debugManager.leakDetector.toggle() })
            }
        }

        val adManager = LocalAdManager.current
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("Interstitial capping", Modifier.weight(1f))
            // The initial value is the ad manager's current capping setting, so the switch shows
            // the real state before the debug flow emits.
            val isInterstitialCapEnabled by debugManager.interstitialCapping
                .collectAsState(initial = adManager.interstitialCappingEnabled)
            // The setter runs in the screen's scope, so a change still in progress is cancelled if
            // the screen leaves composition.
            AppSwitch(
                isInterstitialCapEnabled,
                { checked -> scope.launch { debugManager.setInterstitialCapping(checked) } },
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("Native videos", Modifier.weight(1f))
            // Reads and writes the property directly, without a coroutine or a flow.
            AppSwitch(debugManager.nativeVideos, { debugManager.nativeVideos = it })
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("Skip in-app update delay", Modifier.weight(1f))
            val isSkipUpdateDelayEnabled by debugManager.skipInAppUpdateDelay.collectAsState(initial = false)
            // Works like the capping switch: it shows off until the flow emits, and changes are
            // written inside a launched coroutine.
            AppSwitch(
                isSkipUpdateDelayEnabled,
                { checked -> scope.launch { debugManager.setSkipInAppUpdateDelay(checked) } },
            )
        }

        // Shown only when the debug manager allows cache clearing.
        if (debugManager.canClearCache) {
            AppButton(
                "Clear cache",
                Modifier.padding(top = 16.dp),
                onClick = { scope.launch { debugManager.clearCache() } },
            )
        }

        val timerManager = LocalTimerManager.current
        // Calls stop() on the shared timer manager, launched in the screen scope.
        AppButton(
            "Cancel timer",
            Modifier.padding(top = 16.dp),
            onClick = { scope.launch { timerManager.stop() } },
        )

        // The dialog state is remembered here and passed both to the button, which makes it
        // visible, and to the dialog below, which is always composed and reads its visibility from
        // this state.
        val analyticsAddressDialogState = rememberAnalyticsAddressDialogState()
        AppButton(
            "Analytics address",
            Modifier.padding(top = 16.dp),
            onClick = { analyticsAddressDialogState.setVisible(true) },
        )
        DebugAnalyticsAddressDialog(analyticsAddressDialogState)

        // This flag drives the recipe-id dialog. It is cleared in the result callback, so both OK
        // and dismiss close the dialog.
        var isRecipeDialogShown by remember { mutableStateOf(false) }
        AppButton(
            "Open recipe",
            Modifier.padding(top = 16.dp),
            onClick = { isRecipeDialogShown = true },
        )
        if (isRecipeDialogShown) {
            // RecipeSource.HOME is passed as the source for the id the dialog produces.
            IdInputDialog<Recipe>("Enter recipe id", RecipeSource.HOME) { id ->
                isRecipeDialogShown = false
                if (id != null) {
                    // launchRecipe is an extension on Context declared in
                    // BaseRecipeDisplayActivity's scope, which is why the call is wrapped in
                    // with(...).
                    with(BaseRecipeDisplayActivity) { context.launchRecipe(id) }
                }
            }
        }

        // Both article buttons and their dialog exist only when the articles_enabled boolean
        // resource is true.
        if (booleanResource(R.bool.articles_enabled)) {
            var isArticleDialogShown by remember { mutableStateOf(false) }
            AppButton(
                "Open article",
                Modifier.padding(top = 16.dp),
                onClick = { isArticleDialogShown = true },
            )
            if (isArticleDialogShown) {
                // Same flow as the recipe dialog: hide the dialog, then start ArticleActivity only
                // for a non-null id.
                IdInputDialog<Article>("Enter article id", ArticleSource.HOME) { id ->
                    isArticleDialogShown = false
                    if (id != null) {
                        ArticleActivity.start(context, id)
                    }
                }
            }
            // Opens a fixed set of articles starting at the first sample's id, with HOME as the
            // source and "debugArticles" as the label.
            AppButton(
                "Open articles",
                Modifier.padding(top = 16.dp),
                onClick = {
                    ArticleActivity.start(
                        context,
                        ItemInfo.Multiple.Fixed.Singleton(
                            sampleArticles.first().id,
                            ArticleSource.HOME,
                            "debugArticles",
                            sampleArticles,
                        ),
                    )
                },
            )
        }

        val accountManager = LocalAccountManager.current
        // collectAsState without an initial value reads the flow's current value, so the account
        // buttons below appear or disappear as the login state changes.
        val isLoggedIn by accountManager.loggedInState.collectAsState()
        if (isLoggedIn) {
            AppButton(
                "Logout",
                Modifier.padding(top = 16.dp),
                onClick = { scope.launch { accountManager.logout() } },
            )
            // Looked up on each composition while logged in. The favorite buttons differ only in
            // the boolean passed to enqueue.
            val workManager = WorkManager.getInstance(context)
            // enqueue is an extension on WorkManager declared in DebugFavoriteWorker's scope. true
            // is used for "Add favorites" and false for "Remove favorites".
            AppButton(
                "Add favorites",
                Modifier.padding(top = 16.dp),
                onClick = { with(DebugFavoriteWorker) { workManager.enqueue(true) } },
            )
            AppButton(
                "Remove favorites",
                Modifier.padding(top = 16.dp),
                onClick = { with(DebugFavoriteWorker) { workManager.enqueue(false) } },
            )
        }

        var isDeeplinkDialogShown by remember { mutableStateOf(false) }
        AppButton(
            "Deeplinks",
            Modifier.padding(top = 16.dp),
            onClick = { isDeeplinkDialogShown = true },
        )
        if (isDeeplinkDialogShown) {
            // The callback closes the dialog first. A null Uri means the dialog was dismissed, so
            // nothing is started.
            DeeplinkDialog { uri ->
                isDeeplinkDialogShown = false
                if (uri != null) {
                    // ACTION_VIEW lets the system pick the activity that handles the chosen URI,
                    // as it would for an external link.
                    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            }
        }

        val deeplinkResolver = LocalDeeplinkResolver.current
        // Built on every composition. requireNotNull throws IllegalArgumentException during
        // composition if buildDeeplink returns null, meaning the destination is unsupported or has
        // no authority.
        val notificationPermissionsUri = requireNotNull(buildDeeplink(DeeplinkDestination.NotificationPermissions))
        // The click resolves the URI as if it came from a notification. It then casts the resolved
        // target to an Activity target and starts its intent, so any other result makes the cast
        // throw.
        AppButton(
            "Notification permissions deeplink",
            Modifier.padding(top = 16.dp),
            onClick = {
                val target = deeplinkResolver.resolve(notificationPermissionsUri, DeeplinkOrigin.NOTIF)
                    ?.deeplink?.target as DeeplinkTarget.Activity
                context.startActivity(target.intent)
            },
        )

        // Runs in the screen scope like the other manager actions.
        AppButton(
            "Send Firebase install ID",
            Modifier.padding(top = 16.dp),
            onClick = { scope.launch { debugManager.sendFirebaseInstallationId() } },
        )

        // The signed-in account's auth code is logged; a failed or cancelled sign-in logs nothing.
        val googleAuthLauncher = rememberLauncherForActivityResult(GoogleAuthContract()) { task ->
            scope.launch { GoogleAuthCodeLogger(task) }
        }
        // Starts the account manager's Google sign-in intent. The result goes to the launcher
        // callback registered just above.
        AppButton(
            "Generate Google Auth Code",
            Modifier.padding(top = 16.dp),
            onClick = { googleAuthLauncher.launch(accountManager.googleSignInIntent) },
        )
    }
}

@Composable
fun DeeplinkDialog(onResult: (Uri?) -> Unit) {
    // listOfNotNull drops destinations that buildDeeplink rejects, so the list shows only
    // supported ones. If every entry were null, deeplinks[0] below would throw.
    val deeplinks = listOfNotNull(
        buildDeeplink(DeeplinkDestination.Recipe, stringResource(R.string.debug_recipe_id)),
        buildDeeplink(DeeplinkDestination.Article, stringResource(R.string.debug_article_id)),
        buildDeeplink(DeeplinkDestination.Home),
        buildDeeplink(DeeplinkDestination.RecipeReviews, stringResource(R.string.debug_recipe_id)),
        buildDeeplink(DeeplinkDestination.Search),
        buildDeeplink(DeeplinkDestination.Search, stringResource(R.string.debug_search_term)),
        buildDeeplink(DeeplinkDestination.Favorites),
        buildDeeplink(DeeplinkDestination.ShoppingList),
        buildDeeplink(DeeplinkDestination.Profile),
        buildDeeplink(DeeplinkDestination.Settings),
        buildDeeplink(DeeplinkDestination.RecipeVideo, stringResource(R.string.debug_recipe_id)),
        buildDeeplink(DeeplinkDestination.Collection, "96650"),
        buildDeeplink(DeeplinkDestination.Notifications),
        buildDeeplink(DeeplinkDestination.Newsletter),
        buildDeeplink(DeeplinkDestination.MealPlanner),
        buildDeeplink(DeeplinkDestination.Inspiration),
        buildDeeplink(DeeplinkDestination.Cookbook),
        buildDeeplink(DeeplinkDestination.Onboarding),
    )

    // Starts on the first URI. The list is rebuilt on each composition, but Uri equality compares
    // string forms, so the selection still matches the rebuilt entries.
    val (selectedDeeplink, setSelectedDeeplink) = remember { mutableStateOf(deeplinks[0]) }

    // Dismissing reports null, while OK reports the selected URI. The caller decides what to do
    // with either result.
    AppAlertDialog(
        onDismissRequest = { onResult(null) },
        confirmButton = {
            TextButton(onClick = { onResult(selectedDeeplink) }) {
                Text("OK")
            }
        },
        text = {
            Column(Modifier.selectableGroup()) {
                // Each row is one selectable item in a radio group, and clicking it passes that
                // URI to the selection setter through UriCallbackAction.
                for (deeplink in deeplinks) {
                    Row(
                        modifier = Modifier.selectable(
                            selected = deeplink == selectedDeeplink,
                            enabled = true,
                            role = Role.RadioButton,
                            onClick = UriCallbackAction(setSelectedDeeplink, deeplink),
                        ),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // onClick is null so that clicks go to the enclosing selectable row and
                        // are not handled twice.
                        AppRadioButton(selected = deeplink == selectedDeeplink, onClick = null)
                        // The label is the full URI string, so testers can see the exact link that
                        // will be opened.
                        Text(deeplink.toString(), Modifier.padding(start = 10.dp))
                    }
                }
            }
        },
    )
}

@Composable
fun <T : IndexedFoodEntity> IdInputDialog(
    title: String,
    source: Source,
    onResult: (ItemInfo.Single.Id<T>?) -> Unit,
) {
    // The field starts empty and keeps its text while the dialog stays composed.
    val (text, setText) = remember { mutableStateOf("") }

    // Dismissing reports null. OK passes the callback, the current text and the source to
    // ItemIdCallbackAction, which is rebuilt on each recomposition so it always sees the latest
    // text.
    AppAlertDialog(
        onDismissRequest = { onResult(null) },
        confirmButton = {
            TextButton(onClick = ItemIdCallbackAction(onResult, text, source)) {
                Text("OK")
            }
        },
        title = { Text(title) },
        text = {
            TextField(
                value = text,
                onValueChange = setText,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            )
        },
    )
}

@Composable
fun buildDeeplink(deeplink: DeeplinkDestination, vararg args: String): Uri? {
    // Returns null for destinations that do not support the DEEPLINK kind, which lets callers
    // filter them out.
    if (!deeplink.isSupported(LocalContext.current, DeeplinkKind.DEEPLINK)) return null

    val scheme = stringResource(R.string.default_deeplink_scheme)
    // A destination without an authority also returns null, because no valid URI can be built for
    // it.
    val authority = deeplink.authority ?: return null

    // appendPath encodes each argument as its own segment, so a "/" inside an argument is escaped
    // rather than splitting the path.
    return Uri.Builder()
        .scheme(scheme)
        .authority(authority)
        .apply {
            for (arg in args) {
                appendPath(arg)
            }
        }
        .build()
}
