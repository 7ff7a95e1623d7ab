/*
 * Typed holder for the brand_channels layout: a single RecyclerView and the list view model
 * variable. It reserves two observable-field slots for the concrete binding to track.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.tdg.R;
import com.gardenor.food.home.daldalor.DaldaLorListViewModel;

public abstract class BrandChannelsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView daldaLorList;

  public DaldaLorListViewModel mViewModel;

  public BrandChannelsBinding(Object _bindingComponent, View _root,
      RecyclerView daldaLorList) {
    super(_bindingComponent, _root, 2);
    this.daldaLorList = daldaLorList;
  }

  @NonNull
  public static BrandChannelsBinding bind(@NonNull View view) {
    // Binds an already inflated brand_channels view through the default binding component instead
    // of inflating a new one.
    return (BrandChannelsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.brand_channels);
  }
}
