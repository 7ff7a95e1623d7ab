package com.gardenor.food.debug

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import home.ui.HomeComposables
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import start.UserStart

/** The debug screen as Home shows it (HomeComposables), with the app's managers, and its actions. */
@RunWith(RobolectricTestRunner::class)
class DebugScreenTest {

    @get:Rule val log = DebugLog()

    private val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().apply {
        shadowOf(application).checkActivities(true)
        setContent(content = HomeComposables.debugPreviewLambda)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun sendFirebaseInstallIdAsksFirebaseForTheInstallationsToken() {
        tap("Send Firebase install ID")
        // Firebase Installations can't be had here (the app's Firebase options name no project): the
        // token request is refused, and the debug screen logs why as a warning.
        val warnings = ShadowLog.getLogs().filter { it.type == Log.WARN }.map { it.msg }
        assertTrue(warnings.toString(), warnings.any { "FirebaseInstallations.getToken" in it })
    }

    @Test
    fun generateGoogleAuthCodeLogsTheCodeOfTheSignedInAccount() {
        tap("Generate Google Auth Code")
        val signIn = shadowOf(screen).nextStartedActivityForResult
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", signIn.intent.component?.className)

        val account = GoogleSignInAccount.zab("""{"expirationTime":"0","grantedScopes":[],"obfuscatedIdentifier":"member","serverAuthCode":"4/0AbCd"}""")
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        UserStart.settle()
        assertEquals(listOf("Google auth code is 4/0AbCd"), log.messages("AuthDebug"))
    }

    private fun tap(text: String) {
        val root = screen.window.decorView.let { UserStart.views(it) }.filterIsInstance<ViewRootForTest>().single()
        val button = nodes(root.semanticsOwner.unmergedRootSemanticsNode).first {
            text in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text }
        }
        generateSequence(button) { it.parent }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        UserStart.settle()
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
}
