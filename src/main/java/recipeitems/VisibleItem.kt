package recipeitems

import app.list2.Container

/**
 * A visible position of the recipe list together with the rows it was measured on, so that a
 * position is only ever read against its own rows.
 */
data class VisibleItem(val position: Int, val items: List<Container<*>>)
