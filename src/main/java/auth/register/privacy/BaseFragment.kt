package auth.register.privacy

import androidx.fragment.app.Fragment
import com.garritia.tdg.R

/** The provider sign-up screen's base: shows its layout, which the screen binds. */
abstract class BaseFragment : Fragment(R.layout.fragment_provider_privacy_confirmation)
