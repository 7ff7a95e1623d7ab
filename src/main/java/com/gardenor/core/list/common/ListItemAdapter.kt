/*
 * Adapter base for ListFragment lists that adds holders for padding, progress and error rows on
 * top of BaseListAdapter. It reads the fragment's layout config to size padding spacers and to
 * pick a vertical or horizontal progress layout. Error rows bind an ErrorItem built from the
 * container's content and the view model, and other types go to the base adapter.
 */
package com.gardenor.core.list.common

import android.view.ViewGroup
import android.widget.Space
import androidx.recyclerview.widget.RecyclerView
import com.garritia.tdg.R
import app.list2.BaseListAdapter
import app.list2.BindingViewHolder

@Suppress("LeakingThis")
abstract class ListItemAdapter<T: Any, LVM : ListViewModel<T>>(fragment: ListFragment<T, LVM>) : BaseListAdapter<T, LVM>(
    fragment.requireContext(), fragment.viewLifecycleOwner, fragment.createViewModel()) {
    /**
     * The cast throws ClassCastException if the layout config is not a BaseListView.
     */
    val uiConfig = fragment.getLayoutConfig() as BaseListView<T, LVM>
    /**
     * Any orientation other than vertical takes the horizontal progress layout.
     */
    private val progressLayoutId = when (uiConfig.orientation) {
        RecyclerView.VERTICAL -> R.layout.item_easy_list_progress
        else -> R.layout.item_easy_list_progress_horizontal
    }

    override fun bindHolder(holder: BindingViewHolder, position: Int) {
        if (holder.viewType == R.id.el_error_view_type) {
            // The container's content must be a Throwable and the view model must implement
            // Refreshable, or these casts throw.
            holder.bind(ErrorItem(getContainer(position).content as Throwable, viewModel as Refreshable))
        } else {
            super.bindHolder(holder, position)
        }
    }

    override fun createViewHolder(viewType: Int, parent: ViewGroup): BindingViewHolder = when (viewType) {
        R.id.el_padding_view_type -> {
            val view = Space(parent.context)
            // paddingSize sets the spacer's thickness along the scroll axis; it fills the cross
            // axis.
            view.layoutParams = if (uiConfig.orientation == RecyclerView.VERTICAL)
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, uiConfig.paddingSize) else
                ViewGroup.LayoutParams(uiConfig.paddingSize, ViewGroup.LayoutParams.MATCH_PARENT)
            BindingViewHolder(view, lifecycleOwner)
        }
        R.id.el_progress_view_type ->
            createBindingHolder(progressLayoutRes, parent as RecyclerView)
        R.id.el_error_view_type ->
            createBindingHolder(errorLayoutRes, parent as RecyclerView)
        else -> super.createViewHolder(viewType, parent)
    }

    open val progressLayoutRes: Int
        get() = progressLayoutId

    /**
     * Subclasses override this to supply the error row layout.
     */
    open val errorLayoutRes: Int
        get() = 0
}
