/*
 * The configurator is created lazily, once per fragment instance, and both onCreateView (for its
 * layout id) and onViewCreated (for the RecyclerView setup) read that one instance. Each new view
 * gets a new adapter, and the view model's rows are collected into it on the view's lifecycle.
 */
package app.list2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch

/**
 * A screen that shows a view model's rows: it inflates the configurator's layout, sets its
 * RecyclerView up and shows the rows while the view is started.
 */
abstract class BaseListFragment<T, LVM : BaseListViewModel<T>> : Fragment() {

    abstract fun createViewModel(): LVM

    abstract val recyclerView: RecyclerView

    abstract fun createAdapter(): BaseListAdapter<T, LVM>

    abstract fun createLayoutConfig(): ListConfigurator<T, LVM>

    private val layoutConfigLazy = lazy { createLayoutConfig() }

    fun getLayoutConfig(): ListConfigurator<T, LVM> = layoutConfigLazy.value

    /** The adapter of the current view. */
    lateinit var adapter: BaseListAdapter<T, LVM>
        /**
         * It is reassigned whenever the view is recreated, and reading it before the first
         * onViewCreated throws.
         */
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutConfig().layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = createAdapter().also { adapter = it }
        // Whether this is the same view model each time depends on the subclass's createViewModel.
        val viewModel = createViewModel()
        getLayoutConfig().applyTo(viewLifecycleOwner, recyclerView, viewModel, adapter)
        viewLifecycleOwner.lifecycleScope.launch {
            // The flow is collected only while the view is at least STARTED. Collection is
            // cancelled on stop and starts again on start, and it ends when the view is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.itemsFlow.collect { adapter.submitList(it) }
            }
        }
    }
}
