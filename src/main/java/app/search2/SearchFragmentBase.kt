package app.search2

import account.auth.HiltFragment
import com.garritia.tdg.R

/** The search tab's Hilt-style base: its view models come from the graph; it shows fragment_search. */
abstract class SearchFragmentBase : HiltFragment(R.layout.fragment_search)
