package listfragment

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.list2.BaseListViewModel
import app.list2.ListConfigurator
import com.garritia.tdg.R

/** The gallery's layout: its photos side by side, one a screen, snapping from one to the next. */
class ListConfiguratorImpl(fragment: BaseListFragment<*, *>) : ListConfigurator<Any, BaseListViewModel<Any>>(fragment.requireContext()) {
    override val layoutId = R.layout.fragment_gallery
    override val orientation = RecyclerView.HORIZONTAL

    override fun setupRecyclerView(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>) {
        super.setupRecyclerView(recyclerView, adapter)
        if (recyclerView.onFlingListener == null) PagerSnapHelper().attachToRecyclerView(recyclerView)
    }
}
