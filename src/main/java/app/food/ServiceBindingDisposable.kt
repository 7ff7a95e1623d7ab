/*
 * Undoes the custom tabs binding when the effect leaves composition. It calls unbindService only
 * if the bind call completed, and ignores any exception that unbinding throws.
 */
package app.food

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import kotlin.jvm.internal.Ref

internal class ServiceBindingDisposable(
    private val bound: Ref.BooleanRef,
    private val context: Context,
    private val connection: CustomTabsConnection,
) : DisposableEffectResult {
    override fun dispose() {
        if (bound.element) {
            try {
                context.unbindService(connection)
            } catch (e: Exception) {
                // No-op
            }
        }
    }
}
