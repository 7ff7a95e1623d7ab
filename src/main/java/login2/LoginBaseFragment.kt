package login2

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.auth.AuthProvider
import com.garritia.tdg.R
import com.gardenor.food.auth.AuthViewModel
import com.gardenor.food.auth.login.LoginViewModel
import kotlinx.coroutines.launch

/**
 * The login screen's base: shows fragment_login and tells each failed sign-in through the
 * activity's error dialog, with the message of the way it failed.
 */
abstract class LoginBaseFragment : Fragment(R.layout.fragment_login) {

    abstract val authViewModel: AuthViewModel

    abstract val loginViewModel: LoginViewModel

    // The screen's view models are the graph's, made by the activity's factory (with this fragment's state).
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    @StringRes
    abstract fun getProviderErrorRes(provider: AuthProvider): Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            loginViewModel.failures.collect { authViewModel.codes.emit(getProviderErrorRes(it)) }
        }
    }
}
