package navigation

import androidx.fragment.app.Fragment

/** Closes the screen that shows [fragment]. */
fun closeScreen(fragment: Fragment) {
    fragment.requireActivity().finish()
}
