/*
 * Binds a HighlightItemViewModel to a row made of a root ConstraintLayout, two Space views, an
 * image and a second ImageView whose visibility follows hasVideo(). A tap on the row calls
 * openHighlight(). setViewModel sets bit 0x1 and invalidateAll sets bit 0x2. executeBindings takes
 * these bits, then adds 0x4|0x10 or 0x8|0x20 depending on isFirst(), which decides whether
 * isFirstInLine() is read at all. The visibility flags of the two Space views come from isFirst()
 * and isFirstInLine() combined.
 */
package com.garritia.tdg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garritia.tdg.BR;
import com.garritia.tdg.generated.callback.OnClickListener;
import com.garritia.tdg.view.channel.lists.highlights.HighlightItemViewModel;

public class CellChannelHighlightBindingImpl extends CellChannelHighlightBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public CellChannelHighlightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // bindings holds five views: 0 root, 1 startSpace, 2 endSpace, 3 image, 4 the hasVideo
        // image; the casts below depend on this order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CellChannelHighlightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Space) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Space) bindings[1]
            );
        this.endSpace.setTag(null);
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.startSpace.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites any pending bits. The 0x3 mask in executeBindings still rebinds
                // every view, and 0x2 also reattaches the listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Other ids return false, and a value of another type
        // fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((HighlightItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HighlightItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only the model bit is set, so the next pass refreshes visibility and image but does
            // not reattach the click listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so only setViewModel or invalidateAll trigger a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the setters' lock, so a change during this
            // pass leaves bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelFirstInLine = false;
        boolean viewModelIsFirst = false;
        java.lang.String viewModelImage = null;
        boolean notViewModelFirstInLine = false;
        boolean viewModelIsFirstTrueNotViewModelFirstInLine = false;
        boolean viewModelIsFirstTrueViewModelFirstInLine = false;
        boolean viewModelHasVideo = false;
        com.garritia.tdg.view.channel.lists.highlights.HighlightItemViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves hasVideo and isFirst false and the image null, so the
                // not-first branch below is taken.
                if (viewModel != null) {
                    // read viewModel.hasVideo()
                    viewModelHasVideo = viewModel.hasVideo();
                    // read viewModel.image
                    viewModelImage = viewModel.getImage();
                    // read viewModel.isFirst()
                    viewModelIsFirst = viewModel.isFirst();
                }
            if((dirtyFlags & 0x3L) != 0) {
                // The branch bits go only into the local copy and only steer this pass. When
                // isFirst() is true, 0x8|0x20 leaves 0x14 unset, so isFirstInLine() is never
                // called.
                if(viewModelIsFirst) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // firstInLine is only needed when the item isn't the first one
        if ((dirtyFlags & 0x14L) != 0) {

                // A null model leaves firstInLine false, so its negation below becomes true.
                if (viewModel != null) {
                    // read viewModel.firstInLine
                    viewModelFirstInLine = viewModel.isFirstInLine();
                }
            // 0x4 is set exactly when isFirst() was false, the only case where the negated value
            // is used.
            if ((dirtyFlags & 0x4L) != 0) {
                // read !viewModel.firstInLine
                notViewModelFirstInLine = !viewModelFirstInLine;
            }
        }
        // Example: isFirst() false and isFirstInLine() true give endSpace false and startSpace
        // true. With both false, endSpace gets true and startSpace false. isFirst() true gives
        // true to both.
        if ((dirtyFlags & 0x3L) != 0) {

                // read viewModel.isFirst() ? true : !viewModel.firstInLine
                viewModelIsFirstTrueNotViewModelFirstInLine = ((viewModelIsFirst) ? (true) : (notViewModelFirstInLine));
                // read viewModel.isFirst() ? true : viewModel.firstInLine
                viewModelIsFirstTrueViewModelFirstInLine = ((viewModelIsFirst) ? (true) : (viewModelFirstInLine));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.garritia.tdg.view.channel.DataBindingAdaptersKt.changeVisible(this.endSpace, viewModelIsFirstTrueNotViewModelFirstInLine);
            com.garritia.tdg.view.channel.DataBindingAdaptersKt.loadImage(this.image, viewModelImage, false);
            com.garritia.tdg.view.channel.DataBindingAdaptersKt.changeVisible(this.mboundView4, viewModelHasVideo);
            com.garritia.tdg.view.channel.DataBindingAdaptersKt.changeVisible(this.startSpace, viewModelIsFirstTrueViewModelFirstInLine);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener is attached only on a full rebind (0x2), which the constructor triggers
            // through invalidateAll.
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.garritia.tdg.view.channel.lists.highlights.HighlightItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The model is read once into a local, so a concurrent setViewModel cannot null it between
        // the check and the call; taps with no model are ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.openHighlight();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag 2 (0x4L): viewModel.isFirst() ? true : !viewModel.firstInLine, isFirst() false
        flag 3 (0x8L): viewModel.isFirst() ? true : !viewModel.firstInLine, isFirst() true
        flag 4 (0x10L): viewModel.isFirst() ? true : viewModel.firstInLine, isFirst() false
        flag 5 (0x20L): viewModel.isFirst() ? true : viewModel.firstInLine, isFirst() true
    flag mapping end*/
}
