package config

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.list2.BaseListViewModel
import app.list2.ListConfigurator
import com.gardenor.core.list.common.view.ListContainerView

/**
 * How a list container view (one row of a screen) lays out its list: its layout, the list's id in
 * it and its padding; the row scrolls sideways.
 */
abstract class UiConfig<T : Any, LVM : BaseListViewModel<T>>(context: Context) : ListConfigurator<T, LVM>(context) {
    abstract val layoutRes: Int
    abstract val listId: Int
    abstract val verticalOffset: Int
    abstract val horizontalOffset: Int

    override val layoutId: Int get() = layoutRes
    override val recyclerViewId: Int get() = listId
    override val orientation: Int = RecyclerView.HORIZONTAL

    @Suppress("UNCHECKED_CAST")
    override fun setupRecyclerView(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>) =
        bindRecyclerView(recyclerView, adapter as ListContainerView<T, LVM>.Adapter)

    open fun bindRecyclerView(view: RecyclerView, adapter: ListContainerView<T, LVM>.Adapter) {
        super.setupRecyclerView(view, adapter)
        view.setPadding(horizontalOffset, verticalOffset, horizontalOffset, verticalOffset)
    }
}
