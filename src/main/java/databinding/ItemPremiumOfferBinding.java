/*
 * Wraps the offer layout, whose root view is itself a Button, so the binding's button and its root
 * are the same view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garritia.tdg.R;

/** View binding of item_premium_offer: the offer's button is its root. */
public final class ItemPremiumOfferBinding implements ViewBinding {
  @NonNull
  public final Button button;

  private ItemPremiumOfferBinding(@NonNull Button button) {
    this.button = button;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return button;
  }

  @NonNull
  public static ItemPremiumOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes do not become layout params; the caller adds
    // the button to a container.
    return bind(inflater.inflate(R.layout.item_premium_offer, null, false));
  }

  @NonNull
  public static ItemPremiumOfferBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the root is not a Button.
    return new ItemPremiumOfferBinding((Button) rootView);
  }
}
