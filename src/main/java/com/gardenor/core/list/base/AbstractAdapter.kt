package com.gardenor.core.list.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter

/**
 * Base adapter for a list.
 *
 * This class will pass the [lifecycleOwner] as constructor parameter to the [BindingViewHolder]
 */
abstract class AbstractAdapter<T, LVM : AbstractListViewModel<T>>(
    context: Context,
    protected val lifecycleOwner: LifecycleOwner,
    protected val viewModel: LVM,
) :
    ListAdapter<Container<*>, BindingViewHolder>(ItemComparator(viewModel)) {

    /**
     * Uses the fragment itself as lifecycle owner, not its viewLifecycleOwner.
     */
    constructor(fragment: AbstractListFragment<T, LVM>) : this(
        fragment.requireContext(),
        fragment,
        fragment.viewModel
    )

    /**
     * Created once from the constructor context; every cell is inflated with it.
     */
    private val layoutInflater = LayoutInflater.from(context)

    /**
     * Inflate the layout [layoutId], using data binding when the layout supports it
     */
    protected open fun inflateLayout(layoutId: Int, parent: ViewGroup): BindingViewHolder {
        // DataBindingUtil.inflate returns null when the layout has no layout root, so plain
        // inflation is the fallback. The parent is not attached because RecyclerView attaches the
        // item view.
        return DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, layoutId, parent, false)
            ?.let { BindingViewHolder(lifecycleOwner, it) }
            ?: BindingViewHolder(
                lifecycleOwner,
                layoutInflater.inflate(layoutId, parent, false)
            )
    }

    /**
     * Create the matching binding view holder for the given [viewType].
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return inflateLayout(getCellLayoutId(viewType), parent)
    }

    /**
     * Unchecked cast: the caller must ask for the content type actually stored, or a
     * ClassCastException surfaces where the content is used.
     */
    fun <E> getContainer(position: Int): Container<E> {
        @Suppress("UNCHECKED_CAST")
        return super.getItem(position) as Container<E>
    }

    /**
     * Bind the view with the ViewModel of the item when the view type is one of the
     * classic types of the [viewModel], otherwise bind it without ViewModel.
     */
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // Only classic types carry content of type T, so only they get an item ViewModel.
        if (viewModel.classicTypes.contains(holder.itemViewType)) {
            getContainer<T>(position).let { container ->
                holder.onBind(
                    createItemViewModel(
                        container.content,
                        container.initialIndex,
                        container.type
                    )
                )
            }
        } else {
            holder.onBind()
        }
    }

    /**
     * Recycle the view holder
     */
    override fun onViewRecycled(holder: BindingViewHolder) {
        holder.onRecycled()
    }

    /**
     * Create the ViewModel of the [item] at [index]
     * according to the item [type]
     */
    abstract fun createItemViewModel(item: T, index: Int, type: Int): Any?

    /**
     * Get the id of the layout for th given viewType
     *
     * @param viewType the type of the item
     */
    @LayoutRes
    abstract fun getCellLayoutId(viewType: Int): Int

    /**
     * The view type comes from the container, so getCellLayoutId and classicTypes must use the
     * same ints.
     */
    override fun getItemViewType(position: Int) = getItem(position).type

    /**
     * Get the item at [position].
     */
    override fun getItem(position: Int): Container<*> {
        // Overridden only to make ListAdapter's protected getItem public.
        return super.getItem(position)
    }
}
