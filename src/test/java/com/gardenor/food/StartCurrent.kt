package com.gardenor.food

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import java.io.File
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.UserStart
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
        val activity = UserStart.current(System.getProperty("link")?.takeIf { it.isNotBlank() })
        UserStart.settle(activity)
        println("Screen: ${activity.javaClass.name}")
        printTexts(activity.window.decorView, "  ")
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start-current.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: ${file.absolutePath}")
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
