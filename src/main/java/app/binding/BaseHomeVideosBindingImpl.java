/*
 * Binds the videos tab's swipe-refresh layout to its view model. A pull calls refresh on whatever
 * view model is set at that moment. Each rebind shows the view model's refreshing StateFlow as the
 * spinner. Setting the variable sets dirty bit 2, which makes the next executeBindings re-register
 * that flow as local field 0. A change of the flow's value comes back through onFieldChange as bit
 * 1. All of mDirtyFlags is read, cleared and set under the instance lock.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingKtx;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.tdg.R;
import com.gardenor.core.list.BR;
import com.gardenor.food.design.DesignSwipeRefreshLayout;
import com.gardenor.food.home.video.HomeRecipesVideosListViewModel;

import kotlinx.coroutines.flow.StateFlow;

/**
 * The concrete binding of fragment_videos (the videos tab): the pull-to-refresh shows the view
 * model's refreshing state and asks it to refresh. (FragmentHomeRecipesVideosBinding, the first
 * commit's form, binds an empty view and a toolbar that the tab no longer has.)
 */
public class BaseHomeVideosBindingImpl extends BaseHomeVideosBinding {
  // Bit 0: the refreshing state changed, bit 1: the view model.
  private long mDirtyFlags = -1;

  public BaseHomeVideosBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, (FrameLayout) root.findViewById(R.id.content_container),
        (RecyclerView) root.findViewById(R.id.list), (DesignSwipeRefreshLayout) root.findViewById(R.id.refresh_layout),
        (CoordinatorLayout) root);
    // The listener reads mViewModel when the pull happens, so a view model set later is used
    // without a new listener, and a pull with none set calls nothing.
    refreshLayout.setOnRefreshListener(() -> {
      if (mViewModel != null) {
        mViewModel.refresh();
      }
    });
    setRootTag(root);
    // Sets both bits (3), so the first pass registers the flow and sets the spinner.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 3;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any other id is refused, so the caller sees that this layout does not declare it.
    if (variableId != BR.viewModel) {
      return false;
    }
    mViewModel = (HomeRecipesVideosListViewModel) variable;
    synchronized (this) {
      mDirtyFlags |= 2;
    }
    requestRebind();
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId != 0) {
      return false;
    }
    synchronized (this) {
      mDirtyFlags |= 1;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    StateFlow<Boolean> refreshing = mViewModel != null ? mViewModel.getRefreshingFlow() : null;
    // The flow is re-registered only when the view model changed (bit 2); a refreshing change
    // alone (bit 1) just rereads the value below. Example: flags 3 on the first pass register and
    // set the spinner, a later 1 only updates it.
    if ((dirtyFlags & 2) != 0) {
      ViewDataBindingKtx.updateStateFlowRegistration(this, 0, refreshing);
    }
    // With no view model, or no flow, the spinner is turned off.
    refreshLayout.setRefreshing(refreshing != null && refreshing.getValue());
  }
}
