/*
 * A RecyclerView view holder that is also a LifecycleOwner, so a data binding in the row observes
 * LiveData only while the row is bound. onBind starts relaying the owner's lifecycle events into
 * the holder's own registry. onRecycled stops the relay and moves the holder down to CREATED, so
 * each onBind needs a matching onRecycled.
 */
package com.gardenor.core.list.base

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import com.gardenor.core.list.BR

open class BindingViewHolder : RecyclerView.ViewHolder, LifecycleOwner {

    constructor(lifecycleOwner: LifecycleOwner, dataBinding: ViewDataBinding) : super(dataBinding.root) {
        this.lifecycleOwner = lifecycleOwner
        this.dataBinding = dataBinding
    }

    constructor(lifecycleOwner: LifecycleOwner, itemView: View) : super(itemView) {
        this.lifecycleOwner = lifecycleOwner
    }

    private val holderLifecycle: LifecycleRegistry by lazy { LifecycleRegistry(this) }
    private val lifecycleOwner: LifecycleOwner
    var dataBinding: ViewDataBinding? = null
        private set

    override val lifecycle: Lifecycle get() = holderLifecycle

    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        holderLifecycle.handleLifecycleEvent(event)
    }

    open fun onBind() {
        // Forward the owner's lifecycle events to this holder's lifecycle
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
    }


    open fun onBind(viewModel: Any?) {
        onBind()
        dataBinding?.let {
            it.setVariable(BR.viewModel, viewModel)
            // The binding's LiveData observations follow this holder, which stops on recycling,
            // rather than the owner.
            it.lifecycleOwner = this
        }
    }

    open fun onRecycled() {
        lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        // A holder that was never bound is still INITIALIZED, and it is skipped here.
        if (holderLifecycle.currentState.isAtLeast(Lifecycle.State.CREATED))
            holderLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }
}
