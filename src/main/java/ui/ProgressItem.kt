package ui

import app.list2.Container

/** The row of a list that shows its loading progress, of the view type [type]. */
fun progressItem(type: Int): Container<Unit> = Container(-1, type, Unit)
