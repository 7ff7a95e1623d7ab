/*
 * Hosts a ViewPager2 inside a FrameLayout and fills it with pages from a list view model.
 * Construction builds the config and the adapter and then inflates the configured layout. Adding
 * that layout as a child triggers onViewAdded, which finds the pager and wires it to the adapter.
 * Setting viewModel cancels the running coroutines, rebinds the layout, configures the pager and
 * starts collecting itemsFlow into the adapter. All coroutines run on a replaceable SupervisorJob
 * on the main dispatcher, and the job is cancelled when the lifecycle owner is destroyed.
 */
package com.gardenor.core.list.pager.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garritia.tdg.R
import app.list2.BaseListViewModel
import app.list2.BindingViewHolder
import app.list2.Container
import app.list2.ScrollToTopListener
import com.gardenor.core.list.BR
import com.gardenor.core.list.common.ErrorItem
import com.gardenor.core.list.common.ListDiffCallback
import com.gardenor.core.list.common.ListViewModel
import com.gardenor.core.list.common.Refreshable
import com.gardenor.core.list.common.view.lifecycleOwner
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import pager.PagerConfig

abstract class PagerContainerView<T, LVM : BaseListViewModel<T>>(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs), CoroutineScope {

    abstract fun createUiConfig(): PagerConfig<T, LVM>

    abstract fun createAdapter(uiConfig : PagerConfig<T, LVM>): PagerContainerView<T, LVM>.Adapter

    /**
     * Prevents a second destroy observer from being registered when the view is attached again.
     */
    private var attached = false
    var viewPager: ViewPager2? = null
    private lateinit var uiConfig: PagerConfig<T, LVM>
    /**
     * This job is replaced on every view model change, so coroutines started for a previous model
     * are cancelled.
     */
    private var job: CompletableJob = SupervisorJob()
    private lateinit var adapter: PagerContainerView<T, LVM>.Adapter

    var viewModel: LVM? by ViewModelDelegate()

    var databinding: ViewDataBinding? = null
        private set

    /**
     * The current job is read on each access, so launches made after a view model swap join the
     * new job.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main.immediate

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)

        // With no pager id, the added child must itself be the ViewPager2; otherwise the pager is
        // looked up inside the child. A child without a pager leaves viewPager unchanged.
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
            // As in a list: pages that come before the shown one bring the pager back to the first.
            adapter.registerAdapterDataObserver(ScrollToTopListener(pager.getChildAt(0) as RecyclerView))
        }
    }

    init {
        // The config and the adapter must exist before inflating, because inflating into this view
        // calls onViewAdded, which reads both.
        uiConfig = createUiConfig()
        adapter = createAdapter(uiConfig)

        if (uiConfig.layoutId != 0) {
            val inflater = LayoutInflater.from(getContext())
            // If binding inflation throws or returns null, the layout is inflated without binding
            // and databinding stays null.
            val dataBinding = try {
                DataBindingUtil.inflate<ViewDataBinding>(inflater, uiConfig.layoutId, this, true, null)?.also {
                    it.lifecycleOwner = lifecycleOwner
                    databinding = it
                }
            } catch (e: Exception) {
                null
            }

            if (dataBinding == null) {
                inflater.inflate(uiConfig.layoutId, this)
            }
        }
    }

    abstract inner class Adapter(uiConfig: PagerConfig<T, LVM>) : ListAdapter<Container<*>, BindingViewHolder>(ListDiffCallback()) {
        protected val inflater = LayoutInflater.from(context)
        /**
         * This is open so that subclasses can replace the layout used for the progress view type.
         */
        open val progressLayoutId = R.layout.item_easy_list_progress_horizontal

        override fun onViewRecycled(holder: BindingViewHolder) {
            holder.unbind()
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            bindItemHolder(holder, position)
        }

        abstract fun getLayoutId(viewType: Int): Int

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            return createViewHolder(viewType, parent)
        }

        fun inflateViewHolder(layoutId: Int, parent: RecyclerView): BindingViewHolder {
            // Only NoClassDefFoundError is caught. A null binding or that error falls back to a
            // plain view, and either holder gets this view's lifecycle owner.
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

        open fun bindItemHolder(holder: BindingViewHolder, position: Int) {
            val vm = viewModel
            // There are three cases. An error item with a Refreshable model binds an ErrorItem
            // that wraps the Throwable content. A type listed in the model's viewTypes binds the
            // result of buildItemState. Anything else, including progress items or a null model,
            // has its binding cleared.
            if (holder.itemViewType == R.id.el_error_view_type && vm is Refreshable) {
                val error = getItem(position).content as Throwable
                holder.bind(ErrorItem(error, vm))
            } else if (vm != null && vm.viewTypes.contains(holder.itemViewType)) {
                val item = getItem(position)
                @Suppress("UNCHECKED_CAST")
                holder.bind(buildItemState(vm, item.content as T))
            } else {
                holder.clearBinding()
            }
        }

        abstract fun buildItemState(viewModel: LVM, item: T): Any?

        override fun getItemViewType(position: Int) = getItem(position).type

        open fun createViewHolder(type: Int, parent: ViewGroup): BindingViewHolder {
            // Progress and error types use fixed layouts, and every other type is resolved through
            // getLayoutId.
            val layoutId = when (type) {
                R.id.el_progress_view_type -> progressLayoutId
                R.id.el_error_view_type -> R.layout.item_error
                else -> getLayoutId(type)
            }
            return inflateViewHolder(layoutId, parent as RecyclerView)
        }
    }

    /** Shows the view model's pages; it runs before the first page loads. */
    open fun bind(viewModel: LVM) {
        val flow = viewModel.itemsFlow
        // This runs in the view's scope, so it stops when the job is cancelled by a view model
        // change or by destroy.
        launch {
            flow.collect(AdapterCollector(this@PagerContainerView))
        }
    }

    /**
     * The view tree's owner is preferred, then the context's owner. When neither exists this
     * throws IllegalArgumentException, which also affects onAttachedToWindow and holder creation.
     */
    val lifecycleOwner: LifecycleOwner
        get() = findViewTreeLifecycleOwner()
            ?: context.lifecycleOwner()
            ?: throw IllegalArgumentException("Required value was null.")

    inner class AdapterCollector(
        private val view: PagerContainerView<T, LVM>,
    ) : FlowCollector<List<Any?>> {
        override suspend fun emit(value: List<Any?>) {
            // Items are cast to Containers, and submitList diffs them against the current list
            // with ListDiffCallback.
            val pagedList = value as List<Container<*>>
            view.adapter.submitList(pagedList)
        }
    }

    inner class ViewModelDelegate : ObservableProperty<LVM?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: LVM?, newValue: LVM?) {
            // Assigning the same model again does not restart collection or trigger another page
            // load.
            if (oldValue == newValue) return

            // Cancelling before replacing the job stops the previous model's collection and page
            // loads before new ones start.
            job.cancel()
            job = SupervisorJob()

            databinding?.setVariable(BR.viewModel, newValue)
            // The pager is configured only when it has been found and the new model is not null.
            viewPager?.let {
                if (newValue != null) {
                    uiConfig.configure(it, newValue)
                }
            }
            if (newValue != null) {
                // Collection is launched before the first page loads.
                bind(newValue)
                (newValue as? ListViewModel<*>)?.let { launch { it.loadPage() } }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!attached) {
            // The observer cancels whichever job is current at destroy time and then unregisters
            // itself.
            lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    job.cancel()
                    owner.lifecycle.removeObserver(this)
                }
            })
            attached = true
        }
    }
}
