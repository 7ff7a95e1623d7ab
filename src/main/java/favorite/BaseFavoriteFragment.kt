package favorite

import account.auth.HiltFragment
import com.garritia.tdg.R

/** The favorites tab's Hilt-style base: its view models come from the graph; it shows fragment_favorite. */
abstract class BaseFavoriteFragment : HiltFragment(R.layout.fragment_favorite)
