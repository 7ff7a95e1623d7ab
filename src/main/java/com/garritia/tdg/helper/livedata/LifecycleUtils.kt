/*
 * Launches work on Dispatchers.IO in a caller's coroutine scope, as a plain task or a suspend
 * block; canStop false swaps in GlobalScope so the work outlives that scope, and canStop true with
 * a null scope launches nothing.
 */
@file:JvmName("LifecycleUtils")

package com.garritia.tdg.helper.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun executeTask(scope: CoroutineScope?, task: () -> Unit, canStop: Boolean = true) {
    val scope = if (canStop) scope else GlobalScope
    scope?.launch (Dispatchers.IO){
        task()
    }
}

fun coroutineLaunch(scope: CoroutineScope?, canStop: Boolean = true, block: suspend CoroutineScope.() -> Unit) {
    val scope = if (canStop) scope else GlobalScope
    scope?.launch (Dispatchers.IO){
        block()
    }
}

fun executeTask(lifecycleOwner: LifecycleOwner, runnable: Runnable, canStop: Boolean = true) {
    executeTask(lifecycleOwner.lifecycleScope, {runnable.run()}, canStop)
}

/**
 * Same as the three-argument form with canStop true.
 */
fun executeTask(owner: LifecycleOwner, runnable: Runnable) {
    executeTask(owner, runnable, true)
}
