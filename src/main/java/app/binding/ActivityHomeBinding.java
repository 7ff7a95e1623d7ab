package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.ViewStubProxy;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garritia.tdg.R;
import com.gardenor.food.home.HomeViewModel;

/**
 * Data binding of the current version's home layout (activity_home_current): the tab bar shows
 * the view model's selected tab, and a tab tapped there becomes the selected tab.
 */
public final class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout rootLayout;

  @NonNull
  public final ActivityHomeContentBinding content;

  @NonNull
  public final OnboardingContainer onboardingContainer;

  @Nullable
  private HomeViewModel mViewModel;

  // Bit 0: the selected tab's flow, bit 1: the view model, bit 2: the listener is to be attached.
  private long mDirtyFlags = -1L;

  public ActivityHomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 1);
    rootLayout = (DrawerLayout) root;
    content = ActivityHomeContentBinding.bind(root.findViewById(R.id.content));
    onboardingContainer = new OnboardingContainer(root.findViewById(R.id.onboarding_stub));
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return new ActivityHomeBinding(null, inflater.inflate(R.layout.activity_home_current, null, false));
  }

  public void setViewModel(@Nullable HomeViewModel viewModel) {
    mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 2L;
    }
    requestRebind();
  }

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 7L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    HomeViewModel viewModel = mViewModel;
    if ((dirtyFlags & 3L) != 0L) {
      ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModel != null ? viewModel.getTabState() : null);
      if (viewModel != null) {
        content.bottomNavigation.setSelectedItem(viewModel.getTabState().getValue());
      }
    }
    if ((dirtyFlags & 4L) != 0L) {
      // The tab tapped on the bar is the selected tab from now on.
      content.bottomNavigation.setSelectionInverseBindingListener(() -> {
        HomeViewModel current = mViewModel;
        if (current != null) {
          current.selectTab(content.bottomNavigation.getSelectedItem());
        }
      });
    }
  }

  /** The layer over the content whose stub, once inflated, marks the articles tab for its onboarding. */
  public static final class OnboardingContainer {
    @NonNull
    public final ViewStubProxy onboardingStub;

    OnboardingContainer(@NonNull ViewStub stub) {
      onboardingStub = new ViewStubProxy(stub);
    }
  }
}
