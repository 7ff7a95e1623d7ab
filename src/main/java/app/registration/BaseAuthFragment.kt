package app.registration

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.auth.AuthProvider
import com.garritia.tdg.R
import kotlinx.coroutines.launch
import viewmodel.AuthViewModel

/**
 * The sign-up screen's base: shows fragment_register and tells each failed sign-up through the
 * activity's error dialog, with the message of the way it failed.
 */
abstract class BaseAuthFragment : Fragment(R.layout.fragment_register) {

    abstract val viewModel: AuthViewModel

    abstract val authViewModel: com.gardenor.food.auth.AuthViewModel

    @StringRes
    abstract fun getProviderFailMessage(provider: AuthProvider): Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.failures.collect { authViewModel.codes.emit(getProviderFailMessage(it)) }
        }
    }
}
