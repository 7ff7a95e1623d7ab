package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.adlist.AdListHost
import app.list2.BaseListViewModel
import com.gardenor.core.list.BR
import daldalor.fragment.BaseHiltListFragment

/**
 * A tab's list screen: its view model (from the graph) as a property, its data-bound layout, and
 * the banner that its list may open with (the banner header row shows [getBannerContainer]).
 */
abstract class BaseListFragment<T, LVM : BaseListViewModel<T>> : BaseHiltListFragment<T, LVM>(), AdListHost {

    abstract val viewModel: LVM

    abstract val dataBinding: ViewDataBinding

    final override fun createViewModel(): LVM = viewModel

    /** The banner of the list's header row, made against the list; none unless the screen has one. */
    open fun createBannerContainer(inflater: LayoutInflater, parent: RecyclerView): View? = null

    private var bannerContainer: View? = null
    private var bannerCreated = false

    /** The banner of the current view, made once for it; only while the view exists. */
    override fun getBannerContainer(): View? {
        if (!bannerCreated) {
            bannerCreated = true
            bannerContainer = createBannerContainer(layoutInflater, recyclerView)
        }
        return bannerContainer
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataBinding.setVariable(BR.viewModel, viewModel)
        dataBinding.lifecycleOwner = viewLifecycleOwner
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bannerContainer = null
        bannerCreated = false
    }
}
