/*
 * A FrameLayout that hosts a list. When it is built, it creates a configurator and an adapter from
 * subclass hooks, inflates the configured layout, and wires the adapter into the RecyclerView it
 * finds among the added children. Assigning viewModel restarts the coroutine job and hands the
 * model to the binding, the recycler and the adapter. It then collects the model's item flow into
 * the adapter and, for paged models, starts the first page load. The inner adapter maps padding,
 * progress and error view types to built-in rows and all other types to subclass layouts, and a
 * lifecycle observer cancels the job when the owner is destroyed.
 */
package com.gardenor.core.list.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Space
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garritia.tdg.R
import com.gardenor.core.list.common.ErrorItem
import com.gardenor.core.list.common.ListDiffCallback
import com.gardenor.core.list.common.Refreshable
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.list2.BaseListViewModel
import app.list2.BindingViewHolder
import app.list2.Container
import app.list2.ListConfigurator
import com.gardenor.core.list.BR
import com.gardenor.core.list.common.ListViewModel
import kotlin.properties.Delegates

/**
 * Both constructors call createUiConfig and createAdapter, so these hooks run before any subclass
 * property initializers and must not depend on them.
 */
abstract class ListContainerView<T : Any, LVM : BaseListViewModel<T>> : FrameLayout,
    CoroutineScope {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initialize(context)
    }

    var job: CompletableJob = SupervisorJob()
    /**
     * Main.immediate keeps submitList on the main thread and runs launches started from the main
     * thread at once instead of posting them.
     */
    override val coroutineContext get() = job + Dispatchers.Main.immediate

    lateinit var uiConfig: ListConfigurator<T, LVM>
    lateinit var adapter: Adapter

    var databinding: ViewDataBinding? = null
        private set

    var recyclerView: RecyclerView? = null

    fun initialize(context: Context) {
        // uiConfig and adapter must exist before any inflation, because adding children triggers
        // onViewAdded, which reads both.
        uiConfig = createUiConfig()
        adapter = createAdapter(uiConfig)

        // The layout editor gets only a bare RecyclerView, which skips the configured layout and
        // data binding.
        if (isInEditMode) {
            addView(RecyclerView(context).apply {
                layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                )
            })
        } else {
            if (uiConfig.layoutId != 0) {
                // Layouts without data binding fall back to plain inflation
                val childCountBefore = childCount
                val layout = try {
                    DataBindingUtil.inflate<ViewDataBinding>(
                        LayoutInflater.from(context),
                        uiConfig.layoutId,
                        this,
                        true
                    )?.apply {
                        setLifecycleOwner(this@ListContainerView.lifecycleOwner)
                        databinding = this
                    }
                } catch (e: Exception) {
                    null
                }

                // If DataBindingUtil already attached the views and a later step threw, for
                // example because no lifecycle owner was found, childCount has grown. Plain
                // inflation therefore runs only when nothing was attached, so children are never
                // added twice.
                if (layout == null && childCount == childCountBefore) {
                    LayoutInflater.from(context).inflate(uiConfig.layoutId, this)
                }
            }
        }
    }

    abstract fun createUiConfig(): ListConfigurator<T, LVM>

    abstract fun createAdapter(uiConfig: ListConfigurator<T, LVM>): Adapter

    abstract inner class Adapter(
        private val uiConfig: ListConfigurator<T, LVM>
    ) : ListAdapter<Container<*>, BindingViewHolder>(ListDiffCallback()) {

        private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

        /**
         * This is fixed once per adapter from the orientation; subclasses can replace it by
         * overriding getProgressLayoutId.
         */
        private val progressLayoutId = if (uiConfig.orientation == RecyclerView.VERTICAL)
            R.layout.item_easy_list_progress
        else R.layout.item_easy_list_progress_horizontal

        var viewModel: LVM? = null

        abstract fun getLayoutId(viewType: Int): Int

        final override fun getItemViewType(position: Int): Int =
            getItem(position).type

        final override fun onBindViewHolder(
            holder: BindingViewHolder,
            position: Int
        ) {
            val viewModel = viewModel
            // An error row is bound only with a Refreshable model, and its content is cast to the
            // Throwable that the ErrorItem carries together with the model.
            if (holder.itemViewType == R.id.el_error_view_type && viewModel is Refreshable)
                holder.bind(ErrorItem(getItem(position).content as Throwable, viewModel))
            else if (viewModel == null || holder.itemViewType !in viewModel.viewTypes)
                holder.clearBinding()
            else holder.bind(buildItemState(viewModel, getItem(position).content))
        }

        abstract fun buildItemState(viewModel: LVM, content: Any?): Any

        final override fun onViewRecycled(holder: BindingViewHolder) {
            holder.unbind()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder {
            // A padding row is an empty Space sized along the scroll axis. With paddingSize 24, a
            // vertical list gets a full-width row 24 px tall, and a horizontal list gets a column
            // 24 px wide and full height.
            if (viewType == R.id.el_padding_view_type)
                return BindingViewHolder(
                    v = Space(parent.context).apply {
                        layoutParams = if (uiConfig.orientation == RecyclerView.VERTICAL)
                            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, uiConfig.paddingSize)
                        else ViewGroup.LayoutParams(uiConfig.paddingSize, ViewGroup.LayoutParams.MATCH_PARENT)
                    },
                    lifecycleOwner = lifecycleOwner
                )

            val layoutId = when (viewType) {
                R.id.el_progress_view_type -> getProgressLayoutId()
                R.id.el_error_view_type -> R.layout.item_error
                else -> getLayoutId(viewType)
            }
            // The cast relies on onCreateViewHolder receiving the RecyclerView that the adapter is
            // attached to as its parent.
            return createBindingViewHolder(layoutId, parent as RecyclerView)
        }

        open fun getProgressLayoutId() = progressLayoutId

        fun createBindingViewHolder(layoutId: Int, parent: RecyclerView): BindingViewHolder {
            // Layouts without data binding fall back to a plain view
            val binding = try {
                DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, layoutId, parent, false)
            } catch (e: NoClassDefFoundError) {
                null
            }

            return if (binding == null) {
                BindingViewHolder(
                    v = layoutInflater.inflate(
                        layoutId,
                        parent,
                        false
                    ),
                    lifecycleOwner = lifecycleOwner
                )
            } else BindingViewHolder(
                binding = binding,
                lifecycleOwner = lifecycleOwner
            )
        }
    }

    /** Shows the view model's rows; it runs before the first page loads. */
    open fun bind(viewModel: LVM) {
        val itemsFlow = viewModel.itemsFlow
        // Each emitted list replaces the adapter contents through the DiffUtil callback. The
        // collection runs in the view's job, so the next viewModel change or the owner's
        // destruction stops it.
        launch { itemsFlow.collect { adapter.submitList(it) } }
    }

    /**
     * The owner is looked up on every access: first the view tree owner, then the context chain.
     * If neither is found it throws, so access during construction depends on the context being an
     * owner.
     */
    val lifecycleOwner: LifecycleOwner
        get() = findViewTreeLifecycleOwner() ?: context.lifecycleOwner()
        ?: throw IllegalArgumentException("Required value was null.".toString())

    var lifecycleObserved = false

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The flag stops repeated attachments from registering more observers.
        if (!lifecycleObserved) {
            lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    // Cancelling the job stops the flow collection and any page load still
                    // running.
                    job.cancel()
                    owner.lifecycle.removeObserver(this)
                }
            })
            lifecycleObserved = true
        }
    }

    var viewModel: LVM? by Delegates.observable<LVM?>(null) { _, oldViewModel, newViewModel ->
        if (oldViewModel != newViewModel) {
            // The old job is cancelled so the previous model's collection and page load stop. It
            // is then replaced, because coroutines launched in a cancelled job never run.
            job.cancel()
            job = SupervisorJob()
            databinding?.setVariable(BR.viewModel, newViewModel)
            recyclerView?.let { newViewModel?.let { viewModel -> uiConfig.bindViewModel(it, viewModel) } }
            // The adapter receives the model before bind starts collecting, so the first submitted
            // rows bind against it. With null, any row bound afterwards clears its binding.
            adapter.viewModel = newViewModel
            newViewModel?.let { bind(it) }
            (newViewModel as? ListViewModel<*>)?.let { launch { it.loadPage() } }
        }
    }


    final override fun onViewAdded(view: View?) {
        super.onViewAdded(view)

        // When recyclerViewId is 0, the added child must itself be the RecyclerView. Otherwise the
        // id is searched inside the added child, which finds a recycler nested in the inflated
        // layout.
        val recyclerView: RecyclerView? =
            if (uiConfig.recyclerViewId == 0) view as? RecyclerView
            else view?.findViewById(uiConfig.recyclerViewId)
        // Each match replaces the stored recycler and is set up with the adapter. bindViewModel is
        // applied to it only on a later viewModel change.
        if (recyclerView != null) {
            this.recyclerView = recyclerView
            uiConfig.setupRecyclerView(recyclerView, adapter)
        }
    }
}

/** The lifecycle owner that a view's context stands for, unwrapping context wrappers. */
internal tailrec fun android.content.Context.lifecycleOwner(): LifecycleOwner? = when (this) {
    is LifecycleOwner -> this
    is android.content.ContextWrapper -> baseContext.lifecycleOwner()
    else -> null
}
