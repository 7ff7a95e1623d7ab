package com.garritia.tdg

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import start.UserStart
import stubs.backend.BackendServer
import stubs.backend.PreviousRoutes

/**
 * Starts the previous version as its process starts: TdgApplication, then its main screen HomeActivity,
 * against the content backend's stand-in. It lets the screen settle, prints what it shows and saves a
 * picture of its window to target/start-previous.png.
 *
 *     mvn -o -q test -Dtest=StartPrevious
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = TdgApplication::class, qualifiers = "w411dp-h891dp")
class StartPrevious {

    private lateinit var backend: BackendServer

    @Before
    fun startBackend() {
        backend = BackendServer().install(PreviousRoutes).start().useAsProxy()
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    @Test
    fun start() {
        val activity = UserStart.previous()
        settle(activity)
        println("Screen: ${activity.javaClass.name}")
        printTexts(activity.window.decorView, "  ")
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start-previous.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: ${file.absolutePath}")
    }

    companion object {
        /** Runs the main looper, and what the app's background work posts to it, for a few seconds. */
        fun settle(activity: Activity) {
            repeat(50) {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
                Thread.sleep(20)
            }
            activity.window.decorView.let { it.measure(View.MeasureSpec.makeMeasureSpec(it.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(it.height, View.MeasureSpec.EXACTLY)); it.layout(0, 0, it.width, it.height) }
        }

        /** Prints the texts of the views that show on the screen (a pager's other pages are off it). */
        fun printTexts(view: View, indent: String) {
            if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return
            if (view is TextView && view.text.isNotBlank() && view.getGlobalVisibleRect(Rect())) println("$indent${view.text}")
            if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i), indent)
        }
    }
}
