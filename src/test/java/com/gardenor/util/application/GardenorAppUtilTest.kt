/*
 * Reads the maker's app list from the context's resources and looks up single apps by package
 * name. An unknown package gives null, not an error.
 */
package com.gardenor.util.application

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GardenorAppUtilTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun theMakersAppsAreReadFromTheResourcesAndFoundByPackage() {
        val apps = context.getGardenorApps()
        assertEquals(listOf("com.garritia.tdg"), apps.map { it.packageName })
        assertEquals("Recipes", context.getGardenorApp("com.garritia.tdg")?.name)
        assertNull(context.getGardenorApp("org.example.other"))
    }
}
