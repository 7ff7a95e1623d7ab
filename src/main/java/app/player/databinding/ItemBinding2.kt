/*
 * Binds a PlayerStyleViewModel's five live data values onto a list item's root layout and four
 * child views. onFieldChange, setViewModel and invalidateAll record changes as bits in dirtyFlags.
 * executeBindings then takes and clears those bits under the lock. It re-registers and reads only
 * the live data whose own bit, the view-model bit or the full-rebind bit is set, and pushes each
 * value to its view. Registration indexes 0-4 must match the localFieldId cases in onFieldChange
 * and the bit each case sets.
 */
package app.player.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.player.vm.PlayerStyleViewModel
import androidx.core.content.ContextCompat
import com.garritia.tdg.R
import adapters.TextBindings
import views.ViewUtils

/**
 * Slot 0 of the mapped bindings array is the root layout; slots 4, 3, 1 and 2 go to the superclass
 * as its time, label, image and text views in that order.
 */
public class ItemBinding2 private constructor(
    bindingComponent: DataBindingComponent,
    root: View,
    bindings: Array<Any?>,
) : VideoListItemBinding(bindingComponent, root, bindings[4] as TextView, bindings[3] as TextView, bindings[1] as ImageView, bindings[2] as TextView) {
    val rootLayout: ConstraintLayout

    // Bits 0-4: the view model's live data fields, bit 5: the view model, bit 6: full rebind
    var dirtyFlags: Long = -1L

    /**
     * mapBindings walks the root's view tree into a five-slot array, one slot for the root plus
     * four for the child views.
     */
    constructor(bindingComponent: DataBindingComponent, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null),
    )

    init {
        this.rootLayout = bindings[0] as ConstraintLayout
        // The tags are cleared once each view has been mapped, and the root is then tagged with
        // this binding.
        this.rootLayout.setTag(null)
        this.timeTextView.setTag(null)
        this.labelTextView.setTag(null)
        this.imageView.setTag(null)
        this.textView.setTag(null)
        root.setTag(R.id.dataBinding, this)
        // Sets the full-rebind bit, so the first executeBindings pass fills every view.
        invalidateAll()
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        // The flags are copied and cleared in one locked step, so a change arriving mid-pass sets
        // a fresh bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val playerStyleViewModel: PlayerStyleViewModel? = this.viewModel
        var timeText: String? = null
        var iconResource: String? = null
        var backgroundColor: Int? = null
        var visible: Boolean? = null
        var primaryText: String? = null
        // 0x7f covers bits 0-6, so this is skipped only when nothing is pending.
        if ((dirtyFlags and 0x7fL) != 0L) {
            // 0x61 is bit 0 plus the view-model bit 32 and full-rebind bit 64. For example, after
            // setViewModel leaves dirtyFlags at 32, this mask and the other four all match, so
            // every field is re-read.
            if ((dirtyFlags and 0x61L) != 0L) {
                val viewModelIconResourceData = playerStyleViewModel?.iconResourceData
                // The registration index must equal the localFieldId handled in onFieldChange.
                updateLiveDataRegistration(0, viewModelIconResourceData)
                // A null view model or null live data value leaves iconResource null.
                iconResource = viewModelIconResourceData?.value as String?
            }
            if ((dirtyFlags and 0x62L) != 0L) {
                val viewModelBackgroundColorData = playerStyleViewModel?.backgroundColorData
                updateLiveDataRegistration(1, viewModelBackgroundColorData)
                backgroundColor = viewModelBackgroundColorData?.value as Int?
            }
            if ((dirtyFlags and 0x64L) != 0L) {
                val viewModelVisibleData = playerStyleViewModel?.visibleData
                updateLiveDataRegistration(2, viewModelVisibleData)
                visible = viewModelVisibleData?.value as Boolean?
            }
            if ((dirtyFlags and 0x68L) != 0L) {
                val viewModelPrimaryTextData = playerStyleViewModel?.primaryTextData
                updateLiveDataRegistration(3, viewModelPrimaryTextData)
                primaryText = viewModelPrimaryTextData?.value as String?
            }
            if ((dirtyFlags and 0x70L) != 0L) {
                val viewModelTimeTextData = playerStyleViewModel?.timeTextData
                updateLiveDataRegistration(4, viewModelTimeTextData)
                timeText = viewModelTimeTextData?.value as String?
            }
        }
        // backgroundColor is resolved as a color resource through ContextCompat.getColor. When it
        // is null, the current background is left as it is.
        if ((dirtyFlags and 0x62L) != 0L) {
            val view: View = this.rootLayout
            if (backgroundColor != null) {
                view.setBackgroundColor(ContextCompat.getColor(view.context, backgroundColor))
            }
        }
        if ((dirtyFlags and 0x70L) != 0L) {
            TextBindings.setText(this.timeTextView, timeText)
        }
        if ((dirtyFlags and 0x64L) != 0L) {
            ViewUtils.setVisible(this.labelTextView, visible)
        }
        if ((dirtyFlags and 0x68L) != 0L) {
            // The primaryText value is passed to the image view as its image URL.
            ViewUtils.setImageUrl(this.imageView, primaryText)
        }
        if ((dirtyFlags and 0x61L) != 0L) {
            // The iconResource value becomes the text of textView.
            TextBindings.setText(this.textView, iconResource)
        }
    }

    /**
     * Only fieldId 0, a change of the whole live data value, marks a bit and returns true. Any
     * other fieldId or unknown localFieldId returns false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                if (fieldId == 0) {
                    synchronized(this) { this.dirtyFlags = this.dirtyFlags or 1L }
                    return true
                }
                return false
            }
            1 -> return onChangeViewModelBackgroundColorData(fieldId)
            2 -> return onChangeViewModelVisibleData(fieldId)
            3 -> return onChangeViewModelPrimaryTextData(fieldId)
            4 -> return onChangeViewModelTimeTextData(fieldId)
            else -> return false
        }
    }

    /**
     * Sets bit 2, so the next pass re-reads only the background color besides whatever else is
     * pending.
     */
    fun onChangeViewModelBackgroundColorData(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) { this.dirtyFlags = this.dirtyFlags or 2L }
        return true
    }

    fun onChangeViewModelTimeTextData(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) { this.dirtyFlags = this.dirtyFlags or 16L }
        return true
    }

    fun onChangeViewModelVisibleData(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) { this.dirtyFlags = this.dirtyFlags or 4L }
        return true
    }

    fun onChangeViewModelPrimaryTextData(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) { this.dirtyFlags = this.dirtyFlags or 8L }
        return true
    }

    /**
     * Any set bit, including the full-rebind bit, counts as pending.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        // This assigns instead of OR-ing, because bit 64 alone already makes every mask in
        // executeBindings match.
        synchronized(this) { this.dirtyFlags = 64L }
        requestRebind()
    }

    /**
     * Returns false for every id, so the view model can only be set through setViewModel.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return false
    }

    override fun setViewModel(viewModel: PlayerStyleViewModel?) {
        mViewModel = viewModel
        // Bit 32 makes all five live data fields re-register against the new view model on the
        // next pass.
        synchronized(this) { this.dirtyFlags = this.dirtyFlags or 32L }
        notifyPropertyChanged(3)
        requestRebind()
    }
}
