/*
 * Copies three values from a map into a private preferences file only when all three keys are
 * present, then makes a call on r_2 with APP_EVENTS. Strings are written with apply, so the write
 * finishes asynchronously.
 */
package jalrinia

import android.content.Context
import x9.a0_2
import x9.r_2

object JalriNiaCredentials {
    @JvmField
    val TAG: String = JalriNiaCredentials::class.java.canonicalName
    private const val JALRINIA_SAVED_CREDENTIALS = "com.facebook.sdk.JalriNiaSavedCredentials"
    private const val DATASET_ID = "dataset_id"
    private const val ENDPOINT = "endpoint"
    private const val ACCESS_KEY = "access_key"
    /**
     * Nothing in this object reads or sets this flag.
     */
    @JvmField
    var initialized = false

    @JvmStatic
    fun saveCredentials(credentialsMap: HashMap<String, Any>) {
        // A null preferences object ends the call silently with nothing saved.
        val sharedPreferences = r_2
            .a()
            .getSharedPreferences(
                JALRINIA_SAVED_CREDENTIALS,
                Context.MODE_PRIVATE,
            )
            ?: return

        val datasetID = credentialsMap[DATASET_ID]
        val endpoint = credentialsMap[ENDPOINT]
        val accessKey = credentialsMap[ACCESS_KEY]
        // A single missing key aborts before editing, so a partial set is never written.
        if (datasetID == null || endpoint == null || accessKey == null) {
            return
        }

        sharedPreferences
            .edit()
            .apply {
                // Values are stored as toString results, so non-string input is kept as its text
                // form.
                putString(DATASET_ID, datasetID.toString())
                putString(ENDPOINT, endpoint.toString())
                putString(ACCESS_KEY, accessKey.toString())
                apply()
            }

        // Logging hook for APP_EVENTS; its result is not used
        r_2.i(a0_2.APP_EVENTS)
    }
}
