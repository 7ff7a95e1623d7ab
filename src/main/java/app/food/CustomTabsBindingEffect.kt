/*
 * Serves as the body of a DisposableEffect. It binds the custom tabs service of the package chosen
 * by CustomTabsHelper and returns a disposable that unbinds it. The bound flag is shared with
 * ServiceBindingDisposable.
 */
package app.food

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.gardenor.food.util.CustomTabsHelper
import kotlin.jvm.internal.Ref
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

/**
 * Custom tabs service binding effect.
 */
internal class CustomTabsBindingEffect(
    private val context: Context,
    private val connection: CustomTabsConnection,
) : ((DisposableEffectScope) -> DisposableEffectResult) {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val bound = Ref.BooleanRef()
        try {
            CustomTabsClient.bindCustomTabsService(
                context,
                CustomTabsHelper.getPackageNameToUse(context),
                connection
            )
            // Reached only if the bind call returns without throwing. After an exception the flag
            // stays false, and dispose skips unbindService.
            bound.element = true
        } catch (e: Exception) {
            scope.logcat(LogPriority.WARN) {
                val message = "Unable to bind custom tabs service"
                if (message.isBlank()) e.asLog() else "$message : ${e.asLog()}"
            }
        }
        return ServiceBindingDisposable(bound, context, connection)
    }
}
