package app.adlist

import android.view.ViewGroup
import android.widget.Space
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.list2.BaseListAdapter
import app.list2.BaseListViewModel
import app.list2.BindingViewHolder
import base.BaseListFragment
import com.garritia.tdg.R
import com.gardenor.core.list.common.ErrorItem
import com.gardenor.core.list.common.Refreshable

/**
 * The rows of a tab's list: the data rows from [getLayoutForViewType] with [createItem] of their
 * item, the banner header (the fragment's banner, or nothing), ad rows with [wrapNativeAd] of their
 * ad, the progress row, the error row with its retry, and the padding row.
 */
abstract class AdListAdapter<T, LVM : BaseListViewModel<T>>(
    private val host: AdListHost,
    fragment: Fragment,
    viewModel: LVM,
) : BaseListAdapter<T, LVM>(fragment, viewModel) {

    constructor(fragment: BaseListFragment<T, LVM>) : this(fragment, fragment, fragment.viewModel)

    open val progressLayout: Int
        get() = R.layout.item_easy_list_progress

    open val errorLayout: Int
        get() = 0

    abstract fun getLayoutForViewType(viewType: Int): Int

    /** What a data row's layout binds. */
    open fun createItem(item: T): Any? = item

    /** What an ad row's layout binds; null for an ad the list doesn't show. */
    open fun wrapNativeAd(ad: Any): Any? = null

    final override fun getLayoutId(viewType: Int): Int = getLayoutForViewType(viewType)

    final override fun getItemData(item: T): Any? = createItem(item)

    override fun createViewHolder(viewType: Int, parent: ViewGroup): BindingViewHolder = when (viewType) {
        R.id.el_banner_header_view_type ->
            BindingViewHolder(host.getBannerContainer() ?: emptyRow(parent, 0), lifecycleOwner)
        R.id.el_padding_view_type ->
            BindingViewHolder(emptyRow(parent, host.getLayoutConfig().paddingSize), lifecycleOwner)
        R.id.el_progress_view_type -> createBindingHolder(progressLayout, parent as RecyclerView)
        R.id.el_error_view_type -> createBindingHolder(errorLayout, parent as RecyclerView)
        else -> super.createViewHolder(viewType, parent)
    }

    /** A row that shows nothing, [size] long along the list. */
    private fun emptyRow(parent: ViewGroup, size: Int) = Space(parent.context).apply {
        layoutParams = if (host.getLayoutConfig().orientation == RecyclerView.VERTICAL)
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
        else ViewGroup.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    final override fun bindHolder(holder: BindingViewHolder, position: Int) = bindItem(holder, position)

    open fun bindItem(holder: BindingViewHolder, position: Int) {
        val content = getContainer(position).content
        when (holder.viewType) {
            R.id.el_error_view_type -> holder.bind(ErrorItem(content as Throwable, viewModel as Refreshable))
            R.id.dfp_banner_view_type, R.id.dfp_native_view_type -> holder.bind(content?.let { wrapNativeAd(it) })
            else -> super.bindHolder(holder, position)
        }
    }
}
