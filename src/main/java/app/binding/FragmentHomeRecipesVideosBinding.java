/*
 * Wires the home recipe videos screen, where an empty view, a swipe-to-refresh layout and an
 * included home toolbar are driven by five boolean state flows on the list view model. Flow
 * changes arrive through i0, which sets one dirty bit per flow. Setting the view model through u0,
 * or calling invalidateAll, sets broader bits. executeBindings then re-reads and re-registers only
 * the flows whose bits are set and pushes their values into the views. User events from the empty
 * view and the refresh layout come back through the four callback methods, which forward to the
 * view model when one is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RefreshBindingAdapters;
import app.adapter.ViewBindingAdapters;
import app.listener.OfflineRetryListener;
import app.listener.RefreshListener;
import app.listener.ReloadListener;
import app.listener.VisibleListener;
import app.navigation.OfflineNavigation;
import app.videos.VideosListViewModel;
import com.garritia.tdg.R;
import com.gardenor.core.empty.EmptyView;
import com.gardenor.food.design.DesignSwipeRefreshLayout;
import com.gardenor.food.home.video.HomeRecipesVideosListViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class FragmentHomeRecipesVideosBinding extends BaseHomeVideosBinding
        implements OfflineRetryListener.OfflineRetryCallback, ReloadListener.ReloadCallback,
        RefreshListener.RefreshCallback, VisibleListener.VisibleCallback {

    /**
     * Layout map for mapBindings: six view slots, with slot 3 holding the included home_toolbar
     * layout, and two views found only by id, the content container at 4 and the list at 5.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        String[] includedLayouts = {"home_toolbar"};
        sIncludes.a(new int[] {3}, new int[] {R.layout.home_toolbar}, includedLayouts);
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_container, 4);
        sViewsWithIds.put(R.id.list, 5);
    }

    /**
     * Binding of the included toolbar. It is invalidated together with this binding, checked for
     * pending work, and given the same lifecycle owner.
     */
    public final HomeToolbarBinding homeToolbar;
    public final EmptyView mboundView2;
    /**
     * The four listener objects are created once in the constructor and attached to the views only
     * on a full rebind, bit 0x40.
     */
    public final OfflineRetryListener mCallback7;
    public final ReloadListener mCallback6;
    public final RefreshListener mCallback8;
    public final VisibleListener mCallback9;
    // Bits 0-4: observed flows, bit 5: view model changed, bit 6: full rebind.
    public long mDirtyFlags = -1L;

    public FragmentHomeRecipesVideosBinding(DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings walks the inflated tree once and returns the views by slot: 0 root
        // coordinator, 1 refresh layout, 2 empty view, 3 toolbar binding, 4 content container, 5
        // list.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentHomeRecipesVideosBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (FrameLayout) bindings[4], (RecyclerView) bindings[5], (DesignSwipeRefreshLayout) bindings[1], (CoordinatorLayout) bindings[0]);
        this.homeToolbar = (HomeToolbarBinding) bindings[3];
        // Links the included binding back to this one through its field l, only when the include
        // was found.
        if (this.homeToolbar != null) {
            this.homeToolbar.l = this;
        }
        this.mboundView2 = (EmptyView) bindings[2];
        // Clears the layout tags that mapBindings used to locate these views.
        this.mboundView2.setTag(null);
        this.refreshLayout.setTag(null);
        this.rootLayout.setTag(null);
        // Stores this binding on the root view under the dataBinding id, so it can be retrieved
        // from the view later.
        root.setTag(R.id.dataBinding, this);
        this.mCallback7 = new OfflineRetryListener(this);
        // Each listener holds this binding and calls back into the matching callback method below.
        this.mCallback6 = new ReloadListener(this, 3);
        this.mCallback8 = new RefreshListener(this);
        this.mCallback9 = new VisibleListener(this, 4);
        // Forces the first full bind. Until this call, mDirtyFlags is all ones from its
        // initializer.
        invalidateAll();
    }

    /**
     * Replaces every pending bit with the full-rebind bit 0x40. The next executeBindings then
     * re-reads all five flows and re-attaches the listeners. The included toolbar is invalidated
     * as well, and a rebind is requested.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 64L;
        }
        homeToolbar.invalidateAll();
        requestRebind();
    }

    /**
     * Receives change notifications for the flows registered in executeBindings, keyed by the slot
     * given to updateStateFlowRegistration: 0 empty state, 1 empty-view visibility, 2 error, 3
     * refreshing, 4 loading. Only fieldId 0 marks a flow dirty. A true result lets the base class
     * schedule a rebind; any other slot or field id returns false and changes nothing.
     */
    @Override
    public final boolean i0(int localFieldId, int fieldId, Object object) {
        boolean changed = false;
        switch (localFieldId) {
            case 0: {
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x1L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 1: {
                return onChangeViewModelEmptyViewVisible(fieldId);
            }
            case 2: {
                return onChangeViewModelErrorState(fieldId);
            }
            case 3: {
                return onChangeViewModelRefreshingState(fieldId);
            }
            case 4: {
                return onChangeViewModelLoadingState(fieldId);
            }
        }
        return false;
    }

    /**
     * Sets bit 0x8, which executeBindings tests with mask 0x68 to re-read refreshingState and
     * update the refresh spinner.
     */
    public final boolean onChangeViewModelRefreshingState(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelErrorState(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x2 feeds the refresh-enabled state: mask 0x62 recomputes it from emptyViewVisible and
     * calls setEnabled on the refresh layout.
     */
    public final boolean onChangeViewModelEmptyViewVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelLoadingState(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Takes a snapshot of the dirty bits and clears them under the lock, so a change that arrives
     * during the bind sets fresh bits for the next pass instead of being lost.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        HomeRecipesVideosListViewModel viewModel = mViewModel;
        boolean refreshEnabled;
        boolean error;
        boolean refreshing;
        boolean empty;
        boolean loading;

        // Each inner mask combines one flow bit with the view-model bit 0x20 and the full bit
        // 0x40, so a new view model re-reads every flow. Example: only errorState changed, so
        // dirtyFlags is 0x4. Just the 0x64 branch runs, error is read and setError is called,
        // while the other locals default to false and their setters are skipped.
        if ((dirtyFlags & 0x7fL) != 0L) {
            if ((dirtyFlags & 0x61L) != 0L) {
                StateFlow<Boolean> viewModelEmptyState;
                if (viewModel != null) {
                    viewModelEmptyState = viewModel.emptyState;
                } else {
                    viewModelEmptyState = null;
                }
                // Re-registering with the current flow, or with null when there is no view model,
                // moves the observer from any earlier flow to this one. A missing flow or a null
                // value unboxes to false.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelEmptyState);
                empty = ViewDataBinding.safeUnbox(viewModelEmptyState != null ? viewModelEmptyState.getValue() : null);
            } else {
                empty = false;
            }
            if ((dirtyFlags & 0x62L) != 0L) {
                MutableStateFlow<Boolean> viewModelEmptyViewVisible;
                if (viewModel != null) {
                    viewModelEmptyViewVisible = viewModel.emptyViewVisible;
                } else {
                    viewModelEmptyViewVisible = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelEmptyViewVisible);
                // Pull-to-refresh is only enabled while the empty view is hidden
                refreshEnabled = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(viewModelEmptyViewVisible != null ? viewModelEmptyViewVisible.getValue() : null));
            } else {
                refreshEnabled = false;
            }
            if ((dirtyFlags & 0x64L) != 0L) {
                StateFlow<Boolean> viewModelErrorState;
                if (viewModel != null) {
                    viewModelErrorState = viewModel.errorState;
                } else {
                    viewModelErrorState = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelErrorState);
                error = ViewDataBinding.safeUnbox(viewModelErrorState != null ? viewModelErrorState.getValue() : null);
            } else {
                error = false;
            }
            if ((dirtyFlags & 0x68L) != 0L) {
                StateFlow<Boolean> viewModelRefreshingState;
                if (viewModel != null) {
                    viewModelRefreshingState = viewModel.refreshingState;
                } else {
                    viewModelRefreshingState = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelRefreshingState);
                refreshing = ViewDataBinding.safeUnbox(viewModelRefreshingState != null ? viewModelRefreshingState.getValue() : null);
            } else {
                refreshing = false;
            }
            if ((dirtyFlags & 0x70L) != 0L) {
                StateFlow<Boolean> viewModelLoadingState;
                if (viewModel != null) {
                    viewModelLoadingState = viewModel.loadingState;
                } else {
                    viewModelLoadingState = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelLoadingState);
                loading = ViewDataBinding.safeUnbox(viewModelLoadingState != null ? viewModelLoadingState.getValue() : null);
            } else {
                loading = false;
            }
        } else {
            // No bit of 0x7f is set, so every value stays false. None of the view setters below
            // run either, because all their masks lie inside 0x7f.
            loading = false;
            refreshEnabled = false;
            error = false;
            refreshing = false;
            empty = false;
        }
        // The toolbar receives the view model only when it changes or on a full rebind, never on a
        // flow update.
        if ((dirtyFlags & 0x60L) != 0L) {
            this.homeToolbar.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            this.mboundView2.setEmpty(empty);
        }
        if ((dirtyFlags & 0x64L) != 0L) {
            this.mboundView2.setError(error);
        }
        if ((dirtyFlags & 0x70L) != 0L) {
            this.mboundView2.setLoading(loading);
        }
        // Listeners are attached only on a full rebind, because they are fixed objects created in
        // the constructor.
        if ((dirtyFlags & 0x40L) != 0L) {
            this.mboundView2.setOnOfflineButtonClicked(this.mCallback7);
            this.mboundView2.setOnReload(this.mCallback6);
            this.mboundView2.setOnVisible(this.mCallback9);
            this.refreshLayout.setOnRefreshListener(this.mCallback8);
        }
        if ((dirtyFlags & 0x68L) != 0L) {
            RefreshBindingAdapters.setRefreshing(this.refreshLayout, refreshing);
        }
        if ((dirtyFlags & 0x62L) != 0L) {
            ViewBindingAdapters.setEnabled(this.refreshLayout, refreshEnabled);
        }
        this.homeToolbar.V();
    }

    /**
     * Visibility callback for the empty view. It writes emptyViewVisible, which is observed in
     * slot 1. Example: visible=true sets bit 0x2, and the next bind computes refreshEnabled=false
     * and disables the refresh layout.
     */
    @Override
    public final void onVisibilityChanged(boolean visible) {
        VideosListViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.emptyViewVisible.setValue(visible);
        }
    }

    /**
     * Opens the offline screen through the view model's navigation events. It does nothing while
     * no view model is set.
     */
    @Override
    public final void onOfflineButtonClicked() {
        VideosListViewModel viewModel = mViewModel;
        if (viewModel != null) {
            OfflineNavigation.openOffline(viewModel.navigationEvents, viewModel);
        }
    }

    /**
     * A reload from the empty view and a pull-to-refresh both end in the same refresh call on the
     * view model.
     */
    @Override
    public final void onReload() {
        VideosListViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.refresh();
        }
    }

    @Override
    public final void onRefresh() {
        VideosListViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.refresh();
        }
    }

    /**
     * Reports pending work if this binding has dirty bits or the included toolbar does, so a
     * pending toolbar change alone still counts.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (homeToolbar.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    /**
     * Variable setter that stores the view model without checking the variable id; a value of
     * another type throws ClassCastException. It sets bit 0x20, so all five flows are
     * re-registered against the new model and the toolbar receives it. It then notifies property
     * id 2 and schedules a rebind.
     */
    @Override
    public final boolean u0(Object variable) {
        mViewModel = (HomeRecipesVideosListViewModel) variable;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        requestRebind();
        return true;
    }

    /**
     * Passes the owner on, so the included toolbar's observers follow the same lifecycle as this
     * binding.
     */
    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        homeToolbar.setLifecycleOwner(lifecycleOwner);
    }
}
