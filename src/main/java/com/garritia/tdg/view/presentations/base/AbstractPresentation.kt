package com.garritia.tdg.view.presentations.base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

abstract class AbstractPresentation<V:ScreenView>(view: V) {

    /**
     * Held as nullable so onDestroy can drop the reference and the destroyed view is not kept
     * alive by this presentation.
     */
    private var _view:V? = view
    /**
     * Throws NullPointerException once onDestroy has run, so only use it while the view is alive.
     */
    protected val view get() = _view!!

    init {
        // Registered on the view's lifecycle so the reference is cleared when the view reaches
        // DESTROYED.
        view.lifecycle.addObserver(object :
            DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                this@AbstractPresentation.onDestroy()
            }
        })
    }

    /**
     * Overrides must call super, or the view reference is never cleared.
     */
    protected open fun onDestroy(){
        _view = null
    }

    /**
     * Execute the [block] in the lifecycle [CoroutineScope] of the [view].
     *
     * @param canStop passed on to [LifecycleUtils.coroutineLaunch]
     */
    fun coroutineLaunch(
        canStop: Boolean = true,
        block: suspend CoroutineScope.() -> Unit
    ) {
        // After destroy the scope passed on is null.
        com.garritia.tdg.helper.livedata.coroutineLaunch(_view?.lifecycleScope, canStop, block)
    }

    /**
     * Execute the [task] in the lifecycle [CoroutineScope] of the [view].
     *
     * @param canStop passed on to [LifecycleUtils.executeTask]
     */
    protected fun executeTask(canStop: Boolean = true, task: () -> Unit) {
        com.garritia.tdg.helper.livedata.executeTask(_view?.lifecycleScope, task, canStop)
    }

    /**
     * Execute the [runnable] in the lifecycle [CoroutineScope] of the [view].
     *
     * @param canStop passed on to [LifecycleUtils.executeTask]
     */
    @JvmOverloads
    protected fun executeTask(runnable: Runnable, canStop: Boolean = true) {
        executeTask(canStop) { runnable.run() }
    }

    /**
     * Hand a scope to the [task].
     *
     * @param canStop if true the lifecycle scope of the [view] is used, otherwise [GlobalScope].
     * Nothing is run when the view is already destroyed and [canStop] is true.
     */
    @JvmOverloads
    protected fun <T> executeScopedTask(task: ScopedTask, canStop: Boolean = true) {
        val scope: CoroutineScope?  = if (canStop) {
            _view?.lifecycleScope
        } else {
            // GlobalScope is not tied to the view, so the task runs even after the view is
            // destroyed.
            GlobalScope
        }
        // Nothing runs when the scope is null.
        scope?.let { task.fetch(it) }
    }
}
