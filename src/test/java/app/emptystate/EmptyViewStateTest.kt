/*
 * Follows rememberEmptyViewState through a failed load, a retry and an empty result. loading and
 * error live in Compose state on a Robolectric activity, and the main looper is idled after each
 * change so recomposition updates the holder before it is read. The expected states are
 * Error.Static, then Error.Loading while retrying, then Empty once loading ends with no error.
 */
package app.emptystate

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.gardenor.core.empty.compose.EasyEmptyViewError
import com.gardenor.core.empty.compose.State
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EmptyViewStateTest {

    @Test
    fun aFailedLoadShowsTheErrorWithItsRetryThenLoadsAgainThenShowsTheEmptyState() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var loading by mutableStateOf(false)
        var error: EasyEmptyViewError? by mutableStateOf(EasyEmptyViewError.Exception(RuntimeException("offline")))
        var retries = 0
        lateinit var holder: EmptyViewStateHolder
        activity.setContent {
            // The holder is reassigned on every composition, so reads after idling see the latest
            // state.
            holder = rememberEmptyViewState(visible = true, loading = loading, error = error, retry = { retries++ })

        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(holder.state is State.Error.Static)

        // Invoking retry only counts the call; the test sets loading itself to stand in for the
        // reload.
        holder.retry!!.invoke()
        loading = true
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, retries)
        // The error is still set while loading, so the state becomes Error.Loading rather than
        // plain loading.
        assertTrue(holder.state is State.Error.Loading)

        loading = false
        error = null
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(State.Empty, holder.state)
    }
}
