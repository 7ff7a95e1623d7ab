/*
 * Adds a setter that works from any thread and a null-skipping observe to a library
 * SingleLiveEvent.
 */
package com.garritia.tdg.helper.livedata

import android.os.Looper
import androidx.lifecycle.LifecycleOwner

open class SingleLiveEvent<T> : com.gardenor.util.lifecycle.SingleLiveEvent<T>() {
    fun changeValue(value: T) {
        // The main thread sets the value at once; other threads post it for later delivery on the
        // main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            this.value = value
        } else {
            postValue(value)
        }
    }

    fun observeNotNull(lifecycleOwner: LifecycleOwner, observer: NonNullObserver<T>){
        observe(lifecycleOwner) {
            it?.let {
                observer.onChanged(it)
            }
        }
    }
}
