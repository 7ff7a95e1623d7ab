package com.gardenor.food.recipe.pager

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.network.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.UserStart
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecipePageFromHomeTest {

    @get:Rule val backend = TestBackend()

    @Test
    fun aRecipeTappedInHomeOpensItsPageAndThePageIsDrawn() {
        // Home's today row turns with the date: on the year's 7th day it starts with the beef stew.
        backend.server.data.today = LocalDate.ofYearDay(2025, 7)
        val home = UserStart.current()
        var row: View = UserStart.viewWithText(home.window.decorView, "Beef stew")!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        UserStart.tap(row)
        val page = UserStart.follow(home)
        assertEquals(RecipePagerActivity::class.java, page.javaClass)

        val window = page.window.decorView
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // The empty full-screen player no longer covers the page: most of the window shows the page's light ground.
        assertTrue(pixels.count { it and 0xffffff != 0 } > pixels.size / 2)
    }
}
