package consent

import android.app.Application
import android.content.Context
import com.garritia.tdg.R
import io.didomi.sdk.Didomi

/** Starts the consent platform (Didomi) with the app's key; the app's consent manager reads it once it is ready. */
object ConsentManager {
    fun initialize(context: Context): Didomi = Didomi.getInstance().apply {
        initialize(context.applicationContext as Application, context.getString(R.string.didomi_api_key))
    }
}
