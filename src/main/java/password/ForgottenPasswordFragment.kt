package password

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.garritia.tdg.R
import com.gardenor.food.auth.AuthViewModel
import com.gardenor.food.auth.GoBackContinuation
import com.gardenor.food.auth.forgottenPassword.ForgottenPasswordViewModel
import kotlinx.coroutines.launch

/**
 * The login flow's forgotten password step: sends the reset mail, then goes back as the toolbar's back does:
 * to the login, or out of the screen where it is the first step.
 */
class ForgottenPasswordFragment : Fragment(R.layout.fragment_forgotten_password) {

    private val viewModel: ForgottenPasswordViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    private val authViewModel: AuthViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val email = ViewCompat.requireViewById<EditText>(view, R.id.email)
        ViewCompat.requireViewById<View>(view, R.id.send).setOnClickListener { viewModel.send(email.text.toString()) }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.results.collect { sent ->
                val message = if (sent) R.string.forgotten_password_sent else R.string.forgotten_password_fail
                Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
                if (sent) GoBackContinuation(authViewModel)(this)
            }
        }
    }
}
