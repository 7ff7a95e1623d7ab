package app.list2

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner

/**
 * The list library's holder (its lifecycle follows the owner's while bound) under the names the
 * list screens use.
 */
open class BindingViewHolder : com.gardenor.core.list.base.BindingViewHolder {
    constructor(v: View, lifecycleOwner: LifecycleOwner) : super(lifecycleOwner, v)

    constructor(binding: ViewDataBinding, lifecycleOwner: LifecycleOwner) : super(lifecycleOwner, binding)

    val viewType: Int
        get() = itemViewType

    /** Hands [item] to the layout's viewModel variable. */
    fun bind(item: Any?) = onBind(item)

    fun clearBinding() = onBind(null)

    fun unbind() = onRecycled()
}
