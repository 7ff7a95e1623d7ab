package favorite.search

import account.auth.HiltFragment
import com.garritia.tdg.R

/** The favorites search's Hilt-style base: view models from the graph, its layout fragment_favorite_search. */
abstract class BaseFragment : HiltFragment(R.layout.fragment_favorite_search)
