/*
 * Binds the channel screen's views to a DaldaLorViewModel through a bit mask of pending changes:
 * setting the view model, invalidating or a StateFlow emission marks bits and asks for a rebind,
 * and executeBindings pushes each flow's current value into the cover, logo or title whose bit is
 * set.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingKtx;

import com.garritia.tdg.BR;
import com.garritia.tdg.R;
import com.gardenor.food.daldaLor.DaldaLorViewModel;

import app.binding.ActivityDaldaLorBinding;

/**
 * Data binding of activity_brand_channel (the concrete ActivityDaldaLorBinding): the channel's
 * cover, logo and title in the collapsing app bar, kept up to date from the view model. The views
 * the layout does not hold stay null.
 */
public class ActivityBrandChannelBinding extends ActivityDaldaLorBinding {
  // Bit 0: the view model changed; bits 1 to 3: its cover, icon, title.
  private long mDirtyFlags = -1L;

  public ActivityBrandChannelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, root.findViewById(R.id.app_bar_layout), null,
        root.findViewById(R.id.collapsing_toolbar_layout), root.findViewById(R.id.root), null,
        root.findViewById(R.id.cover_image), root.findViewById(R.id.logo_image), null, null, null, null,
        root.findViewById(R.id.toolbar));
    setRootTag(root);
    // Setting every bit makes the first pass fill all three views, with nulls until a view model
    // is set.
    invalidateAll();
  }

  @Override
  public void setViewModel(@Nullable DaldaLorViewModel viewModel) {
    mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 15L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    if (variableId != BR.viewModel) {
      return false;
    }
    setViewModel((DaldaLorViewModel) value);
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      // Flow slots 0, 1 and 2 map to bits 2, 4 and 8; a new title (slot 2) gives 2 << 2 = 8, which
      // only the title's mask 9 picks up.
      mDirtyFlags |= 2L << localFieldId;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Clearing the mask under the lock lets changes arriving during binding mark bits for the
      // next pass.
      mDirtyFlags = 0L;
    }
    DaldaLorViewModel viewModel = mViewModel;
    // A new view model drops the old flows and observes its own under slots 0 to 2; with a null
    // view model all three slots hold null.
    if ((dirtyFlags & 1L) != 0L) {
      ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModel != null ? viewModel.getCoverImage() : null);
      ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModel != null ? viewModel.getIcon() : null);
      ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModel != null ? viewModel.getTitleState() : null);
    }
    // Mask 3 is the view-model bit plus the cover bit, so a new view model refreshes all three
    // views while a cover emission refreshes only the cover.
    if ((dirtyFlags & 3L) != 0L) {
      coverImage.setImage(viewModel != null ? viewModel.getCoverImage().getValue() : null);
    }
    if ((dirtyFlags & 5L) != 0L) {
      logoImage.setImage(viewModel != null ? viewModel.getIcon().getValue() : null);
    }
    if ((dirtyFlags & 9L) != 0L) {
      collapsingToolbarLayout.setTitle(viewModel != null ? viewModel.getTitleState().getValue() : null);
    }
  }
}
