package ui.empty

import android.view.View
import com.gardenor.core.empty.EmptyView
import listeners.ReloadListener

/**
 * Triggers the reloading of the corresponding viewModel when onClick is called.
 */
class EmptyRetryListener(val view: EmptyView) : View.OnClickListener {
    /**
     * Nothing happens when the listener or its viewModel is null. A retryListener that is not a
     * ReloadListener throws ClassCastException.
     */
    override fun onClick(v: View?) {
        (view.retryListener as ReloadListener?)?.viewModel?.reload()
    }
}
