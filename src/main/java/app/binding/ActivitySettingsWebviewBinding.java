package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.garritia.tdg.BR;
import com.garritia.tdg.R;
import com.gardenor.food.web.WebContentViewModel;

/**
 * Data binding of activity_settings_webview: the toolbar over the web view of a settings page. It
 * keeps the page's view model (the screen sets the title from it).
 */
public class ActivitySettingsWebviewBinding extends ViewDataBinding {
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final WebView webview;

  @Nullable
  protected WebContentViewModel mViewModel;

  public ActivitySettingsWebviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    toolbar = root.findViewById(R.id.toolbar);
    webview = root.findViewById(R.id.webview);
    setRootTag(root);
  }

  public void setViewModel(@Nullable WebContentViewModel viewModel) {
    mViewModel = viewModel;
  }

  @Nullable
  public WebContentViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    if (variableId != BR.viewModel) {
      return false;
    }
    setViewModel((WebContentViewModel) value);
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
