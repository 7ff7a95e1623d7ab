package com.gardenor.food

import analytics.Analytics
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.startup.AppInitializer
import appprofile.EasyAppProfileManager
import com.gardenor.food.splash.SplashViewModel
import com.google.firebase.FirebaseApp
import io.didomi.sdk.Didomi
import org.robolectric.Shadows.shadowOf

/**
 * The app as the tests run it (robolectric.properties). A process starts with a default handler of uncaught
 * exceptions and runs Firebase's own start (FirebaseInitProvider) before the application; Robolectric does
 * neither, so this does both, then the app's own start. As on a device, a screen that the manifest does not
 * name can't be started (checkActivities), and the system's share chooser answers Intent.createChooser.
 */
class TestApplication : Application() {
    override fun onCreate() {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, error ->
                System.err.println("Exception in thread \"${thread.name}\"")
                error.printStackTrace()
            }
        }
        // A new process has run no startup initializer (androidx.startup's singleton outlives Robolectric's app),
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // nor started the consent SDK, whose stand-in is one object for the JVM.
        Didomi::class.java.getDeclaredField("isReady").apply { isAccessible = true }.set(Didomi.getInstance(), false)
        // nor gone through the splash's steps (a process that has skips them).
        SplashViewModel.isAppInitialized.set(false)
        // nor made the app profile's manager (which loads the profile once made),
        EasyAppProfileManager.instance = null
        // nor set the analytics' default parameters (the start sets them, as it was opened).
        Analytics.defaultParams = Bundle.EMPTY
        FirebaseApp.getApps(this).forEach { it.delete() }
        FirebaseApp.initializeApp(this)
        shadowOf(this).checkActivities(true)
        val chooser = ComponentName("android", "com.android.internal.app.ChooserActivity")
        shadowOf(packageManager).addActivityIfNotPresent(chooser)
        shadowOf(packageManager).addIntentFilterForActivity(chooser, IntentFilter(Intent.ACTION_CHOOSER).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        super.onCreate()
    }
}
