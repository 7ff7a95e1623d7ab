package app.util

import android.os.Looper
import androidx.lifecycle.MutableLiveData

// Sets the value directly on the main thread, otherwise posts it.
fun <T> MutableLiveData<T>.postToMainThread(value: T?) {
    when {
        // Comparing loopers tells whether the caller is on the main thread.
        Looper.getMainLooper() == Looper.myLooper() -> setValue(value)
        else -> postValue(value)
    }
}
