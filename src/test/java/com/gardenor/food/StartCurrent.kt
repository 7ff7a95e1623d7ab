package com.gardenor.food

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.gardenor.food.splash.SplashActivity
import java.io.File
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendServer
import stubs.backend.CurrentRoutes

/**
 * Starts the current version as a user does: from its launcher, or with `-Dlink=<uri>` from a link.
 * It follows the screens the app opens until one stays, prints what that screen shows and saves a
 * picture of its window to target/start-current.png.
 *
 *     mvn -o -q test -Dtest=StartCurrent [-Dlink=https://...]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartCurrent {

    private lateinit var backend: BackendServer

    /** The content backend stand-in answers the app's requests, as StartPrevious's does. */
    @Before
    fun startBackend() {
        backend = BackendServer().install(CurrentRoutes).start().useAsProxy()
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The system creates the manifest's providers (Firebase's start, the startup initializers) as the
        // process starts, the highest initOrder first.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .sortedByDescending { it.initOrder }
            .forEach { app.contentResolver.acquireContentProviderClient(it.authority)?.close() }
        // A user who has allowed notifications: no onboarding between the splash and Home.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val link = System.getProperty("link")?.takeIf { it.isNotBlank() }
        var intent = if (link == null) {
            app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: error("The manifest names no launcher activity")
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)
        }
        var activity = launch(intent)
        // Follows each screen the app starts until none is started within a settle; the splash waits for its
        // interstitial in real time (splash_ad_timeout_ms), so it is given up to 15 s to go on.
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            while (activity is SplashActivity && shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end) settle()
            intent = shadowOf(app).nextStartedActivity ?: break
            if (intent.component?.packageName != app.packageName) break
            activity = launch(intent)
        }
        println("Screen: ${activity.javaClass.name}")
        printTexts(activity.window.decorView, "  ")
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start-current.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: ${file.absolutePath}")
    }

    private fun launch(intent: Intent): Activity {
        val name = requireNotNull(intent.component ?: intent.resolveActivity(ApplicationProvider.getApplicationContext<android.app.Application>().packageManager)) {
            "No activity answers $intent"
        }.className
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        settle()
        return activity
    }

    /** Runs the main looper, and what it posts, for a few seconds of the app's time. */
    private fun settle() {
        repeat(50) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        }
    }

    private fun printTexts(view: View, indent: String) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("$indent${view.text}")
        view.accessibilityNodeProvider?.let { provider ->
            provider.createAccessibilityNodeInfo(View.NO_ID)?.let { printNode(provider, it, indent) }
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i), indent)
    }

    private fun printNode(provider: android.view.accessibility.AccessibilityNodeProvider, node: AccessibilityNodeInfo, indent: String) {
        val text = node.text ?: node.contentDescription
        if (!text.isNullOrBlank()) println("$indent$text")
        for (i in 0 until node.childCount) {
            val id = AccessibilityNodeInfo::class.java.getMethod("getChildId", Int::class.java).invoke(node, i) as Long
            provider.createAccessibilityNodeInfo((id and 0xffffffffL).toInt())?.let { printNode(provider, it, indent) }
        }
    }
}
