/*
 * Binds the premium screen to a PremiumViewModel on top of ItemStateBinding. The constructor looks
 * up the five views by id. bind then registers the SKU details flow in slot 0, pushes the flow's
 * current value into the offers view, and routes a tapped offer to the view model's openOffer.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingKtx;

import com.garritia.tdg.R;
import com.gardenor.food.premium.PremiumOffersView;
import com.gardenor.food.premium.PremiumViewModel;

/**
 * Binding of activity_premium: the toolbar, the title, the content background, the conditions, and
 * the offers of the subscriptions that billing knows, a tapped one opening its purchase.
 */
public class ActivityPremiumBinding extends ItemStateBinding<PremiumViewModel> {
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

  public ActivityPremiumBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root, PremiumViewModel.class, 1);
    toolbar = root.findViewById(R.id.toolbar);
    title = root.findViewById(R.id.title);
    conditions = root.findViewById(R.id.conditions);
    contentBackground = root.findViewById(R.id.content_background);
    offers = root.findViewById(R.id.offers);
  }

  @NonNull
  public static ActivityPremiumBinding bind(@NonNull View root) {
    return new ActivityPremiumBinding(null, root);
  }

  @Override
  protected void bind(@Nullable PremiumViewModel viewModel) {
    // A null view model leaves the views as they were, with their earlier SKU details and click
    // handler.
    if (viewModel == null) {
      return;
    }
    // Registering the flow in slot 0 lets the data binding runtime report each new emission to
    // this binding, so the offers can be set again.
    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModel.getSkuDetailsFlow());
    offers.setSkuDetails(viewModel.getSkuDetailsFlow().getValue());
    // The method reference captures this view model, so a later bind with another view model
    // replaces the handler.
    offers.setOnOfferClicked(viewModel::openOffer);
  }
}
