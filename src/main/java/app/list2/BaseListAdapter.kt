package app.list2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows the view model's rows: each data row is inflated from [getLayoutId] and its layout gets
 * [getItemData] of the row's item; the other rows get no item.
 */
abstract class BaseListAdapter<T, LVM : BaseListViewModel<T>>(
    context: Context,
    val lifecycleOwner: LifecycleOwner,
    val viewModel: LVM,
) : ListAdapter<Container<*>, BindingViewHolder>(ItemDiffCallback(viewModel)) {

    constructor(fragment: BaseListFragment<T, LVM>) :
        this(fragment.requireContext(), fragment.viewLifecycleOwner, fragment.createViewModel())

    constructor(fragment: Fragment, viewModel: LVM) :
        this(fragment.requireContext(), fragment.viewLifecycleOwner, viewModel)

    private val layoutInflater = LayoutInflater.from(context)

    abstract fun getLayoutId(viewType: Int): Int

    /** What the layout of a data row binds: the item itself unless a subclass wraps it. */
    open fun getItemData(item: T): Any? = item

    fun getContainer(position: Int): Container<*> = getItem(position)

    final override fun getItemViewType(position: Int): Int = getItem(position).type

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder =
        createViewHolder(viewType, parent)

    open fun createViewHolder(viewType: Int, parent: ViewGroup): BindingViewHolder =
        createBindingHolder(getLayoutId(viewType), parent as RecyclerView)

    /** A holder for the layout, with its binding when the layout is data-bound. */
    fun createBindingHolder(layoutId: Int, parent: RecyclerView): BindingViewHolder =
        DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, layoutId, parent, false)
            ?.let { BindingViewHolder(it, lifecycleOwner) }
            ?: BindingViewHolder(layoutInflater.inflate(layoutId, parent, false), lifecycleOwner)

    final override fun onBindViewHolder(holder: BindingViewHolder, position: Int) = bindHolder(holder, position)

    open fun bindHolder(holder: BindingViewHolder, position: Int) {
        if (holder.viewType in viewModel.viewTypes) {
            @Suppress("UNCHECKED_CAST")
            holder.bind(getItemData(getItem(position).content as T))
        } else {
            holder.clearBinding()
        }
    }

    override fun onViewRecycled(holder: BindingViewHolder) = holder.unbind()
}
