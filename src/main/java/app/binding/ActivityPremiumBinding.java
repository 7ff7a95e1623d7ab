package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.garritia.tdg.BR;
import com.garritia.tdg.R;
import com.gardenor.food.premium.PremiumOffersView;
import com.gardenor.food.premium.PremiumViewModel;

/**
 * Binding of activity_premium: the toolbar, the title, the content background, the conditions, and
 * the offers of the subscriptions that billing knows, a tapped one opening its purchase.
 */
public class ActivityPremiumBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView conditions;

  @NonNull
  public final View contentBackground;

  @NonNull
  public final PremiumOffersView offers;

  @Nullable
  protected PremiumViewModel mViewModel;

  public ActivityPremiumBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root, 1);
    toolbar = root.findViewById(R.id.toolbar);
    title = root.findViewById(R.id.title);
    conditions = root.findViewById(R.id.conditions);
    contentBackground = root.findViewById(R.id.content_background);
    offers = root.findViewById(R.id.offers);
    setRootTag(root);
  }

  @NonNull
  public static ActivityPremiumBinding bind(@NonNull View root) {
    return new ActivityPremiumBinding(null, root);
  }

  public void setViewModel(@Nullable PremiumViewModel viewModel) {
    mViewModel = viewModel;
    requestRebind();
  }

  @Nullable
  public PremiumViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    if (variableId == BR.viewModel) {
      setViewModel((PremiumViewModel) value);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    requestRebind();
    return true;
  }

  @Override
  protected void executeBindings() {
    PremiumViewModel viewModel = mViewModel;
    if (viewModel == null) {
      return;
    }
    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModel.getSkuDetailsFlow());
    offers.setSkuDetails(viewModel.getSkuDetailsFlow().getValue());
    offers.setOnOfferClicked(viewModel::openOffer);
  }
}
