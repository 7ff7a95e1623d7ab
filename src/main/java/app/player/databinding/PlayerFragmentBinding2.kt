/*
 * Binds a player screen layout to LiveData values on PlayerViewModel2 and sends the screen's
 * button clicks back to that view model. When an observed LiveData changes, onFieldChange sets one
 * bit in mDirtyFlags and a rebind is requested. executeBindings then takes those bits, re-reads
 * only the LiveData that feed a dirty expression, and sets the texts, drawables and visibilities.
 * Many visibilities combine several LiveData, and extra branch bits record which part of each
 * combined condition still has to be read. Clicks reach onCallback through ClickCallback ids. The
 * view model should be set through setViewModel and a lifecycle owner through setLifecycleOwner
 * before LiveData changes can reach the views.
 */
package app.player.databinding

import adapters.TextBindings
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.player.vm.PlayerViewModel2
import callback.ClickCallback
import com.garritia.tdg.R
import views.ViewUtils
import app.event.trigger

/**
 * The private constructor casts each slot of the mapped binding array to the type the parent
 * expects. Slots 9, 10 and 11 are the three included layouts registered in sIncludes, slots 12 and
 * 13 come from sViewsWithIds, and slot 0 is the root ConstraintLayout. Implementing
 * ClickCallback.CallbackHandler lets every button click come back into onCallback with its own id.
 */
public class PlayerFragmentBinding2 private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : PlayerFragmentBinding(
    bindingComponent, root,
    bindings[1] as View?,
    bindings[6] as ImageView?,
    bindings[7] as ImageView?,
    bindings[5] as ImageView?,
    bindings[13] as ImageView?,
    bindings[3] as ImageView?,
    bindings[8] as ImageView?,
    bindings[12] as FrameLayout?,
    bindings[10] as PlayerControlsBinding?,
    bindings[4] as TextView?,
    bindings[9] as PlayerPostRollPreviewBinding?,
    bindings[0] as ConstraintLayout?,
    bindings[2] as TextView?,
    bindings[11] as PlayerVideoListBinding?
), ClickCallback.CallbackHandler {

    /**
     * This is the public entry point. It maps the inflated root into an array of 14 slots, using
     * the include and id tables from the companion object, and then passes that array to the
     * private constructor.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) :
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds))

    /**
     * The initial value of -1 sets every bit, but init calls invalidateAll, which replaces it with
     * 0x80000 before any binding pass runs. Writes are always made while holding the lock on this,
     * because LiveData callbacks and the binding pass can touch the field from different moments.
     */
    var mDirtyFlags: Long = -0x1L
    /**
     * This second word of flags is zeroed together with mDirtyFlags in invalidateAll and
     * executeBindings. Inside a pass, its local copy holds the branch bits that do not fit into
     * the first Long.
     */
    var mDirtyFlags2: Long = -0x1L
    /**
     * Each ClickCallback field carries the id that onCallback switches on. For example, mCallback6
     * is attached to toggleButton and arrives as sourceId 6.
     */
    val mCallback6: ClickCallback
    val mCallback4: ClickCallback
    val mCallback5: ClickCallback
    val mCallback2: ClickCallback
    val mCallback3: ClickCallback
    val mCallback1: ClickCallback

    init {
        // The views found during mapping get their tags cleared so that their binding tags are not
        // left on the view hierarchy.
        closeButton.tag = null
        modeButton.tag = null
        modeButtonAlt.tag = null
        infoButton.tag = null
        actionButton.tag = null
        toggleButton.tag = null
        durationText.tag = null
        playerRoot.tag = null
        labelText.tag = null
        // Tagging the root with R.id.dataBinding lets code that holds only the root view look up
        // this binding object.
        root.setTag(R.id.dataBinding, this)
        // listeners
        mCallback6 = ClickCallback(this, 6)
        mCallback4 = ClickCallback(this, 4)
        mCallback5 = ClickCallback(this, 5)
        mCallback2 = ClickCallback(this, 2)
        mCallback3 = ClickCallback(this, 3)
        mCallback1 = ClickCallback(this, 1)
        // This call has to follow the callback construction, because the first binding pass
        // attaches these callbacks as click listeners under bit 0x80000.
        invalidateAll()
    }

    /**
     * Bit 0x80000 is part of every mask in executeBindings, so this call alone forces a full pass:
     * listeners, corner radii and every text and visibility. mDirtyFlags2 is cleared because its
     * bits are only derived inside a pass.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x80000L
            mDirtyFlags2 = 0L
        }
        // The included bindings are invalidated as well, so that they redraw with the parent.
        // requestRebind comes last so the scheduled pass sees the flags that were just set.
        playerPostRollPreview.invalidateAll()
        playerControls.invalidateAll()
        playerVideoList.invalidateAll()
        requestRebind()
    }

    /**
     * Own flags are checked under the lock first. The includes are asked afterwards, outside the
     * lock, so a pending change in any of the three included layouts also counts as pending here.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
            if (mDirtyFlags2 != 0L) {
                return true
            }
        }
        if (playerPostRollPreview.hasPendingBindings()) {
            return true
        }
        if (playerControls.hasPendingBindings()) {
            return true
        }
        if (playerVideoList.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * No variable is accepted by id, so false is returned for every id. The view model reaches
     * this binding only through setViewModel.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return false
    }

    /**
     * Bit 0x40000 is in every expression mask, so a new view model makes the next pass re-read
     * every LiveData and move each observer registration to the new object. With a null view
     * model, every value reads as null or false.
     */
    override fun setViewModel(viewModel: PlayerViewModel2?) {
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40000L
        }
        notifyPropertyChanged(3)
        requestRebind()
    }

    /**
     * The same owner is handed to the three includes, so their LiveData are observed under the
     * same lifecycle as the parent's.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        playerPostRollPreview.setLifecycleOwner(lifecycleOwner)
        playerControls.setLifecycleOwner(lifecycleOwner)
        playerVideoList.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Each slot number is the one passed to updateLiveDataRegistration in executeBindings, and a
     * change sets bit 1 shl slot. For example, a new itemNameData value arrives as localFieldId 2
     * with fieldId 0, sets 0x4, and returns true so that a rebind follows. Any other fieldId, or
     * an unlisted slot, returns false and leaves the flags unchanged.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                var changed = false
                // Slot 0 is the labelData registration. Bit 0x1 belongs to the masks of
                // actionButton, durationText, labelText and the post-roll preview.
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1L
                        changed = true
                    }
                }
                return changed
            }
            1 -> {
                return onChangeViewModelQualityShown(fieldId)
            }
            2 -> {
                return onChangeViewModelRequestedWidth(fieldId)
            }
            3 -> {
                return onChangeViewModelDedicatedInfoAvailable(fieldId)
            }
            4 -> {
                return onChangeViewModelFormattedPosition(fieldId)
            }
            5 -> {
                return onChangeViewModelFormattedDuration(fieldId)
            }
            6 -> {
                return onChangeViewModelIsScrubbing(fieldId)
            }
            7 -> {
                return onChangeViewModelShowScrubber(fieldId)
            }
            8 -> {
                return onChangeViewModelControlsVisible(fieldId)
            }
            9 -> {
                return onChangeViewModelShowFullscreenToggle(fieldId)
            }
            10 -> {
                return onChangeViewModelControlsShown(fieldId)
            }
            11 -> {
                return onChangeViewModelFullscreenEnabled(fieldId)
            }
            12 -> {
                return onChangeViewModelIsMuted(fieldId)
            }
            13 -> {
                return onChangeViewModelCurrentTitle(fieldId)
            }
            14 -> {
                return onChangeViewModelVideoItem(fieldId)
            }
            15 -> {
                return onChangeViewModelVideoItemPostRoll(fieldId)
            }
            16 -> {
                return onChangeViewModelMuteDrawable(fieldId)
            }
            17 -> {
                return onChangeViewModelFullscreenDrawable(fieldId)
            }
        }
        return false
    }

    /**
     * Only fieldId 0 marks a change. The bit set here, 0x400, is outside every expression mask
     * that executeBindings tests.
     */
    fun onChangeViewModelControlsShown(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x400L
                }
                return true
            }
        }
        return false
    }

    /**
     * Bit 0x2000 set here is not part of any expression mask in executeBindings, so it changes
     * only what hasPendingBindings reports.
     */
    fun onChangeViewModelCurrentTitle(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2000L
                }
                return true
            }
        }
        return false
    }

    fun onChangeViewModelShowScrubber(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x80L
                }
                return true
            }
        }
        return false
    }

    /**
     * Slot 6 is the results registration. Bit 0x40 falls only in mask 0xc1149, so a change rebinds
     * just the actionButton visibility.
     */
    fun onChangeViewModelIsScrubbing(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x40L
                }
                return true
            }
        }
        return false
    }

    /**
     * Slot 9 is the titleData registration. Bit 0x200 appears in the masks for toggleButton,
     * labelText, the controls include and modeButton.
     */
    fun onChangeViewModelShowFullscreenToggle(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x200L
                }
                return true
            }
        }
        return false
    }

    /**
     * Slot 11 is the fullscreenData registration. Bit 0x800 reaches every expression that tests
     * the fullscreen value: modeButton, modeButtonAlt, the video list, the post-roll preview,
     * labelText and toggleButton.
     */
    fun onChangeViewModelFullscreenEnabled(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x800L
                }
                return true
            }
        }
        return false
    }

    /**
     * Slot 4 is the subtitleData registration. Bit 0x10 appears only in mask 0xc1b10, which drives
     * the toggleButton visibility.
     */
    fun onChangeViewModelFormattedPosition(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x10L
                }
                return true
            }
        }
        return false
    }

    /**
     * Slot 5 is the durationLabelData registration. Bit 0x20 appears only in mask 0xc0020, so a
     * change resets the durationText text and nothing else.
     */
    fun onChangeViewModelFormattedDuration(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x20L
                }
                return true
            }
        }
        return false
    }

    /**
     * Slot 8 is the controlsVisibleData registration. Bit 0x100 is in almost every visibility
     * mask, because controlsHidden is a term in most of them.
     */
    fun onChangeViewModelControlsVisible(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x100L
                }
                return true
            }
        }
        return false
    }

    /**
     * Slot 15 is the pipData registration. Bit 0x8000 appears only in mask 0xc8902, which drives
     * the video list include.
     */
    fun onChangeViewModelVideoItemPostRoll(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x8000L
                }
                return true
            }
        }
        return false
    }

    /**
     * Slot 14 is the playIconData registration. Bit 0x4000 appears only in mask 0xc4000, which
     * sets the actionButton drawable.
     */
    fun onChangeViewModelVideoItem(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4000L
                }
                return true
            }
        }
        return false
    }

    /**
     * Slot 3 is the dedicatedData registration. Bit 0x8 reaches infoButton (mask 0xc0008) and,
     * through infoShown, actionButton and durationText.
     */
    fun onChangeViewModelDedicatedInfoAvailable(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x8L
                }
                return true
            }
        }
        return false
    }

    /**
     * Slot 17 is the muteIconData registration. Bit 0x20000 appears only in mask 0xe0000, which
     * sets the toggleButton drawable.
     */
    fun onChangeViewModelFullscreenDrawable(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x20000L
                }
                return true
            }
        }
        return false
    }

    /**
     * Slot 16 is the itemEvents registration. Bit 0x10000 appears only in mask 0xd0801, which
     * drives the post-roll preview visibility.
     */
    fun onChangeViewModelMuteDrawable(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x10000L
                }
                return true
            }
        }
        return false
    }

    /**
     * Slot 12 is the mutedEvents registration. Bit 0x1000 is in every mask whose final visibility
     * ends in an and-term on notMuted or in the toggleButton condition.
     */
    fun onChangeViewModelIsMuted(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1000L
                }
                return true
            }
        }
        return false
    }

    /**
     * Slot 2 is the itemNameData registration. Bit 0x4 reaches masks 0xc0004 and 0xc1b05, so both
     * the labelText text and its visibility are rebound.
     */
    fun onChangeViewModelRequestedWidth(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
                }
                return true
            }
        }
        return false
    }

    /**
     * Slot 1 is the menuData registration. Bit 0x2 appears in mask 0xc8902, so a change
     * re-evaluates the video list include.
     */
    fun onChangeViewModelQualityShown(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
                return true
            }
        }
        return false
    }

    // Each bit of the dirty flags marks an expression that has to be evaluated again.
    protected override fun executeBindings() {
        // The flags are copied and zeroed under the lock. A LiveData change that lands during this
        // pass sets fresh bits and leads to another pass instead of being wiped by this one.
        var dirtyFlags = 0L
        var dirtyFlags2 = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
            dirtyFlags2 = mDirtyFlags2
            mDirtyFlags2 = 0L
        }
        // The view model is read once. Every access below is null-guarded, so a missing view model
        // yields null texts and false visibilities.
        val viewModel: PlayerViewModel2? = mViewModel
        var overlayShownLiveData: LiveData<Boolean>? = null
        var overlayShownValue: Boolean? = null
        var overlayShown = false
        var label: String? = null
        var hasLabel = false
        var dedicatedInfoLiveData: LiveData<Boolean>? = null
        var dedicatedInfoValue: Boolean? = null
        var formattedDuration: String? = null
        var controlsVisibleLiveData: LiveData<Boolean>? = null
        var controlsVisibleValue: Boolean? = null
        var controlsVisible = false
        var controlsHidden = false
        var toggleLiveData: LiveData<Boolean>? = null
        var toggleValue: Boolean? = null
        var showFullscreenToggle = false
        var fullscreenLiveData: LiveData<Boolean>? = null
        var fullscreenValue: Boolean? = null
        var fullscreenEnabled = false
        var actionDrawable: Drawable? = null
        var fullscreenDrawable: Drawable? = null

        // This first stage reads each LiveData whose slot bit, or the bit 0x40000 or 0x80000,
        // makes one of its expressions dirty. Later stages read the same LiveData again only when
        // a branch bit shows that a condition still needs their value.
        if ((dirtyFlags and 0xfdb7fL) != 0L) {
            // labelData feeds several combined conditions. A change in an unrelated slot, such as
            // 0x100, still re-reads it here, because the actionButton expression in mask 0xc1149
            // uses both values.
            if ((dirtyFlags and 0xc1149L) != 0L) {
                overlayShownLiveData = viewModel?.labelData
                // The slot number must match the localFieldId handled in onFieldChange, so a change
                // to this LiveData sets bit 1 shl slot, here 0x1.
                updateLiveDataRegistration(0, overlayShownLiveData)
                overlayShownValue = overlayShownLiveData?.value
                // safeUnbox turns a null LiveData value into false, so a LiveData that has not yet
                // been given a value hides the views that depend on it.
                overlayShown = ViewDataBinding.safeUnbox(overlayShownValue)
                if ((dirtyFlags and 0x8000000000L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (overlayShown) 0x80000000L else 0x40000000L)
                }
                if ((dirtyFlags and 0xc1149L) != 0L) {
                    // 0x2000000000 records that overlayShown is true and 0x1000000000 that it is
                    // false. Only the false bit makes the code read dedicatedData for infoShown,
                    // because a true overlay already decides that or-condition.
                    dirtyFlags = dirtyFlags or (if (overlayShown) 0x2000000000L else 0x1000000000L)
                }
            }
            val labelFlags = dirtyFlags and 0xc1b05L
            if (labelFlags != 0L) {
                val labelLiveData: LiveData<String?>? = viewModel?.itemNameData
                updateLiveDataRegistration(2, labelLiveData)
                label = labelLiveData?.value
                // Only nullness counts here. An empty string still counts as a label.
                hasLabel = label != null
                if (labelFlags != 0L) {
                    // 0x8000000000 (hasLabel true) later makes the code read labelData for
                    // labelAllowed. A null label sets 0x4000000000, and labelAllowed stays false.
                    dirtyFlags = dirtyFlags or (if (hasLabel) 0x8000000000L else 0x4000000000L)
                }
            }
            // The nullable value is kept unboxed so that it can go directly to the infoButton
            // visibility.
            if ((dirtyFlags and 0xc0008L) != 0L) {
                dedicatedInfoLiveData = viewModel?.dedicatedData
                updateLiveDataRegistration(3, dedicatedInfoLiveData)
                dedicatedInfoValue = dedicatedInfoLiveData?.value
            }
            if ((dirtyFlags and 0xc0020L) != 0L) {
                val durationLiveData: LiveData<String>? = viewModel?.durationLabelData
                updateLiveDataRegistration(5, durationLiveData)
                formattedDuration = durationLiveData?.value
            }
            val controlsFlags = dirtyFlags and 0xc1100L
            // controlsHidden, the negation of controlsVisibleData, is the and-term shared by the
            // close, mode, action, duration, label, toggle and video-list visibilities.
            if (controlsFlags != 0L) {
                controlsVisibleLiveData = viewModel?.controlsVisibleData
                updateLiveDataRegistration(8, controlsVisibleLiveData)
                controlsVisibleValue = controlsVisibleLiveData?.value
                controlsVisible = ViewDataBinding.safeUnbox(controlsVisibleValue)
                controlsHidden = !controlsVisible
                if (controlsFlags != 0L) {
                    // 0x2000000000000000 marks controls as hidden. The block at 983 uses it to
                    // read mutedEvents, because closeButtonVisible is controlsHidden and notMuted.
                    dirtyFlags = dirtyFlags or (if (controlsHidden) 0x2000000000000000L else 0x1000000000000000L)
                }
            }
            val toggleFlags = dirtyFlags and 0xc1b10L
            if (toggleFlags != 0L) {
                toggleLiveData = viewModel?.titleData
                updateLiveDataRegistration(9, toggleLiveData)
                toggleValue = toggleLiveData?.value
                showFullscreenToggle = ViewDataBinding.safeUnbox(toggleValue)
                if (toggleFlags != 0L) {
                    // 2251799813685248 is bit 51 and 1125899906842624 is bit 50. Bit 51 (toggle
                    // true) later makes the block at 657 read controlsVisibleData for
                    // toggleAllowed.
                    dirtyFlags = dirtyFlags or (if (showFullscreenToggle) 2251799813685248L else 1125899906842624L)
                }
            }
            // fullscreenData is tested by five different expressions, so each one gets its own
            // pair of branch bits, chosen by whether that expression's mask is dirty. The last two
            // pairs go into dirtyFlags2.
            if ((dirtyFlags and 0xd8b03L) != 0L) {
                fullscreenLiveData = viewModel?.fullscreenData
                updateLiveDataRegistration(11, fullscreenLiveData)
                fullscreenValue = fullscreenLiveData?.value
                fullscreenEnabled = ViewDataBinding.safeUnbox(fullscreenValue)
                if ((dirtyFlags and 0x40000000L) != 0L) {
                    // 2097152 (0x200000) is set when fullscreen is on while the overlay is off.
                    // The block at 622 then reads titleData, because labelAllowed needs it on that
                    // path.
                    dirtyFlags = dirtyFlags or (if (fullscreenEnabled) 2097152L else 1048576L)
                }
                if ((dirtyFlags and 0xc8902L) != 0L) {
                    // 8388608 (0x800000) marks fullscreen as on for the video-list group and makes
                    // the code read menuData at 599. With fullscreen off, qualityShown is false
                    // without reading menuData.
                    dirtyFlags = dirtyFlags or (if (fullscreenEnabled) 8388608L else 4194304L)
                }
                if ((dirtyFlags and 0xc0900L) != 0L) {
                    // 2199023255552 (bit 41) marks fullscreen as on for modeButtonAlt and makes
                    // the block at 606 read controlsVisibleData.
                    dirtyFlags = dirtyFlags or (if (fullscreenEnabled) 2199023255552L else 1099511627776L)
                }
                if ((dirtyFlags and 0xc0b00L) != 0L) {
                    // In dirtyFlags2, 8 marks fullscreen on for the modeButton group, which then
                    // needs controlsHidden. 4 marks it off.
                    dirtyFlags2 = dirtyFlags2 or (if (fullscreenEnabled) 8L else 4L)
                }
                if ((dirtyFlags and 0xd0801L) != 0L) {
                    // In dirtyFlags2, 32 and 16 mark fullscreen on and off for the post-roll
                    // group. 16 makes the code read labelData at 584, because postRollAllowed is
                    // fullscreen or overlay.
                    dirtyFlags2 = dirtyFlags2 or (if (fullscreenEnabled) 32L else 16L)
                }
            }
            if ((dirtyFlags and 0xc4000L) != 0L) {
                val actionDrawableLiveData: LiveData<Drawable?>? = viewModel?.playIconData
                updateLiveDataRegistration(14, actionDrawableLiveData)
                actionDrawable = actionDrawableLiveData?.value
            }
            if ((dirtyFlags and 0xe0000L) != 0L) {
                // The muteIconData value is kept in fullscreenDrawable and set on toggleButton
                // under mask 0xe0000.
                val fullscreenDrawableLiveData: LiveData<Drawable?>? = viewModel?.muteIconData
                updateLiveDataRegistration(17, fullscreenDrawableLiveData)
                fullscreenDrawable = fullscreenDrawableLiveData?.value
            }
        }
        // A present label needs overlayShown for labelAllowed. If the first stage did not read
        // labelData, it is read here, and registering the same slot again keeps a single observer
        // for slot 0.
        val labelPresentFlag = dirtyFlags and 0x8000000000L
        if (labelPresentFlag != 0L) {
            if (viewModel != null) {
                overlayShownLiveData = viewModel.labelData
            }
            updateLiveDataRegistration(0, overlayShownLiveData)
            if (overlayShownLiveData != null) {
                overlayShownValue = overlayShownLiveData.value
            }
            overlayShown = ViewDataBinding.safeUnbox(overlayShownValue)
            if (labelPresentFlag != 0L) {
                dirtyFlags = dirtyFlags or (if (overlayShown) 0x80000000L else 0x40000000L)
            }
            if ((dirtyFlags and 0xc1149L) != 0L) {
                dirtyFlags = dirtyFlags or (if (overlayShown) 0x2000000000L else 0x1000000000L)
            }
        }
        var infoShown: Boolean
        // infoShown starts as the dedicatedData value, read only on the overlay-off bit. It is
        // then forced to true at 636 when the overlay is shown.
        if ((dirtyFlags and 0x1040000000L) != 0L) {
            if ((dirtyFlags and 0x1000000000L) != 0L) {
                if (viewModel != null) {
                    dedicatedInfoLiveData = viewModel.dedicatedData
                }
                updateLiveDataRegistration(3, dedicatedInfoLiveData)
                if (dedicatedInfoLiveData != null) {
                    dedicatedInfoValue = dedicatedInfoLiveData.value
                }
                infoShown = ViewDataBinding.safeUnbox(dedicatedInfoValue)
            } else {
                infoShown = false
            }
            // The overlay-off bit 0x40000000 brings fullscreenData into labelAllowed, as
            // fullscreenEnabled and titleData. The branch bits are recomputed here in case this is
            // the first read of the pass.
            val overlayHiddenFlag = dirtyFlags and 0x40000000L
            if (overlayHiddenFlag != 0L) {
                if (viewModel != null) {
                    fullscreenLiveData = viewModel.fullscreenData
                }
                updateLiveDataRegistration(11, fullscreenLiveData)
                if (fullscreenLiveData != null) {
                    fullscreenValue = fullscreenLiveData.value
                }
                fullscreenEnabled = ViewDataBinding.safeUnbox(fullscreenValue)
                if (overlayHiddenFlag != 0L) {
                    dirtyFlags = dirtyFlags or (if (fullscreenEnabled) 2097152L else 1048576L)
                }
                if ((dirtyFlags and 0xc8902L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (fullscreenEnabled) 8388608L else 4194304L)
                }
                if ((dirtyFlags and 0xc0900L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (fullscreenEnabled) 2199023255552L else 1099511627776L)
                }
                if ((dirtyFlags and 0xc0b00L) != 0L) {
                    dirtyFlags2 = dirtyFlags2 or (if (fullscreenEnabled) 8L else 4L)
                }
                if ((dirtyFlags and 0xd0801L) != 0L) {
                    dirtyFlags2 = dirtyFlags2 or (if (fullscreenEnabled) 32L else 16L)
                }
            }
        } else {
            infoShown = false
        }
        var qualityShown: Boolean
        // The whole group is skipped when none of its four trigger bits is set: 0x200000,
        // 0x800000, bit 41, or 8 or 16 in dirtyFlags2.
        if ((dirtyFlags and 0x20000a00000L) == 0L && (dirtyFlags2 and 0x18L) == 0L) {
            qualityShown = false
        } else {
            // Bit 16 means fullscreen is off for the post-roll group, so overlayShown decides
            // postRollAllowed. The previously read value is used if the LiveData is null.
            if ((dirtyFlags2 and 0x10L) != 0L) {
                if (viewModel != null) {
                    overlayShownLiveData = viewModel.labelData
                }
                updateLiveDataRegistration(0, overlayShownLiveData)
                overlayShown = ViewDataBinding.safeUnbox(
                    if (overlayShownLiveData != null) overlayShownLiveData.value else overlayShownValue
                )
                if ((dirtyFlags and 0x8000000000L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (overlayShown) 0x80000000L else 0x40000000L)
                }
                if ((dirtyFlags and 0xc1149L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (overlayShown) 0x2000000000L else 0x1000000000L)
                }
            }
            // qualityShown is menuData only when fullscreen is on. In every other case it stays
            // false, and 809 forces it to false again when fullscreen is off.
            if ((dirtyFlags and 0x800000L) != 0L) {
                val qualityLiveData: LiveData<Boolean>? = viewModel?.menuData
                updateLiveDataRegistration(1, qualityLiveData)
                qualityShown = ViewDataBinding.safeUnbox(qualityLiveData?.value)
            } else {
                qualityShown = false
            }
            // Either modeButtonAlt, through bit 41, or modeButton, through bit 8 of dirtyFlags2,
            // needs controlsVisibleData once fullscreen is on.
            if ((dirtyFlags and 0x20000000000L) != 0L || (dirtyFlags2 and 8L) != 0L) {
                if (viewModel != null) {
                    controlsVisibleLiveData = viewModel.controlsVisibleData
                }
                updateLiveDataRegistration(8, controlsVisibleLiveData)
                if (controlsVisibleLiveData != null) {
                    controlsVisibleValue = controlsVisibleLiveData.value
                }
                controlsVisible = ViewDataBinding.safeUnbox(controlsVisibleValue)
                if ((dirtyFlags2 and 8L) != 0L) {
                    controlsHidden = !controlsVisible
                    if ((dirtyFlags and 0xc1100L) != 0L) {
                        dirtyFlags = dirtyFlags or (if (controlsHidden) 0x2000000000000000L else 0x1000000000000000L)
                    }
                }
            }
            if ((dirtyFlags and 0x200000L) != 0L) {
                val toggleSource: LiveData<Boolean>? =
                    if (viewModel != null) viewModel.titleData else toggleLiveData
                updateLiveDataRegistration(9, toggleSource)
                showFullscreenToggle = ViewDataBinding.safeUnbox(
                    if (toggleSource != null) toggleSource.value else toggleValue
                )
                if ((dirtyFlags and 0xc1b10L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (showFullscreenToggle) 2251799813685248L else 1125899906842624L)
                }
            }
        }
        // The result is infoShown = overlayShown or dedicatedData. For example, with labelData
        // false and dedicatedData true, bit 0x1000000000 reads true at 547 and infoShown stays
        // true. With labelData true, infoShown is true whatever dedicatedData holds.
        val infoFlags = dirtyFlags and 0xc1149L
        if (infoFlags != 0L) {
            if (overlayShown) {
                infoShown = true
            }
            if (infoFlags != 0L) {
                // 134217728 (0x8000000) marks infoShown as true and makes the code read results at
                // 650. A false infoShown leaves hasCurrentItem false.
                dirtyFlags = dirtyFlags or (if (infoShown) 134217728L else 67108864L)
            }
            if ((dirtyFlags and 0xc1109L) != 0L) {
                // 140737488355328 (bit 47) marks infoShown as true for the duration group.
                // Together with bit 51, it makes the block at 657 read controlsVisibleData.
                dirtyFlags = dirtyFlags or (if (infoShown) 140737488355328L else 70368744177664L)
            }
        } else {
            infoShown = false
        }
        var hasCurrentItem: Boolean
        if ((dirtyFlags and 0x8800008000000L) != 0L) {
            if ((dirtyFlags and 0x8000000L) != 0L) {
                val currentItemLiveData = viewModel?.results
                updateLiveDataRegistration(6, currentItemLiveData)
                // Any non-null value of results counts as having an item. Its content is not
                // inspected.
                hasCurrentItem = currentItemLiveData?.value != null
            } else {
                hasCurrentItem = false
            }
            if ((dirtyFlags and 0x8800000000000L) != 0L) {
                if (viewModel != null) {
                    controlsVisibleLiveData = viewModel.controlsVisibleData
                }
                updateLiveDataRegistration(8, controlsVisibleLiveData)
                if (controlsVisibleLiveData != null) {
                    controlsVisibleValue = controlsVisibleLiveData.value
                }
                controlsVisible = ViewDataBinding.safeUnbox(controlsVisibleValue)
                controlsHidden = !controlsVisible
                if ((dirtyFlags and 0xc1100L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (controlsHidden) 0x2000000000000000L else 0x1000000000000000L)
                }
            }
        } else {
            hasCurrentItem = false
        }
        val itemFlags = dirtyFlags and 0xc1149L
        if (itemFlags != 0L) {
            // The result is hasCurrentItem = infoShown and results non-null.
            if (!infoShown) {
                hasCurrentItem = false
            }
            if (itemFlags != 0L) {
                // 9007199254740992 (bit 53) marks hasCurrentItem as true and makes the block at
                // 723 read controlsVisibleData for actionAllowed.
                dirtyFlags = dirtyFlags or (if (hasCurrentItem) 9007199254740992L else 4503599627370496L)
            }
        } else {
            hasCurrentItem = false
        }
        val durationFlags = dirtyFlags and 0xc1109L
        var durationShown: Boolean
        if (durationFlags != 0L) {
            // durationShown = infoShown and controlsHidden.
            durationShown = if (infoShown) controlsHidden else false
            if (durationFlags != 0L) {
                // 576460752303423488 (bit 59) marks durationShown as true and makes the block at
                // 737 read mutedEvents for durationTextVisible.
                dirtyFlags = dirtyFlags or (if (durationShown) 576460752303423488L else 288230376151711744L)
            }
        } else {
            durationShown = false
        }
        val toggleAllowedFlags = dirtyFlags and 0xc1b10L
        var toggleAllowed: Boolean
        if (toggleAllowedFlags != 0L) {
            // toggleAllowed = titleData value and controlsHidden.
            toggleAllowed = if (showFullscreenToggle) controlsHidden else false
            if (toggleAllowedFlags != 0L) {
                // 8796093022208 (bit 43) marks toggleAllowed as true. 4398046511104 (bit 42) marks
                // it false and makes the code read subtitleData at 715, because toggleButtonShown
                // falls back to subtitleData and fullscreen off.
                dirtyFlags = dirtyFlags or (if (toggleAllowed) 8796093022208L else 4398046511104L)
            }
            if ((dirtyFlags and 0xc1300L) != 0L) {
                // 36028797018963968 (bit 55) marks toggleAllowed as true for the controls include
                // and makes the code read mutedEvents at 737 for controlsIncludeVisible.
                dirtyFlags = dirtyFlags or (if (toggleAllowed) 36028797018963968L else 18014398509481984L)
            }
        } else {
            toggleAllowed = false
        }
        var toggleShown = false
        var isMutedLiveData: LiveData<Boolean>? = null
        var isMutedValue: Boolean? = null
        var isMuted = false
        var notMuted = false
        if ((dirtyFlags and 0x8a0040000000000L) != 0L) {
            val toggleShownFlag = dirtyFlags and 0x40000000000L
            if (toggleShownFlag != 0L) {
                val toggleShownLiveData: LiveData<Boolean>? = viewModel?.subtitleData
                updateLiveDataRegistration(4, toggleShownLiveData)
                toggleShown = ViewDataBinding.safeUnbox(toggleShownLiveData?.value)
                if (toggleShownFlag != 0L) {
                    // 34359738368 (bit 35) marks subtitleData as true and makes the code read
                    // fullscreenData at 763, giving toggleButtonShown = subtitleData and
                    // fullscreen off.
                    dirtyFlags = dirtyFlags or (if (toggleShown) 34359738368L else 17179869184L)
                }
            }
            if ((dirtyFlags and 0x20000000000000L) != 0L) {
                if (viewModel != null) {
                    controlsVisibleLiveData = viewModel.controlsVisibleData
                }
                updateLiveDataRegistration(8, controlsVisibleLiveData)
                if (controlsVisibleLiveData != null) {
                    controlsVisibleValue = controlsVisibleLiveData.value
                }
                controlsVisible = ViewDataBinding.safeUnbox(controlsVisibleValue)
                controlsHidden = !controlsVisible
                if ((dirtyFlags and 0xc1100L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (controlsHidden) 0x2000000000000000L else 0x1000000000000000L)
                }
            }
            if ((dirtyFlags and 0x880000000000000L) != 0L) {
                isMutedLiveData = viewModel?.mutedEvents
                updateLiveDataRegistration(12, isMutedLiveData)
                isMutedValue = isMutedLiveData?.value
                isMuted = ViewDataBinding.safeUnbox(isMutedValue)
                notMuted = !isMuted
            }
        }
        val actionFlags = dirtyFlags and 0xc1149L
        var actionAllowed: Boolean
        if (actionFlags != 0L) {
            // actionAllowed = hasCurrentItem and controlsHidden. Its branch bits live in
            // dirtyFlags2, where 2 means true and makes the code read mutedEvents at 790.
            actionAllowed = if (hasCurrentItem) controlsHidden else false
            if (actionFlags != 0L) {
                dirtyFlags2 = dirtyFlags2 or (if (actionAllowed) 2L else 1L)
            }
        } else {
            actionAllowed = false
        }
        // The controls include is visible only when toggleAllowed holds and the view model is not
        // muted.
        val controlsIncludeVisible = if ((dirtyFlags and 0xc1300L) != 0L && toggleAllowed) notMuted else false
        val durationTextVisible: Boolean
        // durationText is visible when infoShown and controlsHidden both hold and mutedEvents is
        // false.
        if ((dirtyFlags and 0xc1109L) != 0L && durationShown) {
            durationTextVisible = notMuted
        } else {
            durationTextVisible = false
        }
        var toggleButtonShown: Boolean
        // When subtitleData was false or never read, 818 forces this value back to false.
        if ((dirtyFlags and 0x800000000L) != 0L) {
            if (viewModel != null) {
                fullscreenLiveData = viewModel.fullscreenData
            }
            updateLiveDataRegistration(11, fullscreenLiveData)
            fullscreenEnabled = ViewDataBinding.safeUnbox(
                if (fullscreenLiveData != null) fullscreenLiveData.value else fullscreenValue
            )
            if ((dirtyFlags and 0x40000000L) != 0L) {
                dirtyFlags = dirtyFlags or (if (fullscreenEnabled) 2097152L else 1048576L)
            }
            if ((dirtyFlags and 0xc8902L) != 0L) {
                dirtyFlags = dirtyFlags or (if (fullscreenEnabled) 8388608L else 4194304L)
            }
            if ((dirtyFlags and 0xc0900L) != 0L) {
                dirtyFlags = dirtyFlags or (if (fullscreenEnabled) 2199023255552L else 1099511627776L)
            }
            if ((dirtyFlags and 0xc0b00L) != 0L) {
                dirtyFlags2 = dirtyFlags2 or (if (fullscreenEnabled) 8L else 4L)
            }
            if ((dirtyFlags and 0xd0801L) != 0L) {
                dirtyFlags2 = dirtyFlags2 or (if (fullscreenEnabled) 32L else 16L)
            }
            toggleButtonShown = !fullscreenEnabled
        } else {
            toggleButtonShown = false
        }
        if ((dirtyFlags2 and 2L) != 0L) {
            if (viewModel != null) {
                isMutedLiveData = viewModel.mutedEvents
            }
            updateLiveDataRegistration(12, isMutedLiveData)
            if (isMutedLiveData != null) {
                isMutedValue = isMutedLiveData.value
            }
            isMuted = ViewDataBinding.safeUnbox(isMutedValue)
            notMuted = !isMuted
        }
        var labelAllowed: Boolean
        // With the overlay off, labelAllowed takes the titleData value when fullscreen is on. A
        // shown overlay sets it to true at 838.
        if ((dirtyFlags and 0x40000000L) != 0L && fullscreenEnabled) {
            labelAllowed = showFullscreenToggle
        } else {
            labelAllowed = false
        }
        val qualityFlags = dirtyFlags and 0xc8902L
        if (qualityFlags != 0L) {
            if (!fullscreenEnabled) {
                qualityShown = false
            }
            if (qualityFlags != 0L) {
                // 536870912 (0x20000000) marks qualityShown as true and makes the code read
                // pipData at 890. With qualityShown false, the video list stays hidden.
                dirtyFlags = dirtyFlags or (if (qualityShown) 536870912L else 268435456L)
            }
        } else {
            qualityShown = false
        }
        if ((dirtyFlags and 0x40000000000L) == 0L || !toggleShown) {
            toggleButtonShown = false
        }
        // actionButton is visible when hasCurrentItem and controlsHidden hold and the view model
        // is not muted.
        val actionButtonVisible = if ((dirtyFlags and 0xc1149L) != 0L && actionAllowed) notMuted else false
        val postRollFlags = dirtyFlags and 0xd0801L
        var postRollAllowed: Boolean
        // postRollAllowed = fullscreenEnabled or overlayShown.
        if (postRollFlags != 0L) {
            if (fullscreenEnabled) {
                postRollAllowed = true
            } else {
                postRollAllowed = overlayShown
            }
            if (postRollFlags != 0L) {
                // Long.MIN_VALUE is bit 63, the last free bit of dirtyFlags, and it makes the code
                // read itemEvents at 898. This is why the later branch pairs are kept in
                // dirtyFlags2.
                dirtyFlags = dirtyFlags or (if (postRollAllowed) Long.MIN_VALUE else 4611686018427387904L)
            }
        } else {
            postRollAllowed = false
        }
        if ((dirtyFlags and 0x8000000000L) != 0L) {
            if (overlayShown) {
                labelAllowed = true
            }
        } else {
            labelAllowed = false
        }
        val toggleButtonFlags = dirtyFlags and 0xc1b10L
        if (toggleButtonFlags != 0L) {
            // The result is toggleButtonShown = toggleAllowed, or subtitleData with fullscreen
            // off.
            if (toggleAllowed) {
                toggleButtonShown = true
            }
            if (toggleButtonFlags != 0L) {
                // 4294967296 (0x100000000) marks toggleButtonShown as false and makes the code
                // read mutedEvents at 879, because the toggleButton then shows only when muted.
                dirtyFlags = dirtyFlags or (if (toggleButtonShown) 8589934592L else 4294967296L)
            }
        } else {
            toggleButtonShown = false
        }
        val labelAllowedFlags = dirtyFlags and 0xc1b05L
        if (labelAllowedFlags != 0L) {
            // The result is labelAllowed = hasLabel and (overlayShown, or fullscreen on with
            // titleData).
            if (!hasLabel) {
                labelAllowed = false
            }
            if (labelAllowedFlags != 0L) {
                // 33554432 (0x2000000) marks labelAllowed as true and makes the code read
                // controlsVisibleData at 865 for labelShown.
                dirtyFlags = dirtyFlags or (if (labelAllowed) 33554432L else 16777216L)
            }
        } else {
            labelAllowed = false
        }
        if ((dirtyFlags and 0x2000000L) != 0L) {
            if (viewModel != null) {
                controlsVisibleLiveData = viewModel.controlsVisibleData
            }
            updateLiveDataRegistration(8, controlsVisibleLiveData)
            if (controlsVisibleLiveData != null) {
                controlsVisibleValue = controlsVisibleLiveData.value
            }
            controlsVisible = ViewDataBinding.safeUnbox(controlsVisibleValue)
            controlsHidden = !controlsVisible
            if ((dirtyFlags and 0xc1100L) != 0L) {
                dirtyFlags = dirtyFlags or (if (controlsHidden) 0x2000000000000000L else 0x1000000000000000L)
            }
        }
        if ((dirtyFlags and 0x100000000L) != 0L) {
            if (viewModel != null) {
                isMutedLiveData = viewModel.mutedEvents
            }
            updateLiveDataRegistration(12, isMutedLiveData)
            if (isMutedLiveData != null) {
                isMutedValue = isMutedLiveData.value
            }
            isMuted = ViewDataBinding.safeUnbox(isMutedValue)
        }
        var videoListAllowed: Boolean
        // The video list needs pipData to be false. A null pipData unboxes to false and so allows
        // the list.
        if ((dirtyFlags and 0x20000000L) != 0L) {
            val postRollLiveData: LiveData<Boolean>? = viewModel?.pipData
            updateLiveDataRegistration(15, postRollLiveData)
            videoListAllowed = !ViewDataBinding.safeUnbox(postRollLiveData?.value)
        } else {
            videoListAllowed = false
        }
        var hasPostRollItem: Boolean
        // Any non-null itemEvents value counts as a post-roll item. With postRollAllowed false,
        // 937 clears hasPostRollItem.
        if ((dirtyFlags and Long.MIN_VALUE) != 0L) {
            val postRollItemLiveData = viewModel?.itemEvents
            updateLiveDataRegistration(16, postRollItemLiveData)
            hasPostRollItem = postRollItemLiveData?.value != null
        } else {
            hasPostRollItem = false
        }
        val labelShownFlags = dirtyFlags and 0xc1b05L
        val labelShown: Boolean
        if (labelShownFlags != 0L) {
            // labelShown = labelAllowed and controlsHidden. When it is true, bit 49
            // (562949953421312) makes the code read mutedEvents at 964.
            labelShown = if (labelAllowed) controlsHidden else false
            if (labelShownFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (labelShown) 562949953421312L else 281474976710656L)
            }
        } else {
            labelShown = false
        }
        val videoListFlags = dirtyFlags and 0xc8902L
        if (videoListFlags != 0L) {
            if (!qualityShown) {
                videoListAllowed = false
            }
            if (videoListFlags != 0L) {
                // 144115188075855872 (bit 57) marks videoListAllowed as true and makes the code
                // read controlsVisibleData at 949, giving videoListVisible = fullscreen, menuData,
                // pipData off and controlsHidden.
                dirtyFlags = dirtyFlags or (if (videoListAllowed) 144115188075855872L else 72057594037927936L)
            }
        } else {
            videoListAllowed = false
        }
        // From here on, isMuted holds the toggleButton visibility: toggleButtonShown, or the
        // mutedEvents value read at 879.
        if ((dirtyFlags and 0xc1b10L) != 0L) {
            if (toggleButtonShown) {
                isMuted = true
            }
        } else {
            isMuted = false
        }
        // From here on, controlsVisible holds the modeButtonAlt visibility: fullscreen on and
        // controlsVisibleData.
        if ((dirtyFlags and 0xc0900L) == 0L || !fullscreenEnabled) {
            controlsVisible = false
        }
        if ((dirtyFlags and 0xd0801L) == 0L || !postRollAllowed) {
            hasPostRollItem = false
        }
        val modeButtonFlags = dirtyFlags and 0xc0b00L
        val modeButtonShown: Boolean
        if (modeButtonFlags != 0L) {
            // modeButtonShown = fullscreenEnabled and controlsHidden.
            modeButtonShown = if (fullscreenEnabled) controlsHidden else false
            if (modeButtonFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (modeButtonShown) 35184372088832L else 17592186044416L)
            }
        } else {
            modeButtonShown = false
        }
        if ((dirtyFlags and 0x200000000000000L) != 0L) {
            val controlsSource: LiveData<Boolean>? =
                if (viewModel != null) viewModel.controlsVisibleData else controlsVisibleLiveData
            updateLiveDataRegistration(8, controlsSource)
            controlsHidden = !ViewDataBinding.safeUnbox(
                if (controlsSource != null) controlsSource.value else controlsVisibleValue
            )
            if ((dirtyFlags and 0xc1100L) != 0L) {
                dirtyFlags = dirtyFlags or (if (controlsHidden) 0x2000000000000000L else 0x1000000000000000L)
            }
        }
        val modeButtonBindFlags = dirtyFlags and 0xc0b00L
        // From here on, showFullscreenToggle holds the modeButton visibility: modeButtonShown and
        // the titleData value.
        if (modeButtonBindFlags == 0L || !modeButtonShown) {
            showFullscreenToggle = false
        }
        if ((dirtyFlags and 0x2000000000000L) != 0L) {
            if (viewModel != null) {
                isMutedLiveData = viewModel.mutedEvents
            }
            updateLiveDataRegistration(12, isMutedLiveData)
            if (isMutedLiveData != null) {
                isMutedValue = isMutedLiveData.value
            }
            notMuted = !ViewDataBinding.safeUnbox(isMutedValue)
        }
        val labelBindFlags = dirtyFlags and 0xc1b05L
        val labelTextVisible: Boolean
        // labelText is visible when labelShown holds and the view model is not muted.
        if (labelBindFlags != 0L && labelShown) {
            labelTextVisible = notMuted
        } else {
            labelTextVisible = false
        }
        val videoListBindFlags = dirtyFlags and 0xc8902L
        val videoListVisible = if (videoListBindFlags != 0L && videoListAllowed) controlsHidden else false
        if ((dirtyFlags and 0x2000000000000000L) != 0L) {
            val mutedSource: LiveData<Boolean>? =
                if (viewModel != null) viewModel.mutedEvents else isMutedLiveData
            updateLiveDataRegistration(12, mutedSource)
            notMuted = !ViewDataBinding.safeUnbox(
                if (mutedSource != null) mutedSource.value else isMutedValue
            )
        }
        val closeButtonFlags = dirtyFlags and 0xc1100L
        // closeButton is visible when the controls are hidden and the view model is not muted.
        val closeButtonVisible = if (closeButtonFlags != 0L && controlsHidden) notMuted else false

        // Bit 0x80000 is set only by invalidateAll, so listeners and corner radii are applied on
        // the first pass and after each full invalidation, not on ordinary LiveData changes.
        if ((dirtyFlags and 0x80000L) != 0L) {
            closeButton.setOnClickListener(mCallback1)
            modeButton.setOnClickListener(mCallback4)
            ViewUtils.setCornerRadius(
                modeButton,
                modeButton.resources.getDimension(R.dimen.player_widget_corner_radius)
            )
            modeButtonAlt.setOnClickListener(mCallback5)
            ViewUtils.setCornerRadius(
                modeButtonAlt,
                modeButtonAlt.resources.getDimension(R.dimen.player_widget_corner_radius)
            )
            infoButton.setOnClickListener(mCallback3)
            ViewUtils.setCornerRadius(
                infoButton,
                infoButton.resources.getDimension(R.dimen.player_widget_corner_radius)
            )
            actionButton.setOnClickListener(mCallback2)
            ViewUtils.setCornerRadius(
                actionButton,
                actionButton.resources.getDimension(R.dimen.player_widget_corner_radius)
            )
            toggleButton.setOnClickListener(mCallback6)
            ViewUtils.setCornerRadius(
                durationText,
                durationText.resources.getDimension(R.dimen.player_widget_corner_radius)
            )
        }
        // Each view is touched only when its own mask is dirty, so a change in one LiveData leaves
        // unrelated views as they are.
        if (closeButtonFlags != 0L) {
            ViewUtils.setVisible(closeButton, closeButtonVisible)
        }
        if (modeButtonBindFlags != 0L) {
            ViewUtils.setVisible(modeButton, showFullscreenToggle)
        }
        if ((dirtyFlags and 0xc0900L) != 0L) {
            ViewUtils.setVisible(modeButtonAlt, controlsVisible)
        }
        if ((dirtyFlags and 0xc0008L) != 0L) {
            // The nullable value goes straight to ViewUtils.setVisible. How null is shown depends
            // on that method.
            ViewUtils.setVisible(infoButton, dedicatedInfoValue)
        }
        if ((dirtyFlags and 0xc4000L) != 0L) {
            actionButton.setImageDrawable(actionDrawable)
        }
        if ((dirtyFlags and 0xc1149L) != 0L) {
            ViewUtils.setVisible(actionButton, actionButtonVisible)
        }
        if ((dirtyFlags and 0xe0000L) != 0L) {
            toggleButton.setImageDrawable(fullscreenDrawable)
        }
        if ((dirtyFlags and 0xc1b10L) != 0L) {
            ViewUtils.setVisible(toggleButton, isMuted)
        }
        if ((dirtyFlags and 0xc1300L) != 0L) {
            ViewUtils.setVisible(playerControls.root, controlsIncludeVisible)
        }
        // The controls and post-roll includes receive the view model whenever it changes or the
        // binding is invalidated. The video list include is not given one here.
        if ((dirtyFlags and 0xc0000L) != 0L) {
            playerControls.viewModel = viewModel
            playerPostRollPreview.viewModel = viewModel
        }
        if ((dirtyFlags and 0xc0020L) != 0L) {
            TextBindings.setText(durationText, formattedDuration)
        }
        if ((dirtyFlags and 0xc1109L) != 0L) {
            ViewUtils.setVisible(durationText, durationTextVisible)
        }
        if ((dirtyFlags and 0xd0801L) != 0L) {
            ViewUtils.setVisible(playerPostRollPreview.root, hasPostRollItem)
        }
        if ((dirtyFlags and 0xc0004L) != 0L) {
            TextBindings.setText(labelText, label)
        }
        if (labelBindFlags != 0L) {
            ViewUtils.setVisible(labelText, labelTextVisible)
        }
        if (videoListBindFlags != 0L) {
            ViewUtils.setVisible(playerVideoList.root, videoListVisible)
        }
        // The includes run their own passes after the parent has set their root visibility and
        // view model, so in the same frame they bind against the current view model.
        ViewDataBinding.executeBindingsOn(playerPostRollPreview)
        ViewDataBinding.executeBindingsOn(playerControls)
        ViewDataBinding.executeBindingsOn(playerVideoList)
    }

    /**
     * Clicks with no view model set are ignored. Ids 4 and 5, from modeButton and modeButtonAlt,
     * both trigger tapEvents.
     */
    override fun onCallback(sourceId: Int) {
        val viewModel: PlayerViewModel2? = mViewModel
        when (sourceId) {
            1 -> {
                if (viewModel != null) {
                    viewModel.closeEvents.trigger()
                }
            }
            2 -> {
                if (viewModel != null) {
                    // A null playing state is treated as not playing, so the first click sets it
                    // to true.
                    viewModel.playingEvents.value = viewModel.playingEvents.value != true
                }
            }
            3 -> {
                if (viewModel != null) {
                    viewModel.controlsVisibleEvents.trigger()
                }
            }
            4 -> {
                if (viewModel != null) {
                    viewModel.tapEvents.trigger()
                }
            }
            5 -> {
                if (viewModel != null) {
                    viewModel.tapEvents.trigger()
                }
            }
            6 -> {
                if (viewModel != null) {
                    val toggleState = viewModel.controlsShownData
                    val state = toggleState.value
                    // A null state stays null, so this click neither hides nor schedules anything.
                    toggleState.value = (if (state != null) !state else null)
                    // Any pending hide job is cancelled first, so repeated clicks do not leave an
                    // earlier timer that hides the controls early.
                    val job = viewModel.hideControlsJob
                    if (job != null) {
                        job.cancel()
                    }
                    // Once switched on, the state is switched off again after a delay.
                    if (toggleState.value == true) {
                        viewModel.hideControlsAfterDelay(3000L)
                    }
                }
            }
        }
    }

    /**
     * The tables are static and shared by all instances. mapBindings reads them to size and fill
     * the 14-slot array.
     */
    companion object {
        private val sIncludes = ViewDataBinding.IncludedLayouts(14)
        val sViewsWithIds: SparseIntArray

        init {
            // Layout index 0, the root, includes three layouts that go into slots 9, 10 and 11.
            // The order matches the casts to PlayerPostRollPreviewBinding, PlayerControlsBinding
            // and PlayerVideoListBinding in the constructor.
            sIncludes.setIncludes(
                0,
                arrayOf("player_post_roll_preview", "player_controls", "player_video_list"),
                intArrayOf(9, 10, 11),
                intArrayOf(R.layout.player_post_roll_preview, R.layout.player_controls, R.layout.player_video_list)
            )
            // These two views are found by their resource ids rather than binding tags, and they
            // fill slots 12 and 13 as the FrameLayout and the ImageView in the constructor.
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.player_container, 12)
            sViewsWithIds.put(R.id.cover_overlay, 13)
        }
    }
}
