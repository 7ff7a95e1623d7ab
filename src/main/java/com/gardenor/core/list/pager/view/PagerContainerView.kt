package com.gardenor.core.list.pager.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garritia.tdg.R
import com.gardenor.core.list.base.AbstractListViewModel
import app.list2.BindingViewHolder
import com.gardenor.core.list.base.Container
import com.gardenor.core.list.common.ErrorItem
import com.gardenor.core.list.common.ListDiffCallback
import com.gardenor.core.list.common.ListViewModel
import com.gardenor.core.list.common.Refreshable
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import pager.PagerUiConfig

/**
 * Coroutines run on job + Main.immediate. Replacing the view model swaps job, which cancels
 * everything launched for the previous model.
 */
abstract class PagerContainerView<T, LVM : AbstractListViewModel<T>>(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs), CoroutineScope {

    abstract fun createUiConfig(): PagerUiConfig<T, LVM>

    abstract fun createAdapter(uiConfig : PagerUiConfig<T, LVM>): PagerContainerView<T, LVM>.Adapter

    private var attached = false
    var viewPager: ViewPager2? = null
    private lateinit var uiConfig: PagerUiConfig<T, LVM>
    private var job: CompletableJob = SupervisorJob()
    private lateinit var adapter: PagerContainerView<T, LVM>.Adapter

    var viewModel: LVM? by ViewModelDelegate()

    var databinding: ViewDataBinding? = null
        private set

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main.immediate

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)

        // A zero viewPagerId means the added child must itself be the ViewPager2. Otherwise its
        // subtree is searched. Children without a match are ignored.
        val viewPager = if (uiConfig.viewPagerId == 0) {
            child as? ViewPager2
        } else {
            child?.findViewById<ViewPager2>(uiConfig.viewPagerId)
        }

        viewPager?.let { pager ->
            this.viewPager = pager
            pager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            pager.setPageTransformer(uiConfig.pageTransformer)
            pager.offscreenPageLimit = uiConfig.offscreenPageLimit
            pager.adapter = adapter
        }
    }

    init {
        // These must be set before inflating, because inflating with attach = true calls
        // onViewAdded, which reads both.
        uiConfig = createUiConfig()
        adapter = createAdapter(uiConfig)

        if (uiConfig.layoutId != 0) {
            val inflater = LayoutInflater.from(getContext())
            val dataBinding = try {
                DataBindingUtil.inflate<ViewDataBinding>(inflater, uiConfig.layoutId, this, true, null)?.also {
                    it.lifecycleOwner = lifecycleOwner
                    databinding = it
                }
            } catch (e: Exception) {
                null
            }

            // If no binding could be created, whether null or an exception, the layout is inflated
            // without binding so the pager still gets added.
            if (dataBinding == null) {
                inflater.inflate(uiConfig.layoutId, this)
            }
        }
    }

    abstract inner class Adapter(uiConfig: PagerUiConfig<T, LVM>) : ListAdapter<Container<*>, BindingViewHolder>(ListDiffCallback()) {
        protected val inflater = LayoutInflater.from(context)
        private val progressLayoutId = R.layout.item_easy_list_progress_horizontal
        var container : LVM? = null

        override fun n(holder: BindingViewHolder) {
            holder.unbind()
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            bindItemHolder(holder, position)
        }

        abstract fun getLayoutId(viewType: Int): Int

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            return createViewHolderFor(viewType, parent)
        }

        open fun getProgressLayoutId(): Int {
            return progressLayoutId
        }

        /**
         * Only NoClassDefFoundError falls back to a plain view. Other failures propagate.
         */
        fun inflateViewHolder(layoutId: Int, parent: RecyclerView): BindingViewHolder {
            val binding = try {
                DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, parent, false, null)
            } catch (e: NoClassDefFoundError) {
                // Fallback to no binding
                null
            }
            return if (binding != null) {
                BindingViewHolder(binding, lifecycleOwner)
            } else {
                val view = inflater.inflate(layoutId, parent, false)
                BindingViewHolder(view, lifecycleOwner)
            }
        }

        fun bindItemHolder(holder: BindingViewHolder, position: Int) {
            val vm = container
            // Error rows are bound only for a Refreshable model, and their content must be a
            // Throwable. Types the model does not declare get their binding cleared so recycled
            // holders show nothing stale.
            if (holder.itemViewType == R.id.el_error_view_type && vm is Refreshable) {
                val error = getItem(position).content as Throwable
                holder.bind(ErrorItem(error, vm))
            } else if (vm != null && vm.viewTypes.contains(holder.itemViewType)) {
                val item = getItem(position)
                holder.bind(createItem(vm, item.content))
            } else {
                holder.clearBinding()
            }
        }

        abstract fun createItem(container: AbstractListViewModel<*>, content: Any?): Any?

        override fun getItemViewType(position: Int) = getItem(position).type

        private fun createViewHolderFor(type: Int, parent: ViewGroup): BindingViewHolder {
            val layoutId = when (type) {
                R.id.el_progress_view_type -> getProgressLayoutId()
                R.id.el_error_view_type -> 0
                else -> getLayoutId(type)
            }
            // The parent passed to onCreateViewHolder is the pager's RecyclerView.
            return inflateViewHolder(layoutId, parent as RecyclerView)
        }
    }

    open fun onBeforeLoadFirstData(viewModel: LVM) {
        val flow = viewModel.itemsFlow
        launch {
            flow.collect(AdapterCollector(this@PagerContainerView))
        }
    }

    /**
     * Throws IllegalArgumentException when neither lookup finds an owner.
     */
    val lifecycleOwner: LifecycleOwner
        get() = kotlin.jvm.internal.k_2.z(this)
            ?: kotlin.jvm.internal.k_2.m0(context)
            ?: throw IllegalArgumentException("Required value was null.")

    inner class AdapterCollector(
        private val view: PagerContainerView<T, LVM>,
    ) : FlowCollector<List<Any?>> {
        override suspend fun emit(value: List<Any?>) {
            val pagedList = value as List<Container<*>>
            view.adapter.submitList(pagedList)
        }
    }

    inner class ViewModelDelegate : ObservableProperty<LVM?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: LVM?, newValue: LVM?) {
            // Reassigning the same instance does nothing.
            if (oldValue == newValue) return

            if (newValue is ListViewModel<*>) {
                // This view starts loading itself below, so the model's own auto-loading is turned
                // off.
                newValue.autoLoad = false
            }

            // The cancelled job cannot launch again, so a fresh one is needed for the new model's
            // coroutines.
            job.cancel()
            job = SupervisorJob()

            databinding?.u0(newValue)
            viewPager?.let {
                if (newValue != null) {
                    uiConfig.onViewModelChanged(it, newValue)
                }
            }
            // Set before collection starts, so the first bind already sees the new model.
            adapter.container = newValue
            if (newValue != null) {
                // Collection is launched before loadFirstData.
                onBeforeLoadFirstData(newValue)
                launch { newValue.loadFirstData() }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The view can attach to a window many times. The flag keeps the observer to a single
        // registration.
        if (!attached) {
            lifecycleOwner.lifecycle.a(object : androidx.lifecycle.k_2 {
                override fun t(owner: LifecycleOwner) {
                    // Cancels only the job current at this moment and unregisters the observer so
                    // it fires once.
                    job.cancel()
                    owner.lifecycle.c(this)
                }

                override fun b() {}
                override fun c(owner: LifecycleOwner) {}
                override fun a(owner: LifecycleOwner) {}
                override fun q(owner: LifecycleOwner) {}
                override fun n(owner: LifecycleOwner) {}
            })
            attached = true
        }
    }
}
