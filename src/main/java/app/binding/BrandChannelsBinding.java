package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.tdg.R;
import com.gardenor.food.home.daldalor.DaldaLorListViewModel;

/**
 * Abstract data binding for brand_channels. The view model sits in mViewModel, and no setter is
 * declared here.
 */
public abstract class BrandChannelsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView daldaLorList;

  public DaldaLorListViewModel mViewModel;

  public BrandChannelsBinding(Object _bindingComponent, View _root,
      RecyclerView daldaLorList) {
    super(2, _root, _bindingComponent);
    this.daldaLorList = daldaLorList;
  }

  @NonNull
  public static BrandChannelsBinding bind(@NonNull View view) {
    DataBinderMapperImpl mapper = androidx.databinding.g_2.a;
    return (BrandChannelsBinding) ViewDataBinding.I(R.layout.brand_channels, view, null);
  }
}
