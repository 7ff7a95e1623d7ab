/*
 * Lazily creates and caches one FirebaseAnalytics from the default FirebaseApp's application
 * context.
 */
package app.analytics

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsProvider {
    @Volatile
    private var instance: FirebaseAnalytics? = null
    private val lock = Any()

    fun getInstance(): FirebaseAnalytics {
        if (instance == null) {
            synchronized(lock) {
                // Rechecked under the lock so two racing first calls build only one instance.
                if (instance == null) {
                    val app = FirebaseApp.getInstance()
                    instance = FirebaseAnalytics.getInstance(app.applicationContext)
                }
            }
        }
        return instance!!
    }
}
