/*
 * Checks that the campaign screen can be started by an explicit intent and that its Compose
 * content shows the campaign title once launched. The screen is started through the application,
 * so the started intent is recorded. That recorded intent is handed to UserStart.launch, and the
 * single Compose root's unmerged semantics tree is then walked to collect every text it carries.
 */
package com.gardenor.food.account.campaign

import android.content.Intent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.garritia.tdg.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.UserStart

/** The campaign screen, which nothing in the app opens, is registered and shows its top bar. */
@RunWith(RobolectricTestRunner::class)
class CampaignActivityTest {

    @Test
    fun theCampaignScreenOpensWithItsTitle() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app).checkActivities(true)
        // Fails, as on a device, unless the manifest names the screen.
        app.startActivity(Intent(app, CampaignActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        val screen = UserStart.launch(shadowOf(app).nextStartedActivity)

        // single() fails if the window holds no Compose root or more than one, so the texts always
        // come from exactly one tree.
        val root = UserStart.views(screen.window.decorView).filterIsInstance<ViewRootForTest>().single()
        // The unmerged tree keeps each node's own Text, so the title is found even where a parent
        // would merge it.
        val texts = texts(root.semanticsOwner.unmergedRootSemanticsNode)
        assertTrue(texts.toString(), app.getString(R.string.campaign_title) in texts)
    }

    /**
     * Collects depth first, a node's own texts before its children's; a node without Text adds
     * nothing, through orEmpty.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
}
