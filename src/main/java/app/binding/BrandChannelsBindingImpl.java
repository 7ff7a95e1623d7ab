/*
 * Holds the brand channels row's view model for the code that uses the binding, but writes nothing
 * into the views: it never reports pending bindings, and its rebind does nothing.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garritia.tdg.BR;
import com.garritia.tdg.R;
import com.gardenor.food.home.daldalor.DaldaLorListViewModel;

/** The concrete binding of brand_channels: it keeps the row's view model; the list fills nothing from it. */
public class BrandChannelsBindingImpl extends BrandChannelsBinding {
  public BrandChannelsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, root.findViewById(R.id.dalda_lor_list));
    setRootTag(root);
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
    // Stored without a rebind request, since executeBindings has nothing to update; any other
    // variable id is refused.
    mViewModel = (DaldaLorListViewModel) value;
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
