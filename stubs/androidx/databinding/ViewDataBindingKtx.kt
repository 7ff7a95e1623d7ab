// Stand-in for the data-binding runtime (androidx.databinding): the flow half of ViewDataBinding.
package androidx.databinding

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

object ViewDataBindingKtx {
    /** Watches the flow under the local field id while the binding's lifecycle owner is started. */
    @JvmStatic
    fun updateStateFlowRegistration(viewDataBinding: ViewDataBinding, localFieldId: Int, observable: Flow<*>?): Boolean {
        viewDataBinding.mInRegisterObserver = true
        try {
            return viewDataBinding.updateRegistration(localFieldId, observable) { binding, id, target ->
                FlowRegistration(binding, id, target as Flow<*>)
            }
        } finally {
            viewDataBinding.mInRegisterObserver = false
        }
    }

    /**
     * Keeps a strong reference to its binding through Registration, whereas the library's flow
     * listener reaches the binding through a weak reference.
     */
    private class FlowRegistration(binding: ViewDataBinding, localFieldId: Int, private val flow: Flow<*>) :
        ViewDataBinding.Registration(binding, localFieldId, flow) {
        private var owner: LifecycleOwner? = null
        private var job: Job? = null

        override fun setLifecycleOwner(owner: LifecycleOwner?) {
            if (this.owner === owner) return
            job?.cancel()
            this.owner = owner
            job = owner?.lifecycleScope?.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    flow.collect { binding.handleFieldChange(localFieldId, flow, 0) }
                }
            }
        }

        override fun unregister() {
            job?.cancel()
            job = null
        }
    }
}
