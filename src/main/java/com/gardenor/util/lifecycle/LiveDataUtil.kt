/*
 * Helpers around LiveData: changeValue sets directly or posts depending on the thread, refresh
 * re-emits the current value, observeNotNull skips null emissions, and emptyObserver returns one
 * shared no-op observer.
 */
@file:JvmName("LiveDataUtil")

package com.gardenor.util.lifecycle

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

fun <T> MutableLiveData<T>.changeValue(value: T?) {
    if (Looper.getMainLooper() == Looper.myLooper()) {
        this.value = value
    } else {
        this.postValue(value)
    }
}

fun <T> MutableLiveData<T>.refresh() {
    changeValue(value)
}

fun <T> LiveData<T>.observeNotNull(lifecycleOwner: LifecycleOwner, observer: (T & Any) -> Unit) {
    observe(lifecycleOwner, Observer {
        it?.let(observer)
    })
}

/**
 * The cast holds because the observer ignores its argument, so one instance serves any T.
 */
@Suppress("UNCHECKED_CAST")
fun <T> emptyObserver() = EmptyObserver as Observer<T>

private object EmptyObserver : Observer<Any?> {
    override fun onChanged(value: Any?) = Unit
}
