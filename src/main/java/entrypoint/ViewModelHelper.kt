package entrypoint

import android.content.Context
import dagger.hilt.android.EntryPointAccessors

/**
 * Looks up an entry point of the application's graph from any context.
 */
object ViewModelHelper {

    fun <T : Any> getEntryPoint(context: Context, entryPoint: Class<T>): T {
        return EntryPointAccessors.fromApplication(context, entryPoint)
    }
}
