/*
 * Binds a ChoiceListViewModel to a popup. executeBindings fills the title and inflates one
 * popup_choice row per choice, and each row is backed by a ChoiceItem whose selected state follows
 * the view model's selectedIndex. The buttons carry ClickCallback instances built with ids 1 and
 * 2. onCallback tells them apart: id 1 (right button) publishes the selected choice and dismisses,
 * while id 2 (left button) only dismisses. setViewModel and invalidateAll set dirty bits under the
 * lock and request a rebind, and executeBindings consumes those bits.
 */
package app.player.databinding

import adapters.TextBindings
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import callback.ClickCallback
import com.garritia.tdg.R
import app.choice.ChoiceSelection
import app.event.trigger
import app.player.vm.ChoiceItem
import app.player.vm.ChoiceListViewModel

/**
 * The bindings array comes from mapBindings indexed by view: 0 is the root ConstraintLayout, 1 to
 * 4 go to the superclass, and 5 is buttons_block, registered through sViewsWithIds.
 */
class ChoiceListBinding private constructor(
    f1: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : ChoiceFragmentBinding(
    f1,
    view,
    bindings[4] as TextView,
    bindings[3] as TextView,
    bindings[2] as LinearLayout,
    bindings[1] as TextView
), ClickCallback.CallbackHandler {
    /**
     * Bit 1 marks a new viewModel and bit 2 the initial bind. Until invalidateAll runs, -1 leaves
     * every bit pending.
     */
    var mDirtyFlags: Long = -1
    /**
     * mCallback1 (id 1) goes on the right button and mCallback2 (id 2) on the left; onCallback
     * branches on these ids, not on the field names.
     */
    val mCallback1: ClickCallback?
    val mCallback2: ClickCallback?

    constructor(f1: DataBindingComponent?, view: View) : this(
        f1,
        view,
        ViewDataBinding.mapBindings(f1, view, 6, null, sViewsWithIds)
    )

    /**
     * Clears the tags on the bound views and stores this binding under the root's dataBinding tag.
     * It ends with invalidateAll so that the first pass runs with bit 2 set.
     */
    init {
        leftButton.setTag(null)
        rightButton.setTag(null)
        choicesContainer.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        titleView.setTag(null)
        view.setTag(R.id.dataBinding, this)
        mCallback1 = ClickCallback(this, 1)
        mCallback2 = ClickCallback(this, 2)
        invalidateAll()
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        // The flags are read and cleared under the lock, so bits set while executeBindings runs are
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var choiceitems: List<ChoiceItem<*>>? = null
        @Suppress("UNCHECKED_CAST")
        val choicelistviewmodel = viewModel as ChoiceListViewModel<Any?>?
        val dirtyFlagsMask = dirtyFlags and 3L

        var title: String? = null

        // Either bit rebuilds the items, so both a new viewModel and the first bind repopulate the
        // list. With a null viewModel, title and choiceitems stay null.
        if (dirtyFlagsMask != 0L && choicelistviewmodel != null) {
            title = choicelistviewmodel.title
            choiceitems = choicelistviewmodel.choices.mapIndexed { index, choice ->
                val itemLabel = choicelistviewmodel.getItemLabel(choice)
                val selectedIndex = choicelistviewmodel.selectedIndex
                // true while this choice is the selected one
                val isSelected = object : ObservableBoolean(selectedIndex) {
                    // Each wrapper declares selectedIndex as its dependency, so a change to
                    // selectedIndex notifies every row, and each row compares the new value with
                    // its own index. For example, selectedIndex 2 makes only the third row read
                    // true.
                    override fun get(): Boolean = selectedIndex.get() == index
                }
                ChoiceItem(index, itemLabel, isSelected, choicelistviewmodel)
            }
        }
        // Listeners are attached only when bit 2 is set, and only invalidateAll sets it, so a new
        // viewModel does not reattach them.
        if (dirtyFlags and 2L != 0L) {
            this.leftButton.setOnClickListener(mCallback2)
            this.rightButton.setOnClickListener(mCallback1)
        }
        if (dirtyFlagsMask != 0L) {
            // one popup_choice row per choice, every row after the first gets a top margin
            val container = choicesContainer
            val inflater = LayoutInflater.from(container.context)
            // A viewModel is required here: without one, choiceitems stays null and this throws.
            // Existing rows are removed before the new ones are appended.
            container.removeAllViews()
            choiceitems!!.forEachIndexed { index, choiceItem ->
                val itemBinding = ViewDataBinding.inflateInternal<ItemBindingBase>(
                    inflater, R.layout.popup_choice, container, false, null
                )
                itemBinding.setItem(choiceItem)
                val itemView = itemBinding.root
                if (index != 0) {
                    // The cast relies on the row having been inflated against container, whose
                    // layout params type is a MarginLayoutParams; only the top margin is replaced.
                    val params = itemView.layoutParams as ViewGroup.MarginLayoutParams
                    val topMargin = itemView.resources.getDimensionPixelOffset(R.dimen.small_player_margin)
                    params.setMargins(params.leftMargin, topMargin, params.rightMargin, params.bottomMargin)
                    itemView.layoutParams = params
                }
                container.addView(itemView)
            }
            TextBindings.setText(titleView, title)
        }
    }

    /**
     * Handles button clicks by callback id. Any id other than 1 or 2, or a null viewModel, does
     * nothing.
     */
    override fun onCallback(sourceId: Int) {
        if (sourceId != 1) {
            if (sourceId == 2) {
                val choicelistviewmodel2 = viewModel
                if (choicelistviewmodel2 != null) {
                    choicelistviewmodel2.dismissEvents.trigger()
                }
            }
        } else {
            @Suppress("UNCHECKED_CAST")
        val choicelistviewmodel = viewModel as ChoiceListViewModel<Any?>?
            if (choicelistviewmodel != null) {
                // An index outside choices sends a null ChoiceSelection instead of throwing.
                val index = choicelistviewmodel.selectedIndex.get()
                val indexedChoice = choicelistviewmodel.choices.getOrNull(index)?.let {
                    ChoiceSelection<Any?>(
                        index,
                        it
                    )
                }
                // The selection is assigned before dismissEvents is triggered, so it is stored by
                // the time the popup is dismissed. A null selection is still assigned, not
                // skipped.
                choicelistviewmodel.choiceEvents.value = indexedChoice
                choicelistviewmodel.dismissEvents.trigger()
            }
        }
    }

    /**
     * True while any bit is set, including the -1 left over before invalidateAll runs.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Replaces the bits with 2 instead of adding to them. A pending bit 1 is lost, but bit 2 alone
     * passes the mask of 3, so the list is rebuilt anyway.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    /**
     * No observable fields are registered in this binding, so only setViewModel and invalidateAll
     * cause rebinds here.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Accepts no variables by id; the view model reaches the binding only through setViewModel.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return false
    }

    /**
     * Sets bit 1, notifies property 3 and requests a rebind. The new rows are built on the next
     * executeBindings pass.
     */
    override fun setViewModel(viewmodel: ChoiceListViewModel<*>?) {
        mViewModel = viewmodel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(3)
        requestRebind()
    }

    companion object {
        /**
         * Maps buttons_block to index 5 so that mapBindings keeps that view in the bindings array
         * even though it has no expression.
         */
        private val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.buttons_block, 5)
        }
    }
}
