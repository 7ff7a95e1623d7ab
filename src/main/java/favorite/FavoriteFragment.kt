/*
 * Shows a favorites search screen or a login screen in a child container, depending on whether the
 * user is logged in, and wires authentication events to navigation and feedback. Once the view is
 * created, five collectors run in the view's lifecycle scope and are paused while the view is
 * below the started state. Auth messages are passed to the favorite view model's navigate call.
 * Favorite requests open the auth activity. Successful logins and auth codes give user feedback,
 * and login state swaps the child fragment.
 */
package favorite

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.auth.AuthMethod
import com.google.android.material.snackbar.Snackbar
import com.garritia.tdg.R
import com.gardenor.food.auth.AuthActivity
import com.gardenor.food.auth.AuthViewModel
import com.gardenor.food.auth.LoginResult
import com.gardenor.food.favorite.FavoriteViewModel
import com.gardenor.food.tagging.source.LoginSource
import dialog.MessageDialogFragment.Companion.showMessage
import kotlinx.coroutines.launch
import login2.LoginFragment
import favorite.search.FavoriteSearchFragment
import transition.TransitionOptions

class FavoriteFragment : BaseFavoriteFragment() {

    private val favoriteViewModel: FavoriteViewModel by viewModels()
    private val authViewModel: AuthViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            launch {
                authViewModel.messages.collect { route ->
                    favoriteViewModel.viewModelScope.launch {
                        favoriteViewModel.navigate(route)
                    }
                }
            }
            launch {
                favoriteViewModel.requests.collect { (route, data) ->
                    startActivity(
                        Intent(requireContext(), AuthActivity::class.java).putExtras(
                            Bundle().apply {
                                // The route and data bundle come from the collected request, while
                                // the source is always the favorites list.
                                putString("startRoute", route)
                                putSerializable("source", LoginSource.FAVORITES_LIST)
                                putBundle("data", data)
                            }
                        ),
                        TransitionOptions.from(requireActivity()).toBundle()
                    )
                }
            }

            launch {
                authViewModel.loginResults.collect {
                    if (it is LoginResult.Success) {
                        // Only successful logins of the connection method show the snackbar;
                        // failures and other methods are ignored.
                        if (it.connectionType == AuthMethod.CONNECTION) {
                            Snackbar.make(requireView(), getString(R.string.connexion_ok_toast, it.user.displayName), Snackbar.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            launch {
                authViewModel.codes.collect {
                    this@FavoriteFragment.showMessage(it)
                }
            }
            launch {
                favoriteViewModel.loggedIn.collect {
                    // True selects the search screen; false selects the login screen with the
                    // favorites join label.
                    val newFragment = if (it) {
                        FavoriteSearchFragment()
                    } else {
                        LoginFragment.newInstance(LoginSource.FAVORITES_LIST, getString(R.string.login_favs_label_join))
                    }
                    val currentFragment = childFragmentManager.findFragmentById(R.id.favorite_container)
                    childFragmentManager.beginTransaction().apply {
                        // The first emission, with an empty container, adds the fragment with no
                        // animation; later emissions replace it with a fade, and the pop
                        // animations are zero.
                        if (currentFragment == null) {
                            add(R.id.favorite_container, newFragment)
                        } else {
                            // Animations only apply to operations added after this call
                            setCustomAnimations(
                                R.anim.alpha_in,
                                R.anim.alpha_out,
                                0,
                                0
                            )
                            replace(R.id.favorite_container, newFragment)
                        }
                    }.commit()
                }
            }
        }
    }
}
