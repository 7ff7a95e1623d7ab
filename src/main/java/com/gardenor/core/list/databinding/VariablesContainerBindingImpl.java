/*
 * Concrete binding for variables_container whose only variable is the view model and which writes
 * no values into views. The mDirtyFlags field, guarded by the instance lock, records whether a
 * rebind is pending: the constructor calls invalidateAll, which sets a flag and requests a rebind,
 * and executeBindings only clears the flags. setVariable routes the viewModel id to setViewModel
 * and reports every other id as not handled.
 */
package com.gardenor.core.list.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gardenor.core.list.BR;
import com.gardenor.core.list.base.AbstractListViewModel;

public class VariablesContainerBindingImpl extends VariablesContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.view.View mboundView0;

    public VariablesContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects one bound view with no includes and no id map, and the single entry
        // bindings[0] becomes mboundView0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private VariablesContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields are declared, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than combined, so earlier bits are dropped;
                // hasPendingBindings reports true until executeBindings clears them.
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
        if (BR.viewModel == variableId) {
            setViewModel((com.gardenor.core.list.base.AbstractListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gardenor.core.list.base.AbstractListViewModel ViewModel) {
        // The field is set without marking anything dirty or requesting a rebind, because
        // executeBindings writes nothing to views.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, so the binding reads as pending from the start; the constructor's
     * invalidateAll then narrows it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
