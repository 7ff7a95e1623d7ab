/*
 * Shows or hides the today list from the model's loading and empty flows. The list is visible
 * whenever loading is false, and while loading it is visible only when empty is false. Stored
 * dirty bits are empty 1, loading 2, new model 4 and first pass 8. U marks its local copy with 32
 * or 16 for the branch taken and reads the empty flow only under 16.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gardenor.core.list.common.ListViewModel;
import com.gardenor.food.home.today.TodayListViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import viewadapters.VisibilityBindings;

public final class TodayListBinding extends AbstractTodayBinding {
    public long dirtyFlags = -1L;

    public TodayListBinding(final androidx.databinding.f bindingComponent, final View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.h0(bindingComponent, roots));
    }

    private TodayListBinding(final androidx.databinding.f bindingComponent, final View[] roots,
            final Object[] bindings) {
        // roots[0] is handed to the base class as the root, and bindings[0] becomes the list view.
        super(bindingComponent, roots[0], (View) bindings[0]);
        this.list.setTag(null);
        q0(roots);
        e0();
    }

    @Override
    public final boolean u0(@NonNull final Object variable) {
        setViewModel((TodayListViewModel) variable);
        return true;
    }

    @Override
    public final void setViewModel(@Nullable final TodayListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 falls inside the 15 mask, so the next U rereads loading from the new model
            // and, while loading, empty as well.
            dirtyFlags |= 4L;
        }
        E(2);
        k0();
    }

    @Override
    public final void U() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ListViewModel viewModel = this.viewModel;
        boolean listVisible = false;
        Boolean missingValue = null;
        // 15 covers all four stored bits, so any flow change, a new model or the first pass
        // rereads loading.
        long changed = dirtyFlags & 15L;
        boolean notLoading;

        if (changed != 0L) {
            StateFlow viewModelLoading;
            if (viewModel != null) {
                viewModelLoading = viewModel.loading;
            } else {
                viewModelLoading = null;
            }
            androidx.databinding.o_2.a(this, 1, viewModelLoading);
            notLoading = !ViewDataBinding.m0(viewModelLoading != null ? (Boolean) viewModelLoading.getValue() : null);
            if (changed != 0L) {
                if (notLoading) {
                    // These bits go into the local copy only and are never stored back, so they
                    // steer just this pass.
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }
        } else {
            notLoading = false;
        }
        // The empty flag is only read when the loading flag alone does not decide.
        boolean notEmpty;
        if ((dirtyFlags & 16L) != 0L) {
            MutableStateFlow viewModelEmpty;
            if (viewModel != null) {
                viewModelEmpty = viewModel.empty;
            } else {
                viewModelEmpty = null;
            }
            androidx.databinding.o_2.a(this, 0, viewModelEmpty);
            // missingValue is never assigned, so a null model is handled the same as a null flow
            // value.
            notEmpty = !ViewDataBinding.m0(viewModelEmpty != null ? (Boolean) viewModelEmpty.getValue() : missingValue);
        } else {
            // When loading is false the empty flow is not read, and its value is not needed
            // because notLoading alone makes the list visible.
            notEmpty = false;
        }

        long changedAfter = dirtyFlags & 15L;
        if (changedAfter != 0L) {
            // Example: loading true and empty false give notLoading false, bit 16 and notEmpty
            // true, so the list is shown; loading true and empty true hide it.
            listVisible = notLoading ? true : notEmpty;
        }
        if (changedAfter != 0L) {
            VisibilityBindings.setVisible((RecyclerView) this.list, listVisible);
        }
    }

    @Override
    public final boolean i0(final int localFieldId, final int fieldId, @Nullable final Object object) {
        // localFieldId matches the slot U passes with each flow, 0 for empty and 1 for loading,
        // and only field id 0 counts as a change.
        switch (localFieldId) {
            case 0: {
                MutableStateFlow viewModelEmpty = (MutableStateFlow) object;
                boolean changed = false;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 1L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 1: {
                StateFlow viewModelLoading = (StateFlow) object;
                return onChangeViewModelLoading(fieldId);
            }
        }
        return false;
    }

    public final boolean onChangeViewModelLoading(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean b0() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void e0() {
        synchronized (this) {
            // Assigning 8 drops earlier bits, and because 8 is inside the 15 mask the first pass
            // still reads loading and sets the list's visibility.
            dirtyFlags = 8L;
        }
        k0();
    }
}
