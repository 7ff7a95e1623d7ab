package com.gardenor.core.list.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/**
 * A Base implementation of a screen that shows a list of elements.
 */

abstract class AbstractListFragment<T, LVM : AbstractListViewModel<T>> : Fragment() {

    protected abstract val recyclerView: RecyclerView

    /**
     * Provide the ViewModel of the fragment
     */
    abstract val viewModel: LVM

    /**
     * Created in onCreateView and kept across view recreation.
     */
    protected lateinit var adapter: AbstractAdapter<T, LVM>

    /**
     * Lazy so createUIConfig runs on first use in onCreateView, when the fragment is attached and
     * has a context.
     */
    val uiConfig: AbstractListUIConfig<T, LVM> by lazy {
        createUIConfig()
    }

    protected open fun initViewModel(viewModel: LVM) {
        // Observed with the fragment lifecycle. LiveData only delivers once the fragment is
        // started, which is after onCreateView has created the adapter.
        viewModel.visibleData.observe(this) {
            // Null values are ignored, so the current list stays on screen.
            if (it != null) {
                adapter.submitList(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel(viewModel)
    }

    protected open fun inflateLayout(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(
            uiConfig.layoutId,
            container,
            false
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The adapter is kept when the view is recreated
        if (!::adapter.isInitialized) {
            adapter = createAdapter()
        }
        return inflateLayout(inflater, container)
    }

    /**
     * Call the [uiConfig] to setup the [RecyclerView]
     * by passing the view lifecycle owner, the RecyclerView, the ViewModel and the adapter
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // recyclerView must resolve from the freshly inflated view by this point.
        uiConfig.setupRecycler(
            viewLifecycleOwner,
            recyclerView,
            viewModel,
            adapter
        )
    }

    /**
     * Instantiate the correct AbstractAdapter for the Fragment
     */
    protected abstract fun createAdapter(): AbstractAdapter<T, LVM>

    /**
     * Instantiate the UIConfig to be used.
     */
    protected abstract fun createUIConfig(): AbstractListUIConfig<T, LVM>
}
