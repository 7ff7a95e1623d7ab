package com.gardenor.util.lifecycle

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 *
 *
 * On configuration change (like rotation) no update is emitted to a newly registered observer.
 * This LiveData only calls the observable if there's an explicit call to setValue() or call().
 *
 *
 * Each observer is notified at most once per new value.
 */
open class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * Keyed by the wrapper registered with LiveData; holds the caller's observer and a flag that
     * setValue raises and delivery lowers.
     */
    private val pendingObservers = ConcurrentHashMap<Observer<in T>, Pair<Observer<in T>, AtomicBoolean>>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val onceObserver = object : Observer<T> {
            override fun onChanged(t: T) {
                synchronized(pendingObservers) {
                    // Delivers only when the flag goes from true to false, so each value set after
                    // registering reaches this observer once.
                    pendingObservers[this]
                            ?.let { (observer, status) -> status.compareAndSet(true, false).takeIf { it }?.let { observer } }
                            ?.onChanged(t)
                }
            }
        }

        synchronized(pendingObservers) {
            // Starts false so a value set before observe is not replayed.
            pendingObservers[onceObserver] = observer to AtomicBoolean(false)
        }
        super.observe(owner, onceObserver)
    }

    override fun removeObserver(observer: Observer<in T>) {
        super.removeObserver(observer)

        synchronized(pendingObservers) {
            val iterator = pendingObservers.entries.iterator()
            while (iterator.hasNext()) {
                val (onceObserver, pair) = iterator.next()
                // Matches either the wrapper or the caller's observer; only the first matching
                // entry is dropped.
                if (observer == onceObserver || observer == pair.first) {
                    iterator.remove()
                    super.removeObserver(onceObserver)
                    break
                }
            }
        }
    }

    @MainThread
    override fun setValue(t: T?) {
        synchronized(pendingObservers) {
            // Flags are raised before super dispatches, so the wrappers see them during delivery.
            pendingObservers.values.forEach { (_, status) -> status.set(true) }
        }
        super.setValue(t)
    }
}
