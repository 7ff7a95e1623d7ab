/*
 * Reloads the ads behind the loader reference when c runs after n. Calling n only raises a flag,
 * and the next c clears it and then calls reset and refresh on the loader.
 */
package com.gardenor.core.list.ads.compose

import ads.AdLoader
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.k_2
import easylist.Ref
import java.util.concurrent.atomic.AtomicBoolean

class EasyAdListUIModelObserver(private val loaderRef: Ref<*, AdLoader<*>>): k_2 {
    // Set in n, consumed once in c to reload the ads.
    private val needsRefresh = AtomicBoolean(false)

    override fun c(owner: LifecycleOwner) {
        if (needsRefresh.compareAndSet(true, false)) {
            loaderRef.value.reset()
            loaderRef.value.refresh()
        }
    }

    override fun n(owner: LifecycleOwner) {
        needsRefresh.set(true)
    }

    /**
     * When t fires, passes this observer to the owner's lifecycle.
     */
    override fun t(owner: LifecycleOwner) {
        owner.lifecycle.c(this)
    }
}
