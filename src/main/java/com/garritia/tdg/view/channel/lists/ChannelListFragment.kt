package com.garritia.tdg.view.channel.lists

import android.os.Bundle
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.list2.BaseListAdapter
import app.list2.BaseListFragment
import app.list2.BindingViewHolder
import app.list2.ListConfigurator
import com.garritia.tdg.BR
import com.garritia.tdg.R
import com.garritia.tdg.TdgApplication_HiltComponents
import com.gardenor.core.list.common.ListViewModel
import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * A section list of the special channel screen, on the list library's screen: its data-bound layout [DB] has the
 * list's view model as its viewModel, each data row binds the item view model that [Adapter.createItemViewModel]
 * makes, and the view models come from the screen's Hilt graph. [initViewModel] runs before the first load.
 */
abstract class ChannelListFragment<T : Any, VM : ListViewModel<T>, DB : ViewDataBinding> : BaseListFragment<T, VM>() {

    abstract val viewModel: VM

    lateinit var databinding: DB
        private set

    override fun createViewModel(): VM = viewModel

    override fun createLayoutConfig(): ListConfigurator<T, VM> = createUIConfig()

    abstract fun createUIConfig(): UIConfig

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (FragmentComponentManager(this).generatedComponent() as TdgApplication_HiltComponents.FragmentC)
            .fragmentViewModelFactory.single()

    open fun initViewModel(viewModel: VM) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel(viewModel)
        viewModel.init()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        databinding = DataBindingUtil.inflate(inflater, getLayoutConfig().layoutId, container, false)
        databinding.setVariable(BR.viewModel, viewModel)
        databinding.lifecycleOwner = viewLifecycleOwner
        return databinding.root
    }

    abstract inner class Adapter : BaseListAdapter<T, VM>(this@ChannelListFragment) {

        abstract fun createItemViewModel(item: T, index: Int, type: Int): Any?

        abstract fun getCellLayoutId(viewType: Int): Int

        override fun getLayoutId(viewType: Int) = getCellLayoutId(viewType)

        /** The data rows' cells; a progress row while a next page loads; the padding row, and the error row that these lists don't show, take no room. */
        override fun createViewHolder(viewType: Int, parent: ViewGroup): BindingViewHolder = when (viewType) {
            in viewModel.viewTypes -> super.createViewHolder(viewType, parent)
            R.id.el_progress_view_type -> createBindingHolder(
                if (getLayoutConfig().orientation == RecyclerView.VERTICAL) R.layout.item_easy_list_progress else R.layout.item_easy_list_progress_horizontal,
                parent as RecyclerView)
            else -> BindingViewHolder(Space(parent.context), lifecycleOwner)
        }

        override fun bindHolder(holder: BindingViewHolder, position: Int) {
            val row = getContainer(position)
            @Suppress("UNCHECKED_CAST")
            if (holder.viewType in viewModel.viewTypes) holder.bind(createItemViewModel(row.content as T, row.index, row.type))
            else super.bindHolder(holder, position)
        }
    }

    abstract inner class UIConfig : ListConfigurator<T, VM>(requireContext()) {

        open val nbColumns = 1

        /** The columns that the rows of some view types take. */
        open val specialSpanSizes: SparseIntArray? = null

        override val spanCount get() = nbColumns

        override fun getViewTypeSpans() = specialSpanSizes
    }
}
