/*
 * Binds the favorites list fragment to a FavoriteListViewModel, driving an empty-state view and a
 * loading popup from six StateFlow properties. Each flow owns one dirty bit: loading 1, empty 2,
 * percentage 4, running 8, hasError 16 and popupVisible 32. A new model sets 64 and the first pass
 * sets 128. i0 sets a flow's bit when that flow reports a change. U then takes all pending bits,
 * rereads only the flows whose masks match and calls only the matching view setters.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.tdg.R;
import com.gardenor.core.empty.EmptyView;
import com.gardenor.food.design.LoadingPopup;
import com.gardenor.food.favorite.list.FavoriteListViewModel;

import callbacks.PauseListener;
import callbacks.RetryListener;
import callbacks.UnpauseListener;
import kotlinx.coroutines.flow.StateFlow;
import viewadapters.VisibilityBindings;

public final class FavoriteListBinding extends FragmentFavoriteListBinding
        implements UnpauseListener.ClickListener, RetryListener.ClickListener, PauseListener.ClickListener {
    /**
     * Maps the list's view id to slot 3 of the bindings array, which the constructor reads back as
     * the RecyclerView. Slots 0 to 2 are the root frame, the empty view and the popup.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list_favorites, 3);
    }

    /**
     * Holds the pending update bits; the constructor's e0 call replaces the -1 start value with
     * the first-pass bit 128.
     */
    public long dirtyFlags = -1L;

    // views
    @NonNull
    public final EmptyView emptyView;
    @NonNull
    public final LoadingPopup loadingPopup;

    // listeners
    public final UnpauseListener unpauseListener;
    public final RetryListener retryListener;
    public final PauseListener pauseListener;

    public FavoriteListBinding(final androidx.databinding.f bindingComponent,
                               final View root) {
        this(bindingComponent, root, ViewDataBinding.g0(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FavoriteListBinding(final androidx.databinding.f bindingComponent,
                                final View root, final Object[] bindings) {
        super(bindingComponent, root, (FrameLayout) bindings[0], (RecyclerView) bindings[3]);
        this.rootFrame.setTag(null);
        this.emptyView = (EmptyView) bindings[1];
        this.emptyView.setTag(null);
        this.loadingPopup = (LoadingPopup) bindings[2];
        this.loadingPopup.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The three popup listeners are created once here and handed to the popup only on the
        // first pass in U.
        this.unpauseListener = new UnpauseListener(this);
        this.retryListener = new RetryListener(this);
        this.pauseListener = new PauseListener(this);
        e0();
    }

    @Override
    public final void U() {
        // The bits are copied and cleared under the lock, so a flow that changes while U runs sets
        // its bit again and is handled on the next pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        FavoriteListViewModel viewModel = this.mViewModel;
        boolean viewModelLoading;
        boolean viewModelEmpty;
        int viewModelPercentage;
        boolean viewModelPaused;
        boolean viewModelHasError;
        boolean viewModelPopupVisible;

        // 0xff is the union of all eight bits. When none is set, every value takes its default and
        // no setter below runs, because each setter is gated by a mask inside 0xff.
        if ((dirtyFlags & 0xffL) != 0L) {
            Boolean missingValue = null;
            // Each mask is the flow's own bit plus 64 and 128, so a new model or the first pass
            // rereads every flow; for example 0xc1 is 1 + 64 + 128 for loading.
            if ((dirtyFlags & 0xc1L) != 0L) {
                StateFlow<Boolean> loading;
                if (viewModel != null) {
                    loading = viewModel.loading;
                } else {
                    loading = null;
                }
                androidx.databinding.o_2.a(this, 0, loading);
                viewModelLoading = ViewDataBinding.m0(loading != null ? loading.getValue() : null);
            } else {
                viewModelLoading = false;
            }
            if ((dirtyFlags & 0xc2L) != 0L) {
                StateFlow<Boolean> empty;
                if (viewModel != null) {
                    empty = viewModel.empty;
                } else {
                    empty = null;
                }
                androidx.databinding.o_2.a(this, 1, empty);
                viewModelEmpty = ViewDataBinding.m0(empty != null ? empty.getValue() : null);
            } else {
                viewModelEmpty = false;
            }
            if ((dirtyFlags & 0xc4L) != 0L) {
                StateFlow<Integer> percentage;
                if (viewModel != null) {
                    percentage = viewModel.percentage;
                } else {
                    percentage = null;
                }
                androidx.databinding.o_2.a(this, 2, percentage);
                viewModelPercentage = ViewDataBinding.l0(percentage != null ? percentage.getValue() : null);
            } else {
                viewModelPercentage = 0;
            }
            if ((dirtyFlags & 0xc8L) != 0L) {
                StateFlow<Boolean> running;
                if (viewModel != null) {
                    running = viewModel.running;
                } else {
                    running = null;
                }
                androidx.databinding.o_2.a(this, 3, running);
                // The popup is paused whenever the flag is not set.
                viewModelPaused = ViewDataBinding.m0(!ViewDataBinding.m0(running != null ? running.getValue() : null));
            } else {
                viewModelPaused = false;
            }
            if ((dirtyFlags & 0xd0L) != 0L) {
                StateFlow<Boolean> hasError;
                if (viewModel != null) {
                    hasError = viewModel.hasError;
                } else {
                    hasError = null;
                }
                androidx.databinding.o_2.a(this, 4, hasError);
                viewModelHasError = ViewDataBinding.m0(hasError != null ? hasError.getValue() : null);
            } else {
                viewModelHasError = false;
            }
            if ((dirtyFlags & 0xe0L) != 0L) {
                StateFlow<Boolean> popupVisible;
                if (viewModel != null) {
                    popupVisible = viewModel.popupVisible;
                } else {
                    popupVisible = null;
                }
                androidx.databinding.o_2.a(this, 5, popupVisible);
                // missingValue is never reassigned from null, so a missing flow and a null flow
                // value are handled alike.
                viewModelPopupVisible = ViewDataBinding.m0(popupVisible != null ? popupVisible.getValue() : missingValue);
            } else {
                viewModelPopupVisible = false;
            }
        } else {
            // Reached only when no bit is set, and in that case none of these values is used by a
            // setter.
            viewModelPopupVisible = false;
            viewModelLoading = false;
            viewModelPaused = false;
            viewModelPercentage = 0;
            viewModelHasError = false;
            viewModelEmpty = false;
        }

        // Each setter repeats the mask used to read its value, so a view is touched only when that
        // value was reread. A hasError change alone (bit 16) matches only 0xd0 and calls just
        // setHasError.
        if ((dirtyFlags & 0xc2L) != 0L) {
            this.emptyView.setEmpty(viewModelEmpty);
        }
        if ((dirtyFlags & 0xc1L) != 0L) {
            this.emptyView.setLoading(viewModelLoading);
        }
        if ((dirtyFlags & 0xe0L) != 0L) {
            VisibilityBindings.setVisible(this.loadingPopup, viewModelPopupVisible);
        }
        if ((dirtyFlags & 0xd0L) != 0L) {
            this.loadingPopup.setHasError(viewModelHasError);
        }
        // 0x80 holds no model or flow bit, so the listeners are installed on the first pass only
        // and stay across later model changes.
        if ((dirtyFlags & 0x80L) != 0L) {
            this.loadingPopup.setOnPause(this.pauseListener);
            this.loadingPopup.setOnRetry(this.retryListener);
            this.loadingPopup.setOnUnpause(this.unpauseListener);
        }
        if ((dirtyFlags & 0xc8L) != 0L) {
            this.loadingPopup.setPaused(viewModelPaused);
        }
        if ((dirtyFlags & 0xc4L) != 0L) {
            this.loadingPopup.setPercentage(viewModelPercentage);
        }
    }

    @Override
    public final boolean i0(final int localFieldId, final int fieldId, @Nullable final Object object) {
        // localFieldId is the slot number U passes along with each flow, 0 for loading through 5
        // for popupVisible, and it selects which dirty bit to set.
        switch (localFieldId) {
            case 0: {
                StateFlow viewModelLoading = (StateFlow) object;
                boolean changed = false;
                // Only field id 0 counts as a change; any other id leaves the flags alone and
                // returns false.
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 1L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 1: {
                StateFlow viewModelEmpty = (StateFlow) object;
                return onChangeViewModelEmpty(fieldId);
            }
            case 2: {
                StateFlow viewModelPercentage = (StateFlow) object;
                return onChangeViewModelPercentage(fieldId);
            }
            case 3: {
                StateFlow viewModelRunning = (StateFlow) object;
                return onChangeViewModelRunning(fieldId);
            }
            case 4: {
                StateFlow viewModelHasError = (StateFlow) object;
                return onChangeViewModelHasError(fieldId);
            }
            case 5: {
                StateFlow viewModelPopupVisible = (StateFlow) object;
                return onChangeViewModelPopupVisible(fieldId);
            }
        }
        return false;
    }

    /**
     * Sets the empty flow's bit 2; the handlers below do the same for hasError (16), percentage
     * (4), running (8) and popupVisible (32).
     */
    public final boolean onChangeViewModelEmpty(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelHasError(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 16L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelPercentage(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelRunning(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelPopupVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 32L;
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
            // Assigning rather than ORing drops earlier bits and leaves only 128, which lies in
            // every mask and so forces a full first pass.
            dirtyFlags = 128L;
        }
        k0();
    }

    @Override
    public final boolean u0(@NonNull final Object variable) {
        // The cast throws ClassCastException for a variable that is not a FavoriteListViewModel,
        // while null passes it.
        setViewModel((FavoriteListViewModel) variable);
        return true;
    }

    @Override
    public final void setViewModel(@Nullable final FavoriteListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 64 is in every flow's mask, so the next U rereads all six flows from the new
            // model but leaves the listeners as they are.
            dirtyFlags |= 64L;
        }
        E(2);
        k0();
    }
}
