package listfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import ads.AdContainer
import app.list2.ListConfigurator
import com.garritia.tdg.R
import com.gardenor.core.list.BR
import com.gardenor.core.list.ads.AdListViewModel
import kotlinx.coroutines.launch
import listing.ListAdapter
import scrolling.LastVisiblePositionObserver

/**
 * A screen of one list over an [AdListViewModel]: the configurator's layout, bound to the view model; its RecyclerView set
 * up by the configurator, showing the view model's rows through the list adapter, and asking for the next page at its end.
 */
abstract class BaseListFragment<T : Any, VM : AdListViewModel<*>> : Fragment() {
    abstract val dataBinding: ViewDataBinding
    abstract val viewModel: VM
    abstract val recyclerView: RecyclerView

    /** The banner row on top of the list, or null for none. */
    abstract fun createAdapter(inflater: LayoutInflater, parent: RecyclerView): AdContainer?
    abstract fun createListAdapter(): ListAdapter
    abstract fun createListConfigurator(): ListConfigurator<*, *>

    private val configurator by lazy { createListConfigurator() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(configurator.layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataBinding.setVariable(BR.viewModel, viewModel)
        dataBinding.lifecycleOwner = viewLifecycleOwner
        val adapter = createListAdapter()
        configurator.setupRecyclerView(recyclerView, adapter)
        val observer = LastVisiblePositionObserver(viewModel)
        recyclerView.setTag(R.id.last_visible_position_observer, observer)
        recyclerView.addOnScrollListener(observer)
        viewModel.start()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { viewModel.visibleData.collect { adapter.submitList(it) } }
        }
    }
}
