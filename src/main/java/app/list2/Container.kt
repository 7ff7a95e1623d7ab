package app.list2

import com.garritia.tdg.R

/**
 * One row of a list: its position among the data items (-1 for the rows around them), its view
 * type, and what it shows.
 */
data class Container<out T>(
    val index: Int = -1,
    val type: Int = R.id.el_classic_view_type,
    val content: T,
) {
    /** A data item at [index], of the classic view type. */
    constructor(content: T, index: Int) : this(index, R.id.el_classic_view_type, content)
}
