package app.account.ui

import account.auth.HiltFragment

/** The account screen's Hilt-style base: its view models come from the graph; it makes its own view. */
abstract class ComposeHostFragmentBase : HiltFragment(0)
