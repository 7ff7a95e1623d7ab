/*
 * Binds a preparation-step row to a PreparationItemViewModel: the step index and step text fill
 * two text views, and the timer button receives a visibility flag of time > 0 and sends its clicks
 * to onTimerClicked. Setting the model or invalidating raises bits in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits under the lock and applies only the
 * view groups they mark. Button clicks reach _internalCallbackOnClick through a generated
 * OnClickListener created with source id 1.
 */
package com.garritia.tdg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritia.tdg.BR;

public class RowPreparationBindingImpl extends RowPreparationBinding implements com.garritia.tdg.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public RowPreparationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers 4 views, the root plus three children, into the array indexed by the
        // private constructor. The null sIncludes and sViewsWithIds mean there are no included
        // layouts and no views found only by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RowPreparationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (com.garritia.tdg.view.components.TypeFaceTextView) bindings[1]
            , (com.garritia.tdg.view.components.TypeFaceTextView) bindings[2]
            );
        this.btnTimer.setTag(null);
        this.ingredientNumberCount.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.preparation.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.garritia.tdg.generated.callback.OnClickListener(this, 1);
        // This first invalidation marks flag 0x2, so the first bind pass attaches the click
        // listener as well as filling the texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending bits with 0x2 alone. Because the 0x3 mask used
                // in executeBindings includes 0x2, a full rebind still follows.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any dirty bit is still waiting for executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted. Any other id returns false and changes
        // nothing.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.garritia.tdg.view.activities.recipe.PreparationItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garritia.tdg.view.activities.recipe.PreparationItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x1 marks only the model-driven views. A later pass with just 0x1 set gives 0x1
            // & 0x2 == 0, so it updates texts and visibility without re-setting the button
            // listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never schedules a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared together, so a change that arrives during binding sets
        // fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelStep = null;
        int viewModelTime = 0;
        com.garritia.tdg.view.activities.recipe.PreparationItemViewModel viewModel = mViewModel;
        java.lang.String viewModelStepIndex = null;
        boolean viewModelTimeInt0ViewModelTimeInt00 = false;

        // Example: flags 0x1 give 0x1 & 0x3 == 1, so model values are read. Flags 0x2 also pass
        // this mask.
        if ((dirtyFlags & 0x3L) != 0) {

                    // With no model, both texts stay null and time stays 0, so the button receives
                    // false.
                    if (viewModel != null) {
                        // read viewModel.stepIndex
                        viewModelStepIndex = viewModel.getStepIndex();
                        // read viewModel.step
                        viewModelStep = viewModel.getStep();
                        // read viewModel.time
                        viewModelTime = viewModel.getTime();
                    }


                    // read viewModel.time > 0
                    viewModelTimeInt0ViewModelTimeInt00 = (viewModelTime) > (0);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnTimer.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: time 5 passes true, and time 0 or a negative time passes false.
            com.garritia.tdg.view.channel.DataBindingAdaptersKt.changeVisible(this.btnTimer, viewModelTimeInt0ViewModelTimeInt00);

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ingredientNumberCount, viewModelStepIndex);

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.preparation, viewModelStep);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.garritia.tdg.view.activities.recipe.PreparationItemViewModel viewModel = mViewModel;



        // A click with no bound model is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onTimerClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.onTimerClicked()
    flag mapping end*/
}
