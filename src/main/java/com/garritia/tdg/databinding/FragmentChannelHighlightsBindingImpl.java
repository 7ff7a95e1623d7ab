/*
 * Finds the list by id through mapBindings and passes it to the base class. The layout binds no
 * expression, so there are no dirty flags, executeBindings is empty and setting the view model
 * only stores and announces it.
 */
package com.garritia.tdg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garritia.tdg.BR;
import com.garritia.tdg.R;
import com.garritia.tdg.view.channel.lists.highlights.HighlightsListViewModel;

/**
 * Binds fragment_channel_highlights: its list is found by id; the view model is kept for the layout, which binds no expression.
 */
public class FragmentChannelHighlightsBindingImpl extends FragmentChannelHighlightsBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The list goes into slot 1, after the root in slot 0.
        sViewsWithIds.put(R.id.list, 1);
    }

    public FragmentChannelHighlightsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentChannelHighlightsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Requests a pass anyway so the usual rebind cycle runs, although executeBindings has
        // nothing to do.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because no expression is bound and so nothing can be pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only viewModel is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((HighlightsListViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable HighlightsListViewModel viewModel) {
        // No rebind is requested because no view reads this value; it serves getViewModel and
        // property observers.
        this.mViewModel = viewModel;
        notifyPropertyChanged(BR.viewModel);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
