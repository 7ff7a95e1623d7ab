/*
 * Binds an AdPlayerViewModel to the player bar. Six LiveData values from the view model drive the
 * title, subtitle, icon text, progress value, progress visibility and title line count.
 * executeBindings registers each LiveData under a fixed local id, onFieldChange turns a change on
 * that id into its own dirty bit, and the next pass updates only the views behind the set bits.
 * Clicks on the image and on the root reach onCallback, which triggers reloadEvents or retryEvents
 * on the view model.
 */
package app.player.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import callback.ClickCallback
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.garritia.tdg.BR
import com.garritia.tdg.R
import com.gardenor.core.player.view.PlayerBarTextView
import com.gardenor.core.player.view.PlayerContainerView
import app.player.ads.AdLabel
import app.player.vm.AdPlayerViewModel
import app.event.trigger
import views.ViewUtils

/**
 * The bindings array from mapBindings is indexed by view: 0 is the root ConstraintLayout, 1 to 5
 * are bound views, and 6 (player_view) and 7 (title_layout) come from sViewsWithIds.
 */
class PlayerBinding private constructor(
    f1: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : PlayerBarBinding(
    f1,
    view,
    bindings[1] as ImageView,
    bindings[6] as PlayerContainerView,
    bindings[4] as PlayerBarTextView,
    bindings[5] as LinearProgressIndicator,
    bindings[3] as PlayerBarTextView,
    bindings[2] as PlayerBarTextView,
    bindings[7] as LinearLayout
), ClickCallback.CallbackHandler {
    /**
     * Bits 0x1 to 0x20 follow titleData, progressData, adVisibleData, visibilityData,
     * seekLabelData and adLabelData in that order. 0x40 marks a new viewModel and 0x80 the initial
     * bind. Each mask in executeBindings adds 0xC0 to one data bit, e.g. 193 = 0x80 | 0x40 | 0x1.
     */
    var mDirtyFlags: Long = -1
    val rootLayout: ConstraintLayout
    /**
     * mCallback1 carries id 2 and goes on playerImage; mCallback2 carries id 1 and goes on the
     * root. The ids, not the field names, choose the branch in onCallback.
     */
    val mCallback1: ClickCallback?
    val mCallback2: ClickCallback?

    constructor(f1: DataBindingComponent?, view: View) : this(
        f1,
        view,
        ViewDataBinding.mapBindings(f1, view, 8, null, sViewsWithIds)
    )

    init {
        playerImage.setTag(null)
        rootLayout = bindings[0] as ConstraintLayout
        rootLayout.setTag(null)
        subtitleView.setTag(null)
        progressIndicator.setTag(null)
        iconText.setTag(null)
        titleView.setTag(null)
        view.setTag(R.id.dataBinding, this)
        mCallback1 = ClickCallback(this, 2)
        mCallback2 = ClickCallback(this, 1)
        invalidateAll()
    }

    override fun executeBindings() {
        var visibilityDataGetValue = 0
        var adVisibleDataGetValue = false
        var progress: Int? = null
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var titleViewViewModelTitleDataGetValue: AdLabel? = null
        var seekLabelDataGetValue: AdLabel? = null
        val playerviewmodel = viewModel
        var adLabelDataGetValue: AdLabel? = null

        // Example: setViewModel sets 0x40, which every mask (193, 194, 196, 200, 208, 224)
        // contains, so all six LiveData are re-registered and read. A lone title change sets 0x1,
        // and only 193 contains that bit.
        if (dirtyFlags and 193L != 0L) {
            val titleData =
                if (playerviewmodel != null) playerviewmodel.adSourceData else null
            // The fixed local id moves the observer from the old LiveData to the new one.
            // onFieldChange maps the same id back to its flag bit.
            this.updateLiveDataRegistration(0, titleData)
            if (titleData != null) {
                // A missing view model, LiveData or value leaves the title label null, and null is
                // then passed on to titleView.
                titleViewViewModelTitleDataGetValue = titleData.value as AdLabel?
            }
        }
        if (dirtyFlags and 194L != 0L) {
            val progressData =
                playerviewmodel?.positionData
            updateLiveDataRegistration(1, progressData)
            if (progressData != null) {
                // progress stays null when there is no LiveData or no value, and the indicator
                // then keeps its current progress.
                progress = progressData.value
            }
        }
        if (dirtyFlags and 196L != 0L) {
            val adVisibleData =
                playerviewmodel?.adVisibleData
            updateLiveDataRegistration(2, adVisibleData)
            // safeUnbox turns a null Boolean into false, so with no LiveData or no value the
            // result is true and the indicator is shown. A true adVisibleData hides it.
            adVisibleDataGetValue = !ViewDataBinding.safeUnbox(adVisibleData?.value)
        }
        if (dirtyFlags and 200L != 0L) {
            val visibilityData =
                playerviewmodel?.visibilityData
            updateLiveDataRegistration(3, visibilityData)
            // A null Int unboxes to 0, and that 0 is then passed to setMaxLines.
            visibilityDataGetValue = ViewDataBinding.safeUnbox(visibilityData?.value as Int?)
        }
        if (dirtyFlags and 208L != 0L) {
            val seekLabelData =
                playerviewmodel?.seekLabelData
            updateLiveDataRegistration(4, seekLabelData)
            if (seekLabelData != null)
                seekLabelDataGetValue = seekLabelData.value as AdLabel?
        }
        if (dirtyFlags and 224L != 0L) {
            val adLabelData =
                playerviewmodel?.adLabelData
            updateLiveDataRegistration(5, adLabelData)
            if (adLabelData != null) {
                adLabelDataGetValue = adLabelData.value as AdLabel?
            }
        }
        // 0x80 is set only by invalidateAll, so the listeners are attached once and a new viewModel
        // does not reattach them.
        if (dirtyFlags and 128L != 0L) {
            playerImage.setOnClickListener(mCallback1)
            rootLayout.setOnClickListener(mCallback2)
        }

        if (dirtyFlags and 208L != 0L) {
            // Called even when the label is null, so subtitleView receives null once the view
            // model or its LiveData is gone.
            subtitleView.setPlayerText(seekLabelDataGetValue)
        }

        if (dirtyFlags and 194L != 0L) {
            // the indicator keeps its color while none is set
            val indicator = progressIndicator
            if (progress != null) {
                indicator.progress = progress
            }
        }

        if (dirtyFlags and 196L != 0L) {
            ViewUtils.setVisible(progressIndicator, adVisibleDataGetValue)
        }

        if (dirtyFlags and 224L != 0L) {
            iconText.setPlayerText(adLabelDataGetValue)
        }

        if (dirtyFlags and 200L != 0L) {
            titleView.setMaxLines(visibilityDataGetValue)
        }

        if (dirtyFlags and 193L != 0L) {
            titleView.setPlayerText(titleViewViewModelTitleDataGetValue)
        }
    }

    /**
     * Id 1 (root click) triggers retryEvents and id 2 (image click) triggers reloadEvents. A null
     * viewModel or any other id does nothing.
     */
    override fun onCallback(sourceId: Int) {
        if (sourceId != 1) {
            if (sourceId == 2) {
                val playerviewmodel2 = viewModel
                if (playerviewmodel2 != null) {
                    playerviewmodel2.reloadEvents.trigger()
                }
            }
        } else {
            val playerviewmodel1 = viewModel
            if (playerviewmodel1 != null) {
                playerviewmodel1.retryEvents.trigger()
            }
        }
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // Local ids match the registrations in executeBindings: 0 title (0x1), 1 progress (0x2), 2
        // adVisible (0x4), 3 visibility (0x8), 4 seekLabel (0x10), 5 adLabel (0x20). Only BR._all
        // marks a change.
        when (localFieldId) {
            0 -> {
                if (fieldId == BR._all) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1L
                    }
                    return true
                }
                return false
            }
            1 -> return onChangeLiveDataProgress(fieldId)
            2 -> return onChangeLiveDataStatus(fieldId)
            3 -> return onChangeLiveDataIcon(fieldId)
            4 -> return onChangeLiveDataSubtitle(fieldId)
            5 -> return onChangeLiveDataAdLabel(fieldId)
        }
        return false
    }

    /**
     * Marks 0x4, so the next pass reads adVisibleData again and applies its visibility to
     * progressIndicator.
     */
    fun onChangeLiveDataStatus(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    /**
     * Marks 0x10, which reruns the seekLabelData registration and the subtitleView update.
     */
    fun onChangeLiveDataSubtitle(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    /**
     * Marks 0x2, so the next pass reads positionData again and sets the indicator's progress.
     */
    fun onChangeLiveDataProgress(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    /**
     * Marks 0x20, so iconText is updated from adLabelData.
     */
    fun onChangeLiveDataAdLabel(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
            }
            return true
        }
        return false
    }

    /**
     * Marks 0x8, so visibilityData is read again and applied as the title's maximum number of
     * lines.
     */
    fun onChangeLiveDataIcon(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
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

    override fun invalidateAll() {
        synchronized(this) {
            // 0x80 is part of every mask in executeBindings, so the first pass binds every view and
            // attaches the click listeners.
            mDirtyFlags = 0x80L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return false
    }

    /**
     * 0x40 is in every mask, so a new view model re-registers all six LiveData and refreshes every
     * bound view on the next pass.
     */
    override fun setViewModel(viewmodel: AdPlayerViewModel?) {
        mViewModel = viewmodel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        notifyPropertyChanged(3)
        requestRebind()
    }

    companion object {
        /**
         * Gives player_view index 6 and title_layout index 7, so mapBindings places them in the
         * bindings array that is handed to the superclass.
         */
        private val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.player_view, 6)
            sViewsWithIds.put(R.id.title_layout, 7)
        }
    }
}
