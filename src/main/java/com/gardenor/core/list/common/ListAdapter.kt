/*
 * Extends the base adapter with three extra row kinds chosen by view type: a blank spacer, a
 * progress row and an error row. Error rows are bound here to an ErrorItemViewModel. Every other
 * type, and the binding of every non-error row, falls through to AbstractAdapter.
 */
package com.gardenor.core.list.common

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import com.gardenor.core.list.R
import com.gardenor.core.list.base.AbstractAdapter
import com.gardenor.core.list.base.AbstractListFragment
import com.gardenor.core.list.base.BindingViewHolder

abstract class ListAdapter<T, LVM : ListViewModel<T>, DB : ViewDataBinding>(
    context: Context, lifecycleOwner: LifecycleOwner, viewModel: LVM,
    private val uiConfig: ListUIConfig<T, LVM>
) : AbstractAdapter<T, LVM>(context, lifecycleOwner, viewModel) {

    /**
     * Chooses the vertical or horizontal progress layout from the configured orientation.
     */
    protected open val progressLayoutId = if (uiConfig.orientation == LinearLayout.VERTICAL)
        R.layout.item_easy_list_progress else R.layout.item_easy_list_progress_horizontal
    /**
     * Defaults to 0; subclasses override it to supply the layout inflated for error rows.
     */
    protected open val errorLayoutId: Int = 0

    /**
     * The generic type arguments in the config cast are not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(fragment: AbstractListFragment<T, LVM>) : this(
        fragment.requireContext(), fragment,
        fragment.viewModel, fragment.uiConfig as ListUIConfig<T, LVM>
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder =
        when (viewType) {
            // The spacer fills the cross axis and takes paddingFooterSize along the scroll axis,
            // e.g. 48 px tall in a vertical list.
            R.id.el_padding_view_type -> BindingViewHolder(lifecycleOwner, Space(
                parent.context
            ).apply {
                layoutParams = if (uiConfig.orientation == LinearLayout.VERTICAL)
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, uiConfig.paddingFooterSize)
                else
                    ViewGroup.LayoutParams(uiConfig.paddingFooterSize, ViewGroup.LayoutParams.MATCH_PARENT)
            })
            R.id.el_progress_view_type -> inflateLayout(progressLayoutId, parent)
            R.id.el_error_view_type -> inflateLayout(errorLayoutId, parent)
            else -> super.onCreateViewHolder(parent, viewType)
        }

    /**
     * Lie la vue d'erreur à un ErrorItemViewModel portant l'exception de l'élément.
     */
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        if (holder.itemViewType == R.id.el_error_view_type) {
            // An error row's content is cast to Throwable, and the view model to
            // ErrorItemActionListener, so both must hold.
            val container = getContainer<Any?>(position)
            holder.onBind(
                ErrorItemViewModel(
                    container.content as Throwable,
                    viewModel as ErrorItemActionListener
                )
            )
        } else {
            super.onBindViewHolder(holder, position)
        }
    }
}
