package com.gardenor.food

import com.google.firebase.FirebaseApp

/**
 * The app as the tests run it (robolectric.properties). A process starts with a default handler of uncaught
 * exceptions and runs Firebase's own start (FirebaseInitProvider) before the application; Robolectric does
 * neither, so this does both, then the app's own start.
 */
class TestApplication : Application() {
    override fun onCreate() {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, error ->
                System.err.println("Exception in thread \"${thread.name}\"")
                error.printStackTrace()
            }
        }
        FirebaseApp.getApps(this).forEach { it.delete() }
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }
}
