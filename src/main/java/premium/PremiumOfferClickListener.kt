/*
 * Turns a tap on one premium offer into an open-offer request on the view model behind the offers
 * view's click listener. Nothing happens while that listener is unset.
 */
package premium

import android.view.View
import com.gardenor.food.premium.PremiumOffer
import com.gardenor.food.premium.PremiumOffersView
import com.gardenor.food.premium.PremiumViewModel
import databinding.PremiumBinding
import listeners.OfferClickListenerImpl

class PremiumOfferClickListener(val offersView: PremiumOffersView,
                                val offer: PremiumOffer) : View.OnClickListener {
  override fun onClick(view: View) {
    val listener = offersView.onOfferClickListener
    if (listener != null) {
      // The listener must be an OfferClickListenerImpl holding a PremiumBinding, or these casts
      // throw.
      val viewModel: PremiumViewModel? = ((listener as OfferClickListenerImpl).binding as PremiumBinding).viewModel
      viewModel?.launchOpenOffer(offer)
    }
  }

}
