/*
 * Has the same shape as the plain offer binding, for the saving offer's layout: its root is a
 * Button, returned both as button and as the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garritia.tdg.R;

/** View binding of item_premium_offer_saving: the offer's button is its root. */
public final class ItemPremiumOfferSavingBinding implements ViewBinding {
  @NonNull
  public final Button button;

  private ItemPremiumOfferSavingBinding(@NonNull Button button) {
    this.button = button;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return button;
  }

  @NonNull
  public static ItemPremiumOfferSavingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the caller places the button and its container supplies the
    // layout params.
    return bind(inflater.inflate(R.layout.item_premium_offer_saving, null, false));
  }

  @NonNull
  public static ItemPremiumOfferSavingBinding bind(@NonNull View rootView) {
    // A root that is not a Button makes this cast throw ClassCastException.
    return new ItemPremiumOfferSavingBinding((Button) rootView);
  }
}
