package app.util

import android.os.Looper
import app.state.ValueHolder

// Sets the value directly on the main thread, otherwise posts it.
fun ValueHolder.postToMainThread(value: Any?) {
    when {
        // Comparing loopers tells whether the caller is on the main thread.
        Looper.getMainLooper() == Looper.myLooper() -> setValue(value)
        else -> postValue(value)
    }
}
