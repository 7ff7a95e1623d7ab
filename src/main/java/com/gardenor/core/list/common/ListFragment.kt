/*
 * Base fragment for list screens that binds the view model into a data-binding layout and starts
 * the first page load. onCreate initializes the view model, and onViewCreated sets the binding
 * variables, calls the onPostBinding hook, then launches loadPage on the view lifecycle scope.
 * Subclasses supply the binding, the adapter and the UI config, which back createAdapter and
 * createLayoutConfig.
 */
package com.gardenor.core.list.common

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import app.list2.BaseListAdapter
import app.list2.BaseListFragment
import app.list2.ListConfigurator
import com.gardenor.core.list.BR
import kotlinx.coroutines.launch

abstract class ListFragment<T: Any, LVM : ListViewModel<T>> : BaseListFragment<T, LVM>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createViewModel().init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding()?.apply {
            this.setVariable(BR.viewModel, createViewModel())
            this.lifecycleOwner = viewLifecycleOwner
        }
        onPostBinding()
        // The loaded check skips the initial load when the view model reports data already loaded.
        if (createViewModel().needsInitialLoad() && !createViewModel().loaded.value) {
            viewLifecycleOwner.lifecycleScope.launch {
                createViewModel().loadPage()
            }
        }
    }

    open fun onPostBinding() {}

    abstract fun getBinding(): ViewDataBinding?
    abstract fun createListItemAdapter(): ListItemAdapter<T, LVM>
    abstract fun createUiConfig(): BaseListView<T, LVM>

    final override fun createAdapter(): BaseListAdapter<T, LVM> = createListItemAdapter()
    final override fun createLayoutConfig(): ListConfigurator<T, LVM> = createUiConfig()

    abstract inner class FragmentUIConfig : BaseListView<T, LVM>(requireContext())
    /**
     * FragmentAdapter must be built after the view exists, because ListItemAdapter reads the
     * fragment's viewLifecycleOwner.
     */
    abstract inner class FragmentAdapter : ListItemAdapter<T, LVM>(this@ListFragment)
}
