/*
 * Binds one ChoiceItem to a popup_choice row. The label text, a bold or regular font, the icon's
 * visibility and the label's activated state all follow the item's selected flag. executeBindings
 * registers that flag as local field 0, so onFieldChange marks bit 1 when it changes and the row
 * rebinds. A row click goes to onCallback, which writes the item's index into the selectedIndex
 * shared by all rows.
 */
package app.player.databinding

import adapters.TextBindings
import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import callback.ClickCallback
import com.garritia.tdg.BR
import com.garritia.tdg.R
import androidx.core.content.res.ResourcesCompat
import app.player.vm.ChoiceItem
import views.ViewUtils

class ItemBinding private constructor(
    f1: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : ItemBindingBase(f1, view, bindings[1] as TextView),
    ClickCallback.CallbackHandler {
    /**
     * Bit 1 marks a change in selected, bit 2 a new item and bit 4 the initial bind. 0x8 and 0x10
     * are set only inside executeBindings to pick the regular or bold font.
     */
    var mDirtyFlags: Long = -1
    val mRoot: LinearLayout
    val mIconView: ImageView
    /**
     * Click callback for the row, attached to mRoot on the initial bind; onCallback does not look
     * at its id.
     */
    val mCallback1: ClickCallback?

    constructor(f1: DataBindingComponent?, view: View) : this(
        f1,
        view,
        ViewDataBinding.mapBindings(f1, view, 3, null, null)
    )

    init {
        mRoot = bindings[0] as LinearLayout
        mRoot.setTag(null)
        mIconView = bindings[2] as ImageView
        mIconView.setTag(null)
        labelView.setTag(null)
        view.setTag(R.id.dataBinding, this)
        mCallback1 = ClickCallback(this, 1)
        invalidateAll()
    }

    override fun executeBindings() {
        var i = 0
        var selectedGetValue = false
        var titleFontInt = 0
        var boldFontInt = 0
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var label: CharSequence? = null
        val choiceitem = item
        // Bits 1, 2 and 4 each require reading the item again. 0x8 and 0x10 are left out because
        // they are added below, within this same pass.
        val dirtyFlagsMask = dirtyFlags and 7L
        if (dirtyFlagsMask != 0L) {

            // The label depends only on the item, so a change to selected alone (bit 1) leaves
            // label null. The text is then not touched below.
            if (dirtyFlags and 6L != 0L) {
                if (choiceitem != null) {
                    label = choiceitem.title
                }
            }

            val selected = choiceitem?.selected
            // Registering under local id 0 moves the observer onto the new item's flag. A null
            // item clears the registration, and the row shows as unselected.
            updateRegistration(0, selected)
            selectedGetValue = selected?.get() ?: false

            if (dirtyFlagsMask != 0L) {
                // Example: selected true adds 0x10, so boldFontInt becomes roboto_bold and
                // titleFontInt stays 0; selected false adds 0x8, which picks roboto.
                dirtyFlags = if (selectedGetValue) dirtyFlags or 0x10L else dirtyFlags or 0x8L
            }
        }

        boldFontInt = if ((dirtyFlags and 0x10L) != 0L) R.font.roboto_bold else 0
        titleFontInt = if ((dirtyFlags and 0x8L) != 0L) R.font.roboto else 0
        if ((dirtyFlags and 7L) != 0L) {
            i = if (selectedGetValue) boldFontInt else titleFontInt
        }

        if (dirtyFlags and 4L != 0L) {
            mRoot.setOnClickListener(mCallback1)
        }

        if ((dirtyFlags and 7L) != 0L) {
            ViewUtils.setVisible(mIconView, selectedGetValue)
            val textView = labelView
            if (i != 0) {
                try {
                    textView.setTypeface(ResourcesCompat.getFont(textView.context, i))
                } catch (e: Resources.NotFoundException) {
                    // the label keeps its current typeface
                }
            }
            // The activated state mirrors selected and is set on the same passes as the font and
            // the icon, so it tracks every selection change.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                labelView.isActivated = selectedGetValue
            }
        }
        if (dirtyFlags and 6L != 0L) {
            // Runs only for a new item or the initial bind. A null item sets the label text to
            // null.
            TextBindings.setText(labelView, label)
        }

    }

    /**
     * Writes this row's index into selectedIndex. Every row's selected wrapper reads
     * selectedIndex, so the previous row turns unselected and this one selected. A click on the
     * row that is already selected, or on a row with a null item, changes nothing.
     */
    override fun onCallback(sourceId: Int) {
        val choiceitem = this.item
        if (choiceitem != null) {
            val selectedObj = choiceitem.viewModel.selectedIndex
            val index = choiceitem.index
            if (index != selectedObj.get()) {
                selectedObj.set(index)
            }
        }
    }

    /**
     * Only local id 0, the selected flag, is ever registered, so every other id returns false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return when {
            localFieldId != 0 -> false
            else -> onChangeItemSelected(
                `object` as ObservableBoolean?,
                fieldId
            )
        }
    }

    /**
     * Only a whole-value change reported as BR._all sets bit 1. Any other field id returns false,
     * and no rebind follows.
     */
    private fun onChangeItemSelected(selectedString: ObservableBoolean?, fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            return true
        }
        return false
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Sets only bit 4. Because 4 lies inside the mask of 7, the first pass binds every view and
     * attaches the click listener.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return false
    }

    /**
     * Bit 2 makes the next pass read the label again and re-register the selected flag of the new
     * item.
     */
    override fun setItem(item: ChoiceItem<*>?) {
        mItem = item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(3)
        requestRebind()
    }

}
