/*
 * Binds a ProductItemViewModel to a LinearLayout row containing a Space, an ImageView and a title
 * TextView, and sends taps on the row to the model's open(). Bit 0x1 of mDirtyFlags marks a new
 * model and bit 0x2 a full rebind. executeBindings reads and clears these bits under a lock. For
 * either bit it refreshes the Space's visibility from isFirst(), the image and the title. It sets
 * the click listener only for 0x2.
 */
package com.garritia.tdg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garritia.tdg.BR;
import com.garritia.tdg.generated.callback.OnClickListener;
import com.garritia.tdg.view.channel.lists.products.ProductItemViewModel;

public class CellChannelProductBindingImpl extends CellChannelProductBinding implements OnClickListener.Listener {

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
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Space mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public CellChannelProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // bindings holds four views: 0 the root LinearLayout, 1 the Space, 2 the image, 3 the
        // title text; the casts below follow that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CellChannelProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            );
        this.image.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Space) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new OnClickListener(this, 1);
        // The constructor forces a full rebind, so the listener is attached at the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the bits instead of adding to them. 0x2 alone still covers every
                // view, because the view block tests 0x3.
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
            setViewModel((ProductItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ProductItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only 0x1 is set, so a new model refreshes the views without reattaching the
            // listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched; only a new model or invalidateAll refreshes the row.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Done under the setters' lock, so updates that land during this pass mark bits for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsFirst = false;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelImage = null;
        com.garritia.tdg.view.channel.lists.products.ProductItemViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, isFirst stays false and title and image stay null, and those
                // defaults are what gets bound.
                if (viewModel != null) {
                    // read viewModel.isFirst()
                    viewModelIsFirst = viewModel.isFirst();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.image
                    viewModelImage = viewModel.getImage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.garritia.tdg.view.channel.DataBindingAdaptersKt.loadImage(this.image, viewModelImage, false);
            // Example: for an item whose isFirst() is true the Space gets true; for an item whose
            // isFirst() is false it gets false.
            com.garritia.tdg.view.channel.DataBindingAdaptersKt.changeVisible(this.mboundView1, viewModelIsFirst);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelTitle);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Attached only on a full rebind; the listener reads the current model when a tap
            // happens.
            this.mboundView0.setOnClickListener(mCallback8);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.garritia.tdg.view.channel.lists.products.ProductItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // One read of mViewModel into a local keeps the null check and the open() call on the same
        // object; with no model the tap is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.open();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
