package premium

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/**
 * Tells the screens' view models when the member's premium state changes, since a premium member
 * sees no ads.
 */
class PremiumAdHelper(private val premiumManager: PremiumManager) {

    /** Calls onChange with the new premium state at each change, while the view model lives. */
    fun observe(viewModel: ViewModel, onChange: (Boolean) -> Unit) {
        viewModel.viewModelScope.launch {
            premiumManager.premiumState.drop(1).collect { onChange(it) }
        }
    }
}
